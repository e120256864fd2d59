/*
 * A serializable request holding string parameters and a request ID, written under the names
 * Params and RequestID; @Keep stops shrinking from stripping it.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep

import java.util.HashMap

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SubscribeToResultsRequest(
    @SerialName("Params")
    val params: HashMap<String, String>,
    @SerialName("RequestID")
    val requestID: String
) : DeepAffexAPIObject()
