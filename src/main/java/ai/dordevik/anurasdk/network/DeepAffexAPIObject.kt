/*
 * Base type for request and response bodies exchanged as JSON bytes. Subclasses encode themselves
 * with toByteArray, and fromByteArray decodes UTF-8 bytes into a given class, both through one
 * shared Json configuration.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import java.nio.charset.StandardCharsets
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

@Serializable
@Keep
sealed class DeepAffexAPIObject {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> fromByteArray(jsonByteArray: ByteArray, targetClass: Class<T>): T {
            // The serializer is looked up at runtime from the Class object, so the cast to T is
            // unchecked.
            val serializer = serializer(targetClass) as KSerializer<T>
            return json.decodeFromString(serializer, String(jsonByteArray, StandardCharsets.UTF_8))
        }

        private val json: Json = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            // Unknown keys are skipped, and a null or unknown enum value for a property with a
            // default gets that default.
            coerceInputValues = true
            prettyPrint = false
            explicitNulls = true
        }
    }

    fun toByteArray(): ByteArray {
        // Encoding through the sealed base type adds a class discriminator field to the JSON.
        return json.encodeToString(this).toByteArray()
    }
}
