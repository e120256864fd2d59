/*
 * Starts a payment by posting the SKU and sub-channel to the server and, for sub-channel 1 only,
 * opening the returned QR code in an external payment app. The PayCallback is parked in a field
 * while the user is away. Once the paying activity is resumed, the user's VIP state is polled, and
 * the parked callback fires once and is cleared. A ComponentActivity is watched through its own
 * lifecycle, and any other activity through an application-wide lifecycle callback.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tools.pay.entity.DouGongPayData
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal object DouGongPay : IPlatform {

    private var lifecycleCallbacks: ActivityResumeCallback? = null
    /**
     * Set only on the sub-channel 1 path and cleared after the poll or after a launch failure, so
     * a poll with nothing pending fires nothing.
     */
    private var payCallback: PayCallback? = null

    override val payChannel: Int
        get() = 12

    override fun login(request: LoginRequest, listener: LoginListener?) {
        // Login is not supported here, so any listener gets -99.
        listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.scopeOf(request.activity)
                .launch {
                    // A SKU without a sub-channel counts as sub-channel 1, the only one handled
                    // below.
                    val subChannel = request.sku.subChannel ?: 1
                    val payUrl = "${Request.getBaseUrl2()}/api/v1/payment/dou/gong/pay"
                    val skuId = request.sku.id
                    val customData = request.customData
                    val req = mutableMapOf<String, Any?>().apply {
                        put("skuId", skuId)
                        put("channel", subChannel)
                        if (customData != null) {
                            put("customData", GsonProvider.gson.toJson(customData))
                        }
                    }

                    val payData = suspendCancellableCoroutine<DouGongPayData?> { c ->
                        val careCall = Request.getClient().newCall(
                                okhttp3.Request.Builder().url(payUrl).post(req.toJsonBody()).build()
                        )
                        careCall.enqueue(RequestCallback(c))
                    }
                    // Any null pay data is reported as -3, and the payment goes no further.
                    if (payData == null) {
                        callback.onFail(-3)
                        return@launch
                    }

                    if (subChannel == 1) {
                        val activity = request.activity
                        if (activity == null) {
                            callback.onFail(-99)
                            return@launch
                        }
                        val qrCode = payData.qrCode
                        if (qrCode.isNullOrEmpty()) {
                            callback.onFail(-99)
                            return@launch
                        }

                        // Stored before the app opens, because the outcome only arrives later from
                        // the polling that starts after the user returns.
                        payCallback = callback
                        PaySdk.hideLoading(activity)
                        openAlipayPage(activity, qrCode)
                        return@launch
                    }

                    Logger.d("DouGongPay not support. subChannel=$subChannel")
                    callback.onFail(-99)
                }
    }

    private fun openAlipayPage(activity: Activity, qrCode: String) {
        // Drops a callback left by an earlier unfinished payment, so at most one stays registered.
        lifecycleCallbacks?.also {
            val application = activity.applicationContext as Application
            application.unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = null

        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch {
                // Wait until the user leaves for Alipay and comes back, then check the result
                val lifecycle = activity.lifecycle
                // currentStateFlow emits the current state first, so this waits for the activity
                // to drop below RESUMED as the payment app takes over, and the next line waits for
                // it to come back. lifecycleScope is cancelled on destroy, so no polling runs
                // then.
                lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.RESUMED) }
                lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
                PaySdk.showLoading(activity)
                pollPayResult()
                PaySdk.hideLoading(activity)
            }
        } else {
            lifecycleCallbacks = ActivityResumeCallback { currentActivity ->
                if (activity == currentActivity) {
                    // Unregistering first keeps later resumes of the same activity from starting a
                    // second poll.
                    unregisterLifecycleCallback(currentActivity)
                    AccountManager.scope.launch {
                        PaySdk.showLoading(currentActivity)
                        pollPayResult()
                        PaySdk.hideLoading(currentActivity)
                    }
                }
            }
            lifecycleCallbacks?.also {
                val application = activity.applicationContext as Application
                application.registerActivityLifecycleCallbacks(it)
            }
        }

        // Uri.encode keeps characters such as & or = in the QR code from breaking the query
        // string.
        val intentUri = "alipays://platformapi/startapp?saId=10000007&qrcode=${Uri.encode(qrCode)}"
        Logger.d("open alipay page\n$intentUri")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUri))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//非 Activity 的启动需要 FLAG_ACTIVITY_NEW_TASK
            PaySdk.context.startActivity(intent)
        } catch (e: Exception) {
            // When the app cannot be launched, the pending callback gets -1 and is cleared.
            payCallback?.onFail(-1)
            payCallback = null
        }
    }


    private fun unregisterLifecycleCallback(activity: Activity) {
        lifecycleCallbacks?.also {
            val application = activity.applicationContext as Application
            application.unregisterActivityLifecycleCallbacks(it)
        }
        lifecycleCallbacks = null
    }

    /**
     * Asks for the user up to four times, one second apart, and treats a non-null user with isVip
     * as success. Example: if VIP shows on the second query, the loop ends after about two
     * seconds; if nothing shows after four queries, the result is -1. Either way an event is
     * reported and payCallback is cleared.
     */
    private suspend fun pollPayResult() {
        var verifySuccess = false
        Logger.d("next resume happen, start check pay result")

        val maxRetryCount = 4 //轮询次数 0, 1, 2, 3
        for (retryCount in 0 until maxRetryCount) {
            delay(1000)//轮询时间
            Logger.d("loop check pay result, retry count $retryCount")
            val user = PaySdk.queryUser()
            if (user != null && user.isVip) {
                Logger.d("loop check pay result, pay success")
                verifySuccess = true
                break
            }
        }
        Logger.d("loop finish, payResult is $verifySuccess")
        if (verifySuccess) {
            Reporter.onEvent("pay_dg_suc")
            payCallback?.onSuccess()
        } else {
            Reporter.onEvent("pay_dg_fail_loop")
            payCallback?.onFail(-1)
        }
        payCallback = null
    }
}
