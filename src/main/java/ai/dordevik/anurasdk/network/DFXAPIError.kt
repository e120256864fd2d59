/*
 * Serializable API error body that maps the JSON fields Code and Message onto properties.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DFXAPIError (
    @SerialName("Code") val code: String,
    @SerialName("Message") val message: String
    ): DeepAffexAPIObject() {
}
