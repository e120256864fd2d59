/*
 * Handles one-key phone login token callbacks, reporting outcomes through
 * PhoneLoginHelper.mPlCallback and sharing state with OneKeyLoginTheme. Both callbacks first
 * dismiss the loading dialog, using the external callback when one is set and otherwise the
 * built-in dialog. onTokenSuccess sets loginSucceeded on code 600001. On code 600000 it stores the
 * token and launches a coroutine that sends it to the server through the Retrofit api.
 * onTokenFailed reads loginSucceeded to pick the error callback and then resets it, and most
 * failure paths open PlNoteLoginActivity.
 */
package ai.dordevik.anurasdk.output.login

import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login.OneKeyLoginCall
import app.login.ResultDispatcher
import app.login.TokenFailureHandler
import app.login.TokenSuccessHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 一键登录回调
 */
class OneKeyLoginTokenListener(private val activity: Activity) : TokenResultListener {
    override fun onTokenFailed(s: String) {
        LoginLogger.error("PhoneLoginHelper", "onTokenFailed：$s")
        // 关闭加载框，没有外部回调时关闭内置的加载框
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadingDialog() ?: run {
            OneKeyLoginTheme.loadingDialog?.dismiss()
            OneKeyLoginTheme.loadingDialog = null
        }
        OneKeyLoginTheme.phoneNumberAuthHelper?.hideLoginLoading()

        try {
            // If fromJson yields null, the safe calls send the failure down the else branch with
            // code "-2" and an empty message.
            val jsonObject = TokenRet.fromJson(s)
            // Code 700000 goes to onVerifySuccess and, unlike other codes, does not open the login
            // page.
            if (jsonObject?.code == "700000") {
                PhoneLoginHelper.mPlCallback?.onVerifySuccess("one_key_login")
            } else {
                // This is true only when onTokenSuccess saw code 600001 since the last failure;
                // the error then goes to onAuthFailed with the code passed twice, and otherwise to
                // onAliError.
                if (OneKeyLoginTheme.loginSucceeded) {
                    PhoneLoginHelper.mPlCallback?.onAuthFailed(
                        "one_key_login",
                        jsonObject?.code ?: "-2",
                        jsonObject?.code ?: "-2",
                        jsonObject?.msg ?: "",
                    )
                } else {
                    PhoneLoginHelper.mPlCallback?.onAliError(
                        jsonObject?.code ?: "-2",
                        jsonObject?.msg ?: "",
                    )
                }

                // 跳转到登录界面
                PlNoteLoginActivity.open(activity, 4)
            }
        } catch (e: Exception) {
            // An exception thrown here, including one from a callback, still ends in opening the
            // login page, and the cleanup below still runs.
            e.printStackTrace()
            LoginLogger.error("PhoneLoginHelper", "onTokenFailed catch Exception：" + e.message)
            // 跳转到登录界面
            PlNoteLoginActivity.open(activity, 4)
        }

        // The flag is reset on every failure, whatever the code, so the next attempt starts
        // without it.
        OneKeyLoginTheme.loginSucceeded = false
        // 关闭授权页面
        OneKeyLoginTheme.phoneNumberAuthHelper?.quitLoginPage()
        OneKeyLoginTheme.phoneNumberAuthHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(s: String) {
        // 关闭加载框，没有外部回调时关闭内置的加载框
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadingDialog() ?: run {
            OneKeyLoginTheme.loadingDialog?.dismiss()
            OneKeyLoginTheme.loadingDialog = null
        }
        try {
            val jsonObject = TokenRet.fromJson(s)
            // The two codes are checked independently; any other code only dismisses the dialog,
            // and a parse failure lands in the catch below.
            if ("600001" == jsonObject.code) {
                PhoneLoginHelper.mPlCallback?.onBack()
                LoginLogger.log("唤起授权页成功：$s")
                OneKeyLoginTheme.loginSucceeded = true // 设置登录成功标志
            }
            if ("600000" == jsonObject.code) {
                LoginLogger.log("获取token成功")
                // The token is kept on OneKeyLoginTheme before the request is built from it; the
                // debug log below masks it as ***.
                OneKeyLoginTheme.token = jsonObject.token
                // 主动请求服务器登录接口
                val oklRequestBean = OneKeyLoginRequestBean().apply {
                    accessToken = OneKeyLoginTheme.token
                }
                val mService = PhoneLoginHelper.mRetrofit?.create(
                    api::class.java
                )
                // With no mRetrofit, mService is null and no request is sent, yet the listener is
                // still cleared below.
                mService?.let { api ->
                    val scope = MainScope()
                    val main = Dispatchers.Main
                    val coroutineCallbacks: CoroutineCallbacks<OneKeyLoginResultBean?> = CoroutineCallbacks()
                    // onSuccess is bound to OneKeyLoginCall.invoke with the api and request, and
                    // the other two slots get handlers holding the activity; the same callbacks
                    // object goes to both the error handler and ResultDispatcher.
                    coroutineCallbacks.onSuccess = OneKeyLoginCall(api, oklRequestBean)::invoke
                    coroutineCallbacks.onCancel = TokenSuccessHandler(activity)
                    coroutineCallbacks.onException = TokenFailureHandler(activity)
                    scope.launch(
                        CoroutineErrorHandler(CoroutineExceptionHandler.Key, coroutineCallbacks),
                        block = { with(ResultDispatcher(main, coroutineCallbacks)) { dispatch() } }
                    )
                }
                LoginLogger.debug("PhoneLoginHelper", "token = ***")
                // The listener is cleared only after the request is launched; an exception before
                // this point skips it and opens the login page instead.
                OneKeyLoginTheme.phoneNumberAuthHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LoginLogger.error("PhoneLoginHelper", "onTokenSuccess catch Exception" + e.message)
            e.printStackTrace()
            // 跳转到登录界面
            PlNoteLoginActivity.open(activity, 4)
        }
    }
}
