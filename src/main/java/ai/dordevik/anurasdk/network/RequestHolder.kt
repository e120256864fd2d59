/*
 * Stores the parts of an HTTP request so that it can be sent again through the HttpClient
 * singleton. rebuildAsyncTaskRequest chooses the HttpClient method from requestType and from
 * whether a listener was stored. It can also replace the saved auth token.
 */
package ai.dordevik.anurasdk.network

@androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
class RequestHolder(
    val requestType: RequestType,
    val actionId: Int,
    val endpoint: String,
    val authToken: String?,
    val listener: HttpClient.Listener?,
    val params: MutableMap<String, String>?

    ) {
    enum class RequestType {
        GET, POST, PATCH, DELETE
    }

    /**
     * A null argument falls back to the stored token. For example, passing null to a holder built
     * with token T sends the request again with T.
     */
    fun rebuildAsyncTaskRequest(authToken: String?) {
        val newAuthToken = authToken ?: this.authToken
        when (requestType) {
            RequestType.GET -> {
                // The overloads without a listener are used when none was stored.
                if (listener != null) {
                    HttpClient.getInstance().get(actionId, endpoint, newAuthToken, listener)
                } else {
                    HttpClient.getInstance().get(actionId, endpoint, newAuthToken)
                }
            }

            RequestType.POST -> {
                if (listener != null) {
                    HttpClient.getInstance().post(
                        actionId,
                        endpoint,
                        params,
                        newAuthToken,
                        listener
                    )
                } else {
                    HttpClient.getInstance().post(actionId, endpoint, params, newAuthToken)
                }
            }

            RequestType.PATCH -> {
                if (listener != null) {
                    HttpClient.getInstance().patch(
                        actionId,
                        endpoint,
                        params,
                        newAuthToken,
                        listener
                    )
                } else {
                    HttpClient.getInstance().patch(actionId, endpoint, params, newAuthToken)
                }
            }

            RequestType.DELETE -> {
                if (listener != null) {
                    HttpClient.getInstance().delete(actionId, endpoint, newAuthToken, listener)
                } else {
                    // Without a listener, DELETE passes params last, after the token, which
                    // differs from the argument order used by POST and PATCH.
                    HttpClient.getInstance().delete(actionId, endpoint, newAuthToken, params)
                }
            }
        }
    }
}
