/*
 * Abstract SerializerExtension adding nothing; subclasses must implement the interface's methods.
 */
package ai.dordevik.anurasdk.output.serializer;

import com.google.auto.value.extension.serializable.serializer.interfaces.SerializerExtension;

public abstract class AutoValueSerializerExtensionOne implements SerializerExtension {}
