/*
 * Declares callbacks that a login flow can invoke, each passing only plain strings: events named
 * for auth, verify and login start or success, page shown, cancel, back, dialog dismiss, failures
 * with code, reason and message, and alternative login choices; it holds no behaviour of its own.
 */
package com.callaren.phonelogin.data

public interface PlCallback {
    public fun onAuthStart(type: String)

    public fun onAuthSuccess(type: String)

    public fun onAuthFailed(
        type: String,
        code: String,
        reason: String,
        msg: String
    )

    public fun onVerifyStart(type: String)

    public fun onVerifySuccess(type: String)

    public fun onCancel()

    public fun onBack()

    public fun onPageShown(type: String)

    public fun onAliError(aliCode: String, aliMsg: String)

    public fun onLoginStart(type: String)

    public fun onLoginSuccess(type: String)

    public fun onDialogDismiss()

    public fun onFailed(code: String, reason: String, msg: String)

    public fun onAliPayLogin(type: String)

    public fun onWeChatLogin(type: String)
}
