package app.login

import ai.dordevik.anurasdk.output.login.CoroutineCallbacks

/**
 * Invokes the suspending onSuccess block of CoroutineCallbacks.
 */
class CallbackInvoker(private val holder: CoroutineCallbacks) {

    /**
     * Returns null when no onSuccess block is set.
     */
    suspend fun invoke(): Any? {
        return holder.onSuccess?.invoke()
    }
}
