/*
 * Requests a verification code for a phone number, shows the outcome in a toast and reports it to
 * the login callback. The fragment shows loading for the whole call. The result then falls into
 * one of four cases: code 200, a 401 with info "H4002", any other code, or no result at all.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.verifyCodeRequest(
    frag: PlVerifyInputFrag,
    phoneNumber: String
) {
    frag.showLoading()
    val requestBean = OneKeyLoginRequestBean()
    requestBean.phoneNumber = phoneNumber
    LoginLogger.info("PhoneLoginHelper", "get-verify:" + requestBean.phoneNumber)
    // Any exception other than cancellation, or a null mRetrofit, yields null and is handled below as a network error.
    val resultBean = try {
        // The app id and key are sent on every request, together with the fixed "android" and 8
        // arguments.
        PhoneLoginHelper.mRetrofit?.create(api::class.java)?.getVerify(
            PhoneLoginHelper.params.appId(),
            PhoneLoginHelper.params.appKey(),
            "android",
            8,
            requestBean
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops. In that case no result is handled, and
        // hideLoading at the end is not reached.
        throw e
    } catch (e: Exception) {
        null
    }
    // The log shows -100 whenever there is no result or no message, for example after a caught
    // exception.
    LoginLogger.info("PhoneLoginHelper", "getVerifyResultCode:" + (resultBean?.message?.code ?: -100))
    resultBean?.message?.let { messageBean ->
        when {
            messageBean.code == 200 -> {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
                // On success the callback gets onCancel, and then the fragment starts its
                // countdown.
                PhoneLoginHelper.mPlCallback?.onCancel()
                frag.startVerifyCountDown()
            }
            else -> {
                // Any code other than 200 is reported as a string together with the message info,
                // or with an empty string if that info is null.
                PhoneLoginHelper.mPlCallback?.onFailed(
                    messageBean.code.toString(),
                    resultBean?.message?.messageInfo ?: "",
                    ""
                )
                // Only a 401 whose info is exactly "H4002" shows the time-space-short text. Every
                // other failure shows the generic failure toast.
                if (messageBean.code == 401) {
                    when (resultBean?.message?.messageInfo) {
                        "H4002" -> {
                            Toast.makeText(
                                frag.requireContext(),
                                R.string.str_pl_verify_time_space_short_text,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    } ?: run {
        // Reached when the result or its message is null, such as after a caught exception or when
        // mRetrofit is null. The callback then gets fixed "-1" values and "net_err".
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onFailed("-1", "-1", "net_err")
    }
    frag.hideLoading()
}
