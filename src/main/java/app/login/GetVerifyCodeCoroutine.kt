/*
 * Sends the encrypted phone number to getVerify, built from PhoneLoginHelper's Retrofit instance,
 * then branches on the reply. Code 200 shows a success toast, calls onCancel and navigates with
 * the plain phone number. Any other code calls onFailed and shows a failure toast. A missing
 * result or message is reported as a network error. showLoading runs first, and hideLoading runs
 * last only when no exception escapes.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginLogger
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlinx.coroutines.CancellationException

suspend fun getVerifyCode(
    fragment: PlPhoneInputFrag,
    encryptedPhone: String,
    phone: String
) {
    fragment.showLoading()

    val requestBean = OneKeyLoginRequestBean()
    requestBean.phoneNumber = encryptedPhone

    LoginLogger.info(
        "PhoneLoginHelper",
        "phone-get-verify:${requestBean.phoneNumber}"
    )

    // result is null when mRetrofit is null or when the call throws any exception other than
    // cancellation; both cases fall to the network-error branch.
    val result = try {
        PhoneLoginHelper.mRetrofit?.create(api::class.java)
            ?.getVerify(
                PhoneLoginHelper.params.appId(),
                PhoneLoginHelper.params.appKey(),
                "android",
                8,
                requestBean
            )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a
        // network error.
        throw e
    } catch (e: Exception) {
        null
    }

    // The -100 only appears in this log line when there is no result or message; it is never
    // passed to the callback.
    LoginLogger.info(
        "PhoneLoginHelper",
        "phone-getVerifyResultCode:${result?.message?.code ?: -100}"
    )

    if (result != null && result.message != null) {

        if (result.message!!.code == 200) {
            Toast.makeText(fragment.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onCancel()

            try {
                // Navigation errors are caught and ignored, so a 200 reply still counts as success
                // when the destination cannot be reached. extra_phone carries the plain number,
                // not the encrypted one.
                fragment.findNavController().navigate(
                    R.id.pn_power_to_target_survey,
                    Bundle().apply {
                        putString("extra_phone", phone)
                    }
                )
            } catch (ignore: Exception) {
            }

        } else {

            // Every non-200 code reaches onFailed, with the code as a string and messageInfo, or
            // an empty string when messageInfo is null.
            PhoneLoginHelper.mPlCallback?.onFailed(
                "${result.message!!.code}",
                result.message?.messageInfo ?: "",
                ""
            )

            // Only a 401 whose messageInfo equals "H4002" gets its own toast; other 401s and all
            // other codes get the generic failure toast.
            if (result.message!!.code == 401) {
                when {

                    result.message!!.messageInfo == "H4002" -> {
                        Toast.makeText(fragment.requireContext(), R.string.str_pl_verify_time_space_short_text, Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        Toast.makeText(fragment.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                Toast.makeText(fragment.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            }
        }

    } else {
        Toast.makeText(fragment.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        // This branch passes "-1" and "net_err", unlike server errors, whose first argument is the
        // numeric code.
        PhoneLoginHelper.mPlCallback?.onFailed("-1", "-1", "net_err")
    }

    fragment.hideLoading()
}
