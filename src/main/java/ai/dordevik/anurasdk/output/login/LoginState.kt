package ai.dordevik.anurasdk.output.login

import com.mobile.auth.gatewayauth.TokenResultListener

/**
 * Receives the number-auth SDK's environment check, made when the module starts.
 */
class LoginState : TokenResultListener {
    override fun onTokenSuccess(ret: String) = LoginLogger.info("PhoneLoginHelper", "checkEnvAvailable：$ret")

    override fun onTokenFailed(ret: String) = LoginLogger.info("PhoneLoginHelper", "checkEnvAvailable fail：$ret")
}
