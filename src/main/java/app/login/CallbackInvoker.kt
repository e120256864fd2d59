package app.login

import ai.dordevik.anurasdk.output.login.CoroutineCallbacks

/**
 * Invokes the suspending onSuccess block of CoroutineCallbacks.
 */
class CallbackInvoker<T>(private val holder: CoroutineCallbacks<T>) {

    /**
     * Returns null when no onSuccess block is set.
     */
    suspend fun invoke(): T? {
        return holder.onSuccess?.invoke()
    }
}
