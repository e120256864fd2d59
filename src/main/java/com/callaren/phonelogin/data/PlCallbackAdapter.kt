/*
 * Each of the fifteen PlCallback events here returns at once with no effect, and because the class
 * is open but not abstract, any event later added to PlCallback must get a body here too.
 */
package com.callaren.phonelogin.data

/**
 * A PlCallback that ignores every event; callers override the ones they handle.
 */
public open class PlCallbackAdapter : PlCallback {
    override fun onAuthStart(type: String) {}

    override fun onAuthSuccess(type: String) {}

    /**
     * Failure details passed here are dropped unless a subclass overrides it.
     */
    override fun onAuthFailed(type: String, code: String, reason: String, msg: String) {}

    override fun onVerifyStart(type: String) {}

    override fun onVerifySuccess(type: String) {}

    override fun onCancel() {}

    override fun onBack() {}

    override fun onPageShown(type: String) {}

    override fun onAliError(aliCode: String, aliMsg: String) {}

    override fun onLoginStart(type: String) {}

    override fun onLoginSuccess(type: String) {}

    override fun onDialogDismiss() {}

    override fun onFailed(code: String, reason: String, msg: String) {}

    override fun onAliPayLogin(type: String) {}

    override fun onWeChatLogin(type: String) {}
}
