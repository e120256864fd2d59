/*
 * Holds login configuration in one object and drives a phone-number one-key login flow. init
 * stores the parameters, builds an OkHttp client with a params interceptor followed by a logging
 * interceptor, creates Retrofit once, and registers a fresh LoginState with the
 * PhoneNumberAuthHelper. The setter methods overwrite fields such as style resources, button
 * visibility pairs, callbacks and protocol parameters, and each value applies to whatever reads
 * that field afterwards. startOneKeyLogin builds a CachedLoginState on OneKeyLoginTheme,
 * configures the auth page, attaches a token listener, requests a token and shows a loading
 * dialog. closeLoginPage quits that cached page and notifies every entry in PendingRegistry.
 */
package com.callaren.phonelogin

import ai.dordevik.anurasdk.output.login.PendingRegistry
import ai.dordevik.anurasdk.output.login.CachedLoginState
import ai.dordevik.anurasdk.output.login.PlLoadingDialog
import ai.dordevik.anurasdk.output.login.LoginState
import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.login.PlParamsInterceptor
import ai.dordevik.anurasdk.output.login.HttpLogPrinter
import ai.dordevik.anurasdk.output.login.OneKeyLoginTokenListener
import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import ai.dordevik.anurasdk.output.style.ThemeStyleRef
import com.callaren.phonelogin.data.PlLoginParams
import com.callaren.phonelogin.data.PlProtocolParams
import com.callaren.phonelogin.data.PlKeyParams

import android.app.Activity
import android.app.Application

import androidx.annotation.StyleRes

import com.google.gson.Gson
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.LoadingDialogCallBack
import com.callaren.phonelogin.data.PlCallback
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Process-wide singleton; init must run before startOneKeyLogin, since the lateinit fields and the
 * auth helper are set there.
 */
object PhoneLoginHelper: Bean{
    const val TAG = "PhoneLoginHelper"
    /**
     * Set by init; it picks BODY or NONE for the HTTP logging level and switches the auth helper
     * reporter's logger.
     */
    internal var isLogPrint: Boolean = false
    internal lateinit var application: Application
    /**
     * A new builder is made on every init, but its client reaches Retrofit only while mRetrofit is
     * still null, which means on the first init.
     */
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    /**
     * Null until the first init; later init calls keep this instance, so the base URL chosen from
     * the sandbox flag at the first init stays in use.
     */
    internal var mRetrofit: Retrofit? = null
    /**
     * When non-null, startOneKeyLogin shows this dialog instead of the built-in PlLoadingDialog.
     */
    internal var mLoadDialogCallback: LoadingDialogCallBack? = null
    /**
     * Held weakly so the activity can still be collected; it is compared by identity to decide
     * whether the built-in dialog can be reused.
     */
    private var mLoadingDialogOwner: WeakReference<Activity>? = null
    /**
     * These defaults stay until setSmsUiStyle or setLoginPageStyle replaces them.
     */
    internal var mPhoneStyleRes: Int = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes: Int = R.style.PnDialogStyle
    internal var mVerifyStyleRes: Int = R.style.VerifyPageStyle
    internal var mLoginPageRes: Int = R.style.LoginPageStyle
    internal var mLoginWarnDialogRes: Int = R.style.LoginWarnDialogStyle
    // 一键登录回调
    internal var mPlCallback: PlCallback? = null
    /**
     * Read-only view of mPlCallback for callers outside the module; null until setLoginCallBack
     * runs.
     */
    val plCallback: PlCallback?
        get() = mPlCallback
    var oneKeyPrivacyState: Boolean = false
    /**
     * Readable anywhere but assignable only inside the module, unlike oneKeyPrivacyState, which
     * any caller may set.
     */
    var smsPrivacyState: Boolean = false
        internal set
    // 一键登录底部按钮可见性 Pair：华为、阿里、微信、荣耀
    internal var mHuaweiBtnPair: Pair<Boolean, Boolean> = Pair(first = false, second = false)
    internal var mAliBtnPair: Pair<Boolean, Boolean>  = Pair(first = false, second = false)
    internal var mWeiXinBtnPair: Pair<Boolean, Boolean>  = Pair(first = false, second = false)
    internal var mHonorBtnPair: Pair<Boolean, Boolean>  = Pair(first = false, second = false)

