/*
 * Hook for the AutoValue serializable extension, run during annotation processing, whose
 * getSerializer turns down every TypeMirror it receives.
 */
package ai.dordevik.anurasdk.output.serializer;

import com.google.auto.value.extension.serializable.serializer.interfaces.Serializer;
import com.google.auto.value.extension.serializable.serializer.interfaces.SerializerExtension;
import com.google.auto.value.extension.serializable.serializer.interfaces.SerializerFactory;

import java.util.Optional;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.type.TypeMirror;

/**
 * Serves no type: every lookup is left to the other extensions.
 */
public final class AutoValueSerializerExtensionTwo implements SerializerExtension {
    @Override
    public Optional<Serializer> getSerializer(TypeMirror typeMirror, SerializerFactory factory, ProcessingEnvironment processingEnv) {
        // Neither factory nor processingEnv is read, so any input, null arguments included, yields
        // the empty result.
        return Optional.empty();
    }
}
