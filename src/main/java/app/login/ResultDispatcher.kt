package app.login

import ai.dordevik.anurasdk.output.login.CoroutineCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs the onSuccess block in the given context and passes a non-null result to onCancel.
 */
class ResultDispatcher<T>(
    private val context: CoroutineContext,
    private val holder: CoroutineCallbacks<T>
) {

    suspend fun CoroutineScope.dispatch() {
        // onSuccess runs in the given context. A non-null result goes to onCancel, and a null
        // result does nothing further.
        withContext(context) {
            CallbackInvoker(holder).invoke()
        }?.let {
            holder.onCancel?.invoke(it)
        } ?: holder.javaClass
    }
}
