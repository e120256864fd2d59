/*
 * Exception carrying the message, HTTP status code and parsed API error.
 */
package ai.dordevik.anurasdk.network

data class DFXAPIException(override val message: String, val httpCode: Int, var apiError: DFXAPIError):Exception(message) {
}
