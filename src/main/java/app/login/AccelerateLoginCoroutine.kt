package app.login

import ai.dordevik.anurasdk.output.login.PreLoginListener
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * Throws NullPointerException if OneKeyLoginTheme.phoneNumberAuthHelper is null. The preload
 * waits at most 5000 ms.
 */
fun accelerateLoginCoroutine() {
    val authHelper: PhoneNumberAuthHelper = OneKeyLoginTheme.phoneNumberAuthHelper!!

    // 预加载一键登录授权页，超时 5000 毫秒
    authHelper.accelerateLoginPage(5000, PreLoginListener())
}