    /**
     * Reading these before init throws UninitializedPropertyAccessException; mProtocolParams can
     * also be replaced later through setProtocolParams.
     */
    internal lateinit var  mKeyParams: PlKeyParams
    internal lateinit var  mProtocolParams: PlProtocolParams
    internal lateinit var  params: PlLoginParams
    /**
     * 关闭一键登录页
     */
    fun closeLoginPage(){
        // If startOneKeyLogin has never run, cachedLoginState is null and nothing is quit, but the
        // registry loop below still runs.
        OneKeyLoginTheme.cachedLoginState?.authHelper?.quitLoginPage()
        // Each registered entry's onListener is called in the registry's iteration order.
        for (pager in PendingRegistry.registry){
            pager.onListener()
        }
    }

    /**
     * 设置一键登录底部按钮可见性
     */
    fun setBottomBtnShow(huaweiBtnShowPair: Pair<Boolean, Boolean>
        , aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false)
        ,weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
                          honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
                         ){
        // All four pairs are replaced, and omitted arguments reset to (false, false); for example,
        // setBottomBtnShow(Pair(true, false)) hides the Ali, WeChat and Honor buttons even if they
        // were shown before.
        mHuaweiBtnPair = huaweiBtnShowPair
        mAliBtnPair = aliBtnShowPair
        mWeiXinBtnPair = weixinBtnShowPair
        mHonorBtnPair = honorBtnPair
    }

    /**
     * 一键登录、短信登录服务初始化
     * @param app Application
     * @param params 登录参数
     * @param isLogPrint Boolean 日志开关
     * @param keyParams key配置
     * @param protocolParams 协议内容配置
     */
    fun init(app: Application, params: PlLoginParams, isLogPrint: Boolean, keyParams: PlKeyParams,
             protocolParams: PlProtocolParams) {
        // These assignments are qualified because the parameters params and isLogPrint shadow the
        // fields of the same name.
        PhoneLoginHelper.application = app
        PhoneLoginHelper.params = params
        this.isLogPrint = isLogPrint
        mKeyParams = keyParams
        mProtocolParams = protocolParams
        // Connect, read and write timeouts are each 30 seconds.
        myOkhttpBuilder = OkHttpClient.Builder()
        myOkhttpBuilder.apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so the params interceptor sees
            // requests before the logging one.
            addInterceptor(PlParamsInterceptor())
            LoginLogger.debug(TAG, "addNetworkInterceptor")
            addInterceptor(HttpLoggingInterceptor { HttpLogPrinter.log(HttpLoggingInterceptor.Level.BODY, it) }
                .setLevel(if (isLogPrint) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
        }
        // Only the first init builds Retrofit; a repeated init with a different sandbox flag does
        // not change the base URL.
        if (mRetrofit == null) {
            val builder = Retrofit.Builder()
            builder.baseUrl(if (mKeyParams.isSandbox()) { "https://sandbox.login.example/" } else { "https://login.example/" })
            builder.client(myOkhttpBuilder.build())
            builder.addConverterFactory(
                GsonConverterFactory.create(Gson().newBuilder().create()))
            mRetrofit = builder.build()
        }
        // The SDK info is read from the key parameters before the auth helper exists, then applied
        // to it below.
        val authSdkInfo = mKeyParams.authSdkInfo()
        // loginState must be set first because getInstance receives it.
        OneKeyLoginTheme.loginState = LoginState()
        OneKeyLoginTheme.phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(
            application,
            OneKeyLoginTheme.loginState
        )
        // The reporter's logging follows the same switch as the HTTP body logging.
        OneKeyLoginTheme.phoneNumberAuthHelper?.reporter?.setLoggerEnable(this.isLogPrint)
        OneKeyLoginTheme.phoneNumberAuthHelper?.setAuthSDKInfo(authSdkInfo)
        OneKeyLoginTheme.phoneNumberAuthHelper?.checkEnvAvailable(2)
    }

    /**
     * 设置一键登录成功回调。
     * @param callback PlCallback
     */
    fun setLoginCallBack(callback: PlCallback){
        // Only one callback is held, so each call replaces the previous one.
        mPlCallback = callback
    }

    /**
     * 设置用户自定义的一键登录加载 dialog 样式。
     * @param callback LoadingDialogCallBack 自定义 loadingDialog 样式
     */
    fun setOwnLoadingDialog(callback: LoadingDialogCallBack){
        // Nothing in this file clears this callback, so once it is set the built-in dialog is no
        // longer used by startOneKeyLogin.
        mLoadDialogCallback = callback
    }

    /**
     * 设置验证码界面样式，定义输入手机号、确认登录以及验证码输入界面
     * @param phoneStyleRes Int 登录界面样式，即输入手机号样式
     * @param confirmDialogStyleRes Int 确认登录样式
     * @param verifyStyleRes Int 验证码输入样式
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        // With JvmOverloads, Java callers may omit trailing arguments, and omitted ones reset to
        // the default styles instead of keeping the earlier values.
        mPhoneStyleRes = phoneStyleRes
        mConfirmDialogStyleRes = confirmDialogStyleRes
        mVerifyStyleRes = verifyStyleRes
    }

    /**
     * 设置登录和登录界面弹框样式，loginStyleRes 登录界面样式 dialogStyleRes  登录界面弹框样式
     * @param loginStyleRes
     * @param dialogStyleRes
     */
    @JvmOverloads
    fun setLoginPageStyle(
        loginStyleRes: Int = R.style.LoginPageStyle,
        dialogStyleRes: Int = R.style.LoginWarnDialogStyle
    ) {
        // Omitted arguments reset to the default styles, as in setSmsUiStyle.
        mLoginPageRes = loginStyleRes
        mLoginWarnDialogRes = dialogStyleRes
    }

    /**
     * 设置协议内容选项
     */
    fun setProtocolParams(protocolParams: PlProtocolParams) {
        mProtocolParams = protocolParams
    }

    /**
     * 重新设置一键登录页面，根据业务接入需求设置
     */
    fun setOneKeyUiLayout(@StyleRes oneKeyStyleId: Int) {
        // Each call replaces the previous theme style.
        OneKeyLoginTheme.themeStyleRef = ThemeStyleRef(oneKeyStyleId)
    }

    /**
     * 启动一键登录
     * @param mActivity  启动的上下文的 activity，以便后续操作继续处理
     */
    fun startOneKeyLogin(mActivity: Activity) {
        // The helper created in init is passed as is, and it is null if init has not run.
        val loginState = CachedLoginState(mActivity, OneKeyLoginTheme.phoneNumberAuthHelper)
        OneKeyLoginTheme.cachedLoginState = loginState
        // loginState and cachedLoginState are the same object here, and all four flags are copied
        // from the first element of the pairs before configAuthPage runs.
        loginState.huaweiLoginEnabled = mHuaweiBtnPair.first
        OneKeyLoginTheme.cachedLoginState?.aliPayLoginEnabled = mAliBtnPair.first
        OneKeyLoginTheme.cachedLoginState?.wechatLoginEnabled = mWeiXinBtnPair.first
        OneKeyLoginTheme.cachedLoginState?.honorLoginEnabled = mHonorBtnPair.first
        // The !! cannot fail here: cachedLoginState was assigned just above.
        OneKeyLoginTheme.cachedLoginState!!.configAuthPage()
        // A new listener bound to this activity is attached on every start, replacing any earlier
        // one.
        val onekeyListener = OneKeyLoginTokenListener(mActivity)
        OneKeyLoginTheme.phoneNumberAuthHelper?.setAuthListener(onekeyListener)
        // The success flag is reset before the token request, so a result from an earlier attempt
        // does not carry over.
        OneKeyLoginTheme.loginSucceeded = false
        LoginLogger.debug(TAG, "mPhoneNumberAuthHelper getLoginToken")
        OneKeyLoginTheme.phoneNumberAuthHelper?.getLoginToken(mActivity, 5000)
        LoginLogger.debug(TAG, "showLoadingDialog")
        // 请同步两个loadingDialog的生命周期
        if (mLoadDialogCallback != null) {
            // When the custom dialog is used, the built-in dialog and its owner reference are left
            // untouched.
            mLoadDialogCallback!!.showLoadingDialog(mActivity)
        } else {
            // The built-in dialog is reused only while the same activity starts login again.
            if (OneKeyLoginTheme.loadingDialog == null || mLoadingDialogOwner?.get() !== mActivity) {
                // A new dialog is made when none exists, when the owner was collected (get()
                // returns null), or when another activity starts login; for example, after login
                // from A then B, the dialog belongs to B, and a later start from A creates another
                // one.
                OneKeyLoginTheme.loadingDialog = PlLoadingDialog(mActivity)
                mLoadingDialogOwner = WeakReference(mActivity)
            }
            OneKeyLoginTheme.loadingDialog?.show()
        }
    }
}
