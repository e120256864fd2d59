/*
 * Logs any uncaught exception from the upload coroutine, then calls failCallback with true for a
 * SocketTimeoutException and false for everything else.
 */
package `fun`.game4play.health.android.anura.viewmodel

import com.blankj.utilcode.util.LogUtils
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportsErrorHandler(
    private var failCallback: (Boolean) -> Unit,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext, exception: Throwable
    ) {
        LogUtils.i("addReportsByVideo", "addReportsByVideo error:$exception")
        var isTimeout = false
        when (exception) {
            is SocketTimeoutException -> {
                isTimeout = true
            }

            else -> {

            }
        }
        failCallback.invoke(isTimeout)
    }
}
