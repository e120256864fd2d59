/*
 * Submits a phone number and verification code as a login request, then reports the outcome to the
 * helper's callback. The fragment's loading indicator is shown first and hidden again on both the
 * success and the failure path. A code of 200 counts as success and also closes the login page and
 * the fragment's activity. Any other code is forwarded as a failure with its message, and a
 * missing response or code as a network error.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlin.coroutines.cancellation.CancellationException

/**
 * Verify code submission via retrofit API.
 */
class VerifyCodeSubmitter(
    private val fragment: PlVerifyInputFrag,
    private val phone: String,
    private val code: String
) {
    suspend fun submit() {
        fragment.showLoading()
        val requestBean = OneKeyLoginRequestBean()
        requestBean.phoneNumber = phone
        requestBean.verifyCode = code
        // The verification code is masked in the log, and only the phone number is written.
        LoginLogger.debug(
            "PhoneLoginHelper",
            "submitVerify:${requestBean.phoneNumber} -- ***"
        )

        // Any exception other than cancellation, or a missing retrofit instance, yields null, which is later reported as a
        // network error.
        val checkResponse: OneKeyLoginResultBean? = try {
            PhoneLoginHelper.mRetrofit?.create(api::class.java)?.oneKeyLogin(
                PhoneLoginHelper.params.appId(),
                PhoneLoginHelper.params.appKey(),
                "android",
                8,
                requestBean
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine's cancellation still propagates instead of
            // being reported as a failed login.
            if (e is CancellationException) throw e
            null
        }

        LoginLogger.debug("PhoneLoginHelper", "checkVerifyCode:${checkResponse?.message?.code ?: -100}")

        if (checkResponse?.message?.code == 200) {
            PhoneLoginHelper.mPlCallback?.onAuthSuccess("sms_login")
            // Errors while closing the page or finishing the activity are swallowed, for example
            // requireActivity throwing on a detached fragment, so loading is still hidden
            // afterwards.
            try {
                OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
                fragment.requireActivity().finish()
            } catch (e: Exception) {
            }
            fragment.hideLoading()
            return
        }

        checkResponse?.message?.code?.let {
            PhoneLoginHelper.mPlCallback?.onAuthFailed(
                "sms_login",
                "$it",
                "${checkResponse?.message?.messageInfo}",
                ""
            )
        } ?: PhoneLoginHelper.mPlCallback?.onAuthFailed(
            "sms_login",
            "-1",
            "-1",
            "net_err"
        )

        fragment.hideLoading()
    }
}
