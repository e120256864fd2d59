/*
 * Handles a failed token fetch: reports a network-error auth failure with -1 codes, logs the error
 * message, opens the note login screen and closes the one-key login page.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Token failure callback.
 */
class TokenFailureHandler(
    private val activity: Activity
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // When no callback is set, nothing is reported, but the remaining steps still run.
        PhoneLoginHelper.mPlCallback?.onAuthFailed("one_key_login", "-1", "-1", "net_err")
        LoginLogger.print("失败 = ${error.message} ")
        PlNoteLoginActivity.open(activity, 4)
        OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
    }
}
