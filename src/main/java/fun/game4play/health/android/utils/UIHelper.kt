/*
 * Drives app login. With no phone-login secret, showLogin opens a pay-platform AuthDialog.
 * Otherwise it installs a PhoneLoginHelper callback and starts the one-key login page. Page and
 * auth-start events go through showLoginOrPrivacy, which logs in through PaySdk at once or first
 * asks for consent to the terms. On auth success the helper queries the pay user, logs into the
 * app backend, uploads local history and updates Data and MMKv. initLoginSdk uses the same secret
 * check as showLogin to decide whether PhoneLoginHelper is set up at all.
 */
package `fun`.game4play.health.android.utils

import ai.dordevik.anurasdk.output.dialog.TipDialog
import ai.dordevik.anurasdk.output.dialog.AuthDialog
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginPreloader
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import com.callaren.phonelogin.data.PlLoginParams
import com.callaren.phonelogin.data.PlCallbackAdapter
import com.callaren.phonelogin.data.PlProtocolParams
import com.callaren.phonelogin.data.PlKeyParams

import android.app.Activity
import android.app.Application

import androidx.activity.ComponentActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.tools.pay.platform.LoginRequest
import com.tools.pay.utils.PayUtils

import sdk.support.io.DeviceInfo

import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.entity.LoginParams
import `fun`.game4play.health.android.net.apiService

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An object that serves as a helper class for various UI-related tasks.
 */
object UIHelper {
    /**
     * Returns the object itself, so UIHelper.instance and UIHelper refer to the same singleton.
     */
    val instance: UIHelper get() = this

    /** Logs in through the login chooser; function runs once logged in. */
    fun login(activity: ComponentActivity, function: (() -> Unit)? = null) = showLogin(activity, function)

    /** Logs in a user who subscribed without an account, through the login chooser. */
    fun loginWithPay(activity: ComponentActivity) = showLogin(activity)

