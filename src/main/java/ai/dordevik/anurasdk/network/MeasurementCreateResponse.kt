/*
 * Holds the reply to measurement creation, where the JSON "ID" key fills id.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @Keep
data class MeasurementCreateResponse(
    @SerialName("ID")
    val id: String
): DeepAffexAPIObject()
