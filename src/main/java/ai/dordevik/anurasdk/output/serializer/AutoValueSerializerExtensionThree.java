package ai.dordevik.anurasdk.output.serializer;

import com.google.auto.value.extension.serializable.serializer.interfaces.SerializerExtension;

/**
 * An empty implementation; any behaviour is whatever SerializerExtension itself supplies.
 */
public final class AutoValueSerializerExtensionThree implements SerializerExtension {}
