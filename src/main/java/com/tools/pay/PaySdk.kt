package com.tools.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import ai.dordevik.anurasdk.output.measurement2.ActivityHolder
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.huawei.HuaweiPlatform
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.utils.Logger
import `fun`.game4play.health.android.ui.GlobalLoadingActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** The sandbox environment: the pay and push backends' test hosts. */
object SandBox

/**
 * The app's settings for the pay SDK. baseUrl, pushUrl and strategyUrl replace the hosts the code
 * names (the pay backend, the push backend and the IP-strategy service).
 */
class PayConfig(
    var baseUrl: String? = null,
    var logEnable: Boolean = false,
    var environment: SandBox? = null,
    var oaid: String? = null,
    var deviceToken: String? = null,
    var appVersionName: String? = null,
    var uiBridge: UiBridge? = null,
    var pushUrl: String? = null,
    var strategyUrl: String? = null,
    var pushAppKey: String? = null,
    var pushMessageSecret: String? = null,
    var pushMessageHandler: PushMessageHandler? = null,
    var businessUserId: String? = null,
)

/** Screens the app shows for the SDK. */
class UiBridge(var showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null)

object PaySdk {
    lateinit var context: Context

    var payConfig = PayConfig()

    /** The pay channels whose records the subscription page lists. */
    internal var subscribeChannels = intArrayOf()

    val userFlow: StateFlow<User?>
        get() = AccountManager.userFlow

    fun init(context: Context, config: PayConfig, listener: InitListener? = null) {
        this.context = context.applicationContext
        payConfig = config
        Logger.enable = config.logEnable
        PlatformRegistry.platforms[5] = HuaweiPlatform(5)
        PlatformRegistry.platforms[7] = HuaweiPlatform(7)
        if (!config.pushAppKey.isNullOrEmpty()) {
            PayPush.init(context, config.pushAppKey ?: "", config.pushMessageSecret ?: "", config.pushMessageHandler)
        }
        AccountManager.initialize(listener)
    }

    fun isLogin(): Boolean = UserSettings.isLogin()

    suspend fun isOnSubscribe(): Boolean =
        Request.getSubscribeInfo(null)?.renewalStatus == SubscribeInfo.SUBSCRIBE_STATUS_YES

    /** The server answers only a logged-in account, so a user that comes back means a login. */
    suspend fun queryUser(): User? = AccountManager.queryUser()?.also { UserSettings.setLogin(true) }

    suspend fun querySkus(page: String? = null, noVali: Boolean = false): List<Sku>? =
        AccountManager.skuList(page, noVali)

    suspend fun queryPkgConfig(): PkgConfig? = suspendCancellableCoroutine { continuation ->
        val request = okhttp3.Request.Builder().url("${Request.getBaseUrl2()}/api/v1/pkg/config").get().build()
        Request.getClient().newCall(request).enqueue(PkgConfigCallback(continuation))
    }

    /** Logs in through the channel payMethod (5 Huawei, 7 Honor, ...). */
    fun login(request: LoginRequest, payMethod: Int, listener: LoginListener) {
        val platform = PlatformRegistry.platforms[payMethod]
        if (platform == null) {
            listener.onError(-99, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        listener.onStart()
        platform.login(request, listener)
    }

    suspend fun logout(): Boolean = AccountManager.logoutStatus().also {
        if (it) UserSettings.setLogin(false)
    }

    suspend fun unregister(): Boolean = AccountManager.cancelUser()

    /** Forgets the user and the saved state, as after unregistering. */
    fun clearAll() {
        UserSettings.clear()
        AccountManager.userFlow.tryEmit(null)
    }

    /**
     * Pays for sku through its channel; failed gets the sku, the code (see PayCallback) and a text.
     */
    fun pay(
        activity: Activity,
        sku: Sku,
        customData: Map<String, Any?>? = null,
        success: () -> Unit,
        failed: (Sku, Int, String) -> Unit
    ) {
        val platform = PlatformRegistry.platforms[sku.payChannel]
        if (platform == null) {
            failed(sku, -99, failMessage(-99))
            return
        }
        Reporter.onEvent("pay_start_${sku.payChannel}")
        showLoading(activity)
        platform.pay(PayRequest(activity, sku, customData), object : PayCallback {
            override fun onSuccess() {
                hideLoading(activity)
                success()
            }

            override fun onFail(code: Int) {
                hideLoading(activity)
                failed(sku, code, failMessage(code))
            }
        })
    }

    fun failMessage(code: Int): String = context.getString(
        when (code) {
            -3 -> R.string.pay_sdk_order_fail
            -4 -> R.string.pay_sdk_app_not_installed
            -5 -> R.string.pay_sdk_store_not_available
            -99 -> R.string.pay_sdk_not_support_pay
            else -> R.string.pay_sdk_pay_fail
        }
    )

    /** Asks the server to refund the order; the answer's message tells how it went. */
    suspend fun refund(payOrderId: String, payChannel: Int): BaseResponse<String>? =
        suspendCancellableCoroutine { continuation ->
            val body = mapOf("payOrderId" to payOrderId, "payChannel" to payChannel).toJsonBody()
            val request = okhttp3.Request.Builder().url("${Request.getBaseUrl2()}/api/v1/sku/payment/refund")
                .post(body).build()
            Request.getClient().newCall(request).enqueue(BaseResponseCallback(continuation))
        }

    /** Opens the subscription records of the channels payChannels. */
    fun openSubscribeInfoPage(activity: Activity, payChannels: IntArray) {
        subscribeChannels = payChannels
        SubRecordActivity.start(activity)
    }

    /** Covers the app with the loading page, which blocks back, until hideLoading. */
    fun showLoading(activity: Activity) {
        activity.startActivity(Intent(activity, GlobalLoadingActivity::class.java))
    }

    fun hideLoading(activity: Activity) {
        ActivityHolder.activity?.finish()
        ActivityHolder.activity = null
    }
}
