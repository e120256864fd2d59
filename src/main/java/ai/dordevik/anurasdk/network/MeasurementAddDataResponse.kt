/*
 * Response body giving an ID and chunk order, read from capitalized JSON keys.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MeasurementAddDataResponse (
    @SerialName("ID") val id: String,
    @SerialName("ChunkOrder") val chunkOrder: Int,
) : DeepAffexAPIObject()
