/*
 * Judges a one-key login result. Only a non-null result whose message code is 200 counts as
 * success, which reports auth success and closes the login page. Any other outcome reports a
 * failure, opens the note login screen and then closes the login page.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity

/**
 * Token success callback.
 */
class TokenSuccessHandler(
    private val activity: Activity
) : (OneKeyLoginResultBean?) -> Unit {
    override fun invoke(result: OneKeyLoginResultBean?) {
        LoginLogger.print("成功 = $result} ")
        if (result != null && result.message?.code == 200) {
            LoginLogger.info(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess and refresh"
            )
            PhoneLoginHelper.mPlCallback?.onAuthSuccess("one_key_login")
            OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
        } else {
            // A present non-200 code, e.g. 401, is passed on with its message text. A null result,
            // or a missing message or code, is reported as a network error with -1 codes.
            if (result?.message?.code != null) {
                LoginLogger.info(
                    "PhoneLoginHelper",
                    "onTokenSuccess onSuccess fail ${result?.message}"
                )
                PhoneLoginHelper.mPlCallback?.onAuthFailed(
                    "one_key_login",
                    "${result?.message?.code}",
                    "${result?.message?.messageInfo}",
                    ""
                )
            } else {
                LoginLogger.info(
                    "PhoneLoginHelper",
                    "onTokenSuccess onSuccess fail NET_ERR_CODE"
                )
                PhoneLoginHelper.mPlCallback?.onAuthFailed("one_key_login", "-1", "-1", "net_err")
            }
            // Both failure branches fall back to the note login screen before closing.
            PlNoteLoginActivity.open(activity, 4)
            OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
        }
    }
}
