/*
 * Request body holding string parameters, an action name and a payload, written under capitalized
 * JSON keys.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MeasurementAddDataRequest (
    @SerialName("Params") val params: HashMap<String,String>,
    @SerialName("Action") val action: String,
    @SerialName("Payload") val payload: String
) : DeepAffexAPIObject()
