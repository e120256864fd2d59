/*
 * Registered under the key passed in, this handler takes an uncaught coroutine throwable, logs it
 * through LogUtils.i and does nothing else.
 */
package `fun`.game4play.health.android.utils

import com.blankj.utilcode.util.LogUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LoginExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        throwable: Throwable
    ) {
        LogUtils.i("login", "login error:$throwable")
    }
}
