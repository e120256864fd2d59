package app.login

import ai.dordevik.anurasdk.output.login.NetworkChecker
import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

object SimOperatorProvider : () -> Any? by ({
    NetworkChecker.instanceLazy.value.javaClass
    /**
     * This lookup and cast sit outside the try, so failures here never become "0".
     */
    val telephonyManager =
        PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Falls back to "0" when the operator cannot be read or is missing
    val simOperator: String = try {
        telephonyManager.simOperator
    } catch (e: Exception) {
        "0"
    }
    simOperator
})
