package ai.dordevik.anurasdk.output.login

import android.util.Log
import app.login.LogPrintProvider
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * The phone-login module's log. Lines reach logcat only while PhoneLoginHelper.isLogPrint is on.
 */
object LoginLogger {
    const val LINE_SEPARATOR = "\n"
    private const val TAG = "PhoneLoginHelper"

    @JvmField
    val lazyInstance: Lazy<LoginLogger> = lazyOf(this)

    /** Whether HTTP bodies are logged line by line; read once, after the module's init. */
    val enabled: Lazy<Boolean> = lazy { LogPrintProvider() == true }

    @JvmStatic
    fun log(msg: String) = log(TAG, msg)

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.i(tag, msg)
    }

    fun print(msg: String) = log(msg)

    fun info(tag: String, msg: String) = log(tag, msg)

    fun debug(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.d(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.e(tag, msg)
    }
}
