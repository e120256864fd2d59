package ai.dordevik.anurasdk.output.login

import com.mobile.auth.gatewayauth.PreLoginResultListener

/**
 * Logs how preloading the one-key page went.
 */
class PreLoginListener : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) = LoginLogger.info("PhoneLoginHelper", "accelerateLoginPage：$vendor")

    override fun onTokenFailed(vendor: String, ret: String) = LoginLogger.info("PhoneLoginHelper", "accelerateLoginPage fail：$vendor $ret")
}