    /**
     * Show a login dialog and handle the result through a callback.
     *
     * @param activity The ComponentActivity instance that should host the login dialog.
     * @param function Callback to be invoked when the authentication succeeds.
     */
    fun showLogin(activity: ComponentActivity, function: (() -> Unit)? = null) {
        // Without a configured login secret, fall back to the pay platform's login dialog.
        if (!isLoginSecretConfigured()) {
            // Honor is checked first, so when both platforms are supported the dialog gets 7; when
            // neither is, nothing is shown and function is never invoked.
            when {
                PayUtils.isSupportHonorPay() -> {
                    AuthDialog(activity, 7, function).show()
                }

                PayUtils.isSupportHuaweiPay() -> {
                    AuthDialog(activity, 5, function).show()
                }
            }
            return
        }

        val loginBtnSwitchMap = mutableMapOf<String,String>()

        // While NeedBlock is set, closing the login page (see onVerifySuccess) reopens it. The
        // reopened page gets no function, so a later success there does not invoke the original
        // callback.
        if (MMKvUtils.getBoolean("NeedBlock", false)) {
            ToastHelper.showToast("为确保权益生效，请登录")
        }
        // The adapter captures this call's activity and function; the page events below route into
        // showLoginOrPrivacy with a fixed pay method value.
        PhoneLoginHelper.setLoginCallBack(object : PlCallbackAdapter() {
            override fun onPageShown(type: String) {
                super.onPageShown(type)
                // A shown page passes 5, while onAuthStart passes 7, each with the original
                // function.
                showLoginOrPrivacy(activity, type, 5, function)
            }

            override fun onAuthStart(type: String) {
                super.onAuthStart(type)
                showLoginOrPrivacy(activity, type, 7, function)
            }

            override fun onCancel() {
                super.onCancel()
            }

            override fun onBack() {
                super.onBack()
            }

            override fun onVerifySuccess(type: String) {
                LogUtils.d("PhoneLoginHelper onUserClose $type")
                if (MMKvUtils.getBoolean("NeedBlock", false)) {
                    showLogin(activity)
                }
                // Any type other than one_key_login, such as sms_login, records return under the
                // key value.
                if (type != "one_key_login") {
                    loginBtnSwitchMap["value"] = "return"
                }
            }

            override fun onAliError(aliCode: String, aliMsg: String) {
                super.onAliError(aliCode, aliMsg)
                LogUtils.d("PhoneLoginHelper onOneKeyLoginPageFail $aliCode $aliMsg")
            }

            override fun onAuthSuccess(type: String) {
                LogUtils.d("PhoneLoginHelper onLoginSuccess type=$type")
                if ("one_key_login".equals(type)) {
                } else {
                }
                // CoroutineExceptionHandler here is its companion Key, so LoginExceptionHandler
                // becomes the coroutine's handler: an exception thrown by any step below is only
                // logged, and the remaining steps, including preloadLoginSdk and function, are
                // skipped.
                val exceptionHandler = LoginExceptionHandler(CoroutineExceptionHandler)
                // The one-key preloader is released before the network calls; both result branches
                // below preload it again.
                releaseLoginSdk()
                MainScope().launch(exceptionHandler) {
                    val user = PaySdk.queryUser()
                    // The account id falls back from openId to phoneNum to an empty string. For
                    // example, a user with a null openId logs in with phoneNum, and a null user
                    // sends an empty id and nickname.
                    val response = apiService.login(
                        LoginParams(
                            user?.openId ?: user?.phoneNum ?: "",
                            user?.nickName.orEmpty()
                        )
                    )
                    // On a failed backend login the pay session is also ended and the user state
                    // is reset to an empty User, so both layers end up logged out.
                    if (!response.isSucces()) {
                        PaySdk.logout()
                        Data.userState = MutableStateFlow(User())
                        Data.loggedIn = false
                        preloadLoginSdk()
                    } else {
                        Data.loggedIn = true

                        // Stores the backend auth_uid and id, then clears the cached face reports
                        // before syncing history.
                        MMKvUtils.putString("AuthUid", response.data.auth_uid)
                        MMKvUtils.putString("UserId", response.data.id)
                        FacesReportRepository.clearReports()

                        // Local history is read once and uploaded in chunks of 100. For example,
                        // 250 entries make three addReports calls of 100, 100 and 50; each
                        // returned batch is inserted, and then deleteAllLocalReports runs after
                        // every chunk.
                        withContext(Dispatchers.IO) {
                            AppDatabase.instance.historyDao().getAllHistory("").chunked(100)
                                .forEach {
                                    val reports = apiService.addReports(it)
                                    AppDatabase.instance.historyDao().insertAll(reports.data)
                                    AppDatabase.instance.historyDao().deleteAllLocalReports()
                                }

                            // A null user counts as non-VIP; for a VIP the server unlock is called
                            // first, then local history is unlocked for the backend id.
                            val isVip = user?.isVip ?: false
                            if (isVip) {
                                // 如果会员用户，调用一键解锁接口
                                apiService.unlockAll()
                                AppDatabase.instance.historyDao()
                                    .unlockAllHistory(response.data.id)
                            }
                        }
                        // Runs back on the main scope after the IO block, so the toast and
                        // function come after the sync, with loggedIn already true.
                        ToastHelper.showToastResource(R.string.login_success)
                        preloadLoginSdk()
                        function?.invoke()
                    }
                }
            }

            // Shows the SMS code failure toast for every failure, whatever code, reason or msg
            // are.
            override fun onFailed(code: String, reason: String, msg: String) {
                super.onFailed(code, reason, msg)
                ToastHelper.showToastResource(R.string.failed_to_get_sms_code)
            }

            override fun onAuthFailed(type: String, code: String, reason: String, msg: String) {
                super.onAuthFailed(type, code, reason, msg)
                // Reason H3017 is checked before the type, so it wins for any login type; other
                // failures outside sms_login show no toast.
                if (reason == "H3017") {
                    ToastHelper.showToastResource(R.string.pay_sdk_login_both_vip)
                } else if ("sms_login" == type) {
                    //短信验证码校验失败
                    ToastHelper.showToastResource(R.string.failed_to_verify_sms_code)
                }
            }
        })
        PhoneLoginHelper.setBottomBtnShow(
            isHuaweiPayAvailable() to isHuaweiPayAvailable(),
            honorBtnPair = isHonorPayAvailable() to isHonorPayAvailable()
        )
        // Starts the page only after the callback and bottom buttons above are set for this
        // launch.
        PhoneLoginHelper.startOneKeyLogin(activity)
    }

    /**
     * Unlike the fallback in showLogin, which checks only PayUtils support, these also require the
     * SkuHelper switches.
     */
    fun isHuaweiPayAvailable(): Boolean {
        // True only if test mode is off, Huawei pay is supported and isSandboxOff returns false.
        return SkuHelper.isTestModeOff() && PayUtils.isSupportHuaweiPay() && !SkuHelper.isSandboxOff()
    }

    fun isHonorPayAvailable(): Boolean {
        // True only if SkuHelper reports are enabled and Honor pay is supported.
        return SkuHelper.isReportEnabled() && PayUtils.isSupportHonorPay()
    }

