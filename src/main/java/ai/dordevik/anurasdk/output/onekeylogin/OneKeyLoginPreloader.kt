package ai.dordevik.anurasdk.output.onekeylogin

import app.login.accelerateLoginCoroutine

/**
 * Preloads the one-key page ahead of a login, and closes what is left of it after one.
 */
object OneKeyLoginPreloader {
    fun preload() = accelerateLoginCoroutine()

    fun release() {
        OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
    }
}
