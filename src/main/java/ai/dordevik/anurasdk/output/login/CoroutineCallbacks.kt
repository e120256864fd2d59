package ai.dordevik.anurasdk.output.login

/**
 * Any of these may be null. CoroutineErrorHandler skips onException when it is null.
 */
class CoroutineCallbacks<T> {
    @JvmField var onSuccess: (suspend () -> T)? = null
    @JvmField var onCancel: ((T) -> Unit)? = null
    @JvmField var onException: ((Throwable) -> Unit)? = null
}