    /**
     * Open the subscription info page for the supported pay platforms.
     * Huawei and Honor are included when supported.
     *
     * @param activity The activity context needed to open the page.
     */
    fun openSubscribeInfoPage(activity: Activity) {
        // Order is 5 if Huawei is supported, then 7 if Honor is, then always 1. With both
        // supported the list is [5, 7, 1]; with neither it is [1].
        val payMethodList = mutableListOf<Int>()
        if (PayUtils.isSupportHuaweiPay()) {
            payMethodList.add(5)
        }
        if (PayUtils.isSupportHonorPay()) {
            payMethodList.add(7)
        }
        payMethodList.add(1)
        // Pass the list, converting it to an IntArray for the SDK method
        PaySdk.openSubscribeInfoPage(activity, payMethodList.toIntArray())

    }

    fun onSubscribeInfoResult(activity: Activity, result: Int?) {

    }

    fun isLoginSecretConfigured(): Boolean {
        // Reads the secret from resources on each call; showLogin and initLoginSdk both gate on
        // this check.
        return SkuHelper.getResString(R.string.phone_login_secret).isNotEmpty()
    }

    /**
     * Preloads the one-key login SDK.
     */
    fun preloadLoginSdk() {
        // Paired with releaseLoginSdk: onAuthSuccess releases the preloader before contacting the
        // backend and calls this again afterwards.
        OneKeyLoginPreloader.preload()
    }

    /**
     * Initializes the phone login SDK. Does nothing if the login secret is not configured.
     *
     * @param app The Application instance, required for context.
     * @param isDebug Whether the app is running in debug mode.
     */
    fun initLoginSdk(app: Application, isDebug: Boolean) {
        // Without the secret PhoneLoginHelper is never initialised, matching showLogin, which then
        // uses AuthDialog instead of the phone login page.
        if (!isLoginSecretConfigured()) {
            return
        }
        val helper = PhoneLoginHelper
        val token = DeviceInfo.getTK(app)
        // Only the token comes from the device; the other values are fixed literals.
        val config = PlLoginParams("fun.game4play.health.android", 11900, "1.1.9", "qq", token, "cn")
        // The login secret and the service and privacy URLs all come from string resources;
        // isDebug is passed along with the secret.
        val secret = PlKeyParams(app.getString(R.string.phone_login_secret), isDebug)
        val serviceUrl = app.getString(R.string.vip_ser_url)
        val privacyUrl = app.getString(R.string.privacy_url)
        helper.init(app, config, false, secret, PlProtocolParams(serviceUrl, privacyUrl))
        helper.setOneKeyUiLayout(R.style.OneKeyLogin)
        helper.setSmsUiStyle(R.style.CustomPhonePageStyle, R.style.CustomPnDialogStyle, R.style.CustomVerifyPageStyle)
    }

    fun releaseLoginSdk() {
        OneKeyLoginPreloader.release()
    }

    /**
     * Chosen over loginWithPay(ComponentActivity) by its three arguments. PaySdk logs in with the
     * given method, and LoginCallback handles loading, toasts and onSuccessCallback.
     */
    fun loginWithPay(activity: Activity, payMethod: Int, onSuccessCallback: (() -> Unit)?) {
        val request = LoginRequest(activity)
        PaySdk.login(request, payMethod, LoginCallback(activity, onSuccessCallback))
    }

    /**
     * spot sms_login reads the SMS privacy state, and any other value, null included, reads the
     * one-key state. If the box is ticked, login starts at once; otherwise the page closes and a
     * TipDialog asks for consent.
     */
    private fun showLoginOrPrivacy(
        activity: Activity,
        spot: String?,
        payMethod: Int,
        function: (() -> Unit)?
    ) {
        val state = if ("sms_login" == spot) {
            PhoneLoginHelper.smsPrivacyState;
        } else {
            PhoneLoginHelper.oneKeyPrivacyState;
        }
        if (state) {
            //如果用户已经勾选，点击后立即登录
            loginWithPay(activity, payMethod, function)
            return
        }


        PhoneLoginHelper.closeLoginPage() //需要先关闭登录页面
        //自定义拉起隐私协议页面
        val dialog = TipDialog(activity).setRichContent(
            SpanUtils()
                .append(SkuHelper.getResString(R.string.login_plz_read_and_agree))
                .append("\n")
                .append(SkuHelper.getResString(R.string.vip_terms))
                .setClickSpan(
                    SkuHelper.getColor(R.color.F0975F4),
                    false
                ) { Data.openUserAgreement(App.instance) }
                .append(SkuHelper.getResString(R.string.and))
                .append(SkuHelper.getResString(R.string.privacy_policy))
                .setClickSpan(
                    SkuHelper.getColor(R.color.F0975F4),
                    false
                ) { Data.openPrivacy(App.instance) }
                .create()
        ).setRightButton(
            SkuHelper.getResString(R.string.agree_and_continue)
        ) { v ->
            loginWithPay(activity, payMethod, function)
        }
        // Touching outside does not close the dialog; the right button continues to loginWithPay
        // with the same payMethod and function.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

}
