package ai.dordevik.anurasdk.output.serializer;

import com.google.auto.value.extension.serializable.serializer.interfaces.SerializerExtension;

/**
 * Has no fields or methods; everything it offers comes from SerializerExtension.
 */
public final class AutoValueSerializerExtensionTwo implements SerializerExtension {}
