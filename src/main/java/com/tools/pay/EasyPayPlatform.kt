/*
 * Starts an H5 payment. pay posts the sku and channel to the backend and, given a usable h5PayUrl,
 * opens that page in Alipay through a deep link while keeping the caller's PayCallback in
 * payCallback. When the app returns to the foreground, checkPayResult polls PaySdk.queryUser until
 * the user is VIP, then fires the stored callback once and clears it. Return detection uses the
 * lifecycle flow of a ComponentActivity, and otherwise an ActivityResumeCallback held in
 * resumeCallback.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tools.pay.entity.EasyPayData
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

object EasyPayPlatform : IPlatform {

    @JvmField
    val instance = this

    override val payChannel: Int = 10

    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    /**
     * Shared by pay, openAlipayWebpage and checkPayResult. A later pay overwrites it, and it is
     * nulled after a result is delivered so the same callback is not called twice.
     */
    private var payCallback: PayCallback? = null

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.scopeOf(request.activity).launch {
            // A missing subChannel counts as 1, the only value the when below accepts; any other
            // value ends with -99.
            val subChannel = request.sku.subChannel ?: 1
            val skuId = request.sku.id
            // Suspends until RequestCallback resumes the continuation. A null body ends the flow
            // with -3 before any page opens.
            val responseBody = suspendCancellableCoroutine<EasyPayData?> {
                Request.getClient().newCall(
                    okhttp3.Request.Builder().url(Request.getBaseUrl2() + "/api/v1/payment/easy/pay/h5").post(
                        mutableMapOf<String, Any?>("skuId" to skuId, "channel" to subChannel).apply {
                            // customData is serialized to a JSON string first, so it travels as a
                            // string field inside the outer JSON body.
                            request.customData?.let { data -> this["customData"] = GsonProvider.gson.toJson(data) }
                        }.toJsonBody()
                    ).build()
                ).enqueue(RequestCallback(it))
            }

            if (responseBody == null) {
                callback.onFail(-3)
                return@launch
            }

            when (subChannel) {
                1 -> {
                    val activity = request.activity
                    if (activity != null && !responseBody.h5PayUrl.isNullOrEmpty()) {
                        // Stored before the page opens so that both the catch in openAlipayWebpage
                        // and checkPayResult can report through it.
                        payCallback = callback
                        PaySdk.hideLoading(activity)
                        openAlipayWebpage(activity, responseBody.h5PayUrl ?: "")
                    } else callback.onFail(-99)
                }

                else -> {
                    Logger.d("EasyPay not support. subChannel=$subChannel")
                    callback.onFail(-99)
                }
            }
        }
    }

    private fun openAlipayWebpage(activity: Activity, url: String) {
        // 先解除上个注册
        resumeCallback?.run {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)
        }
        resumeCallback = null

        if (activity is ComponentActivity) {
            // lifecycleScope is cancelled when the activity is destroyed, and then no result check
            // runs from this path.
            activity.lifecycleScope.launch {
                // 等待跳转支付宝后页面重新回到前台
                activity.lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.RESUMED) }
                // The wait before this one is needed because the activity is still resumed here.
                // Without it, this line would pass at once and the result would be checked before
                // the user left for the payment page.
                activity.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
                checkPayResult()
            }
        } else {
            // 注册 resume 监听器
            resumeCallback = ActivityResumeCallback(ResumeLoadingHandler(activity)).apply {
                (activity.applicationContext as Application).registerActivityLifecycleCallbacks(this)
            }
        }

        // Appends ts with the current millis and, when logging is on, &debug=1. For example,
        // url?x=1 becomes url?x=1&ts=<millis>&debug=1.
        val finalUrl = (url + "&ts=" + System.currentTimeMillis()).run {
            if (PaySdk.payConfig.logEnable)
                this + "&debug=1"
            else this
        }

        // Uri.encode escapes the whole page URL, including its ? and &, so it arrives as the
        // single url parameter of the deep link.
        val alipayUrl = "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(finalUrl)
        Logger.d("open alipay page\n$alipayUrl")
        try {
            val alipayIntent = Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl))
            // NEW_TASK lets the start work even when PaySdk.context is not an Activity.
            alipayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            PaySdk.context.startActivity(alipayIntent)
        } catch (e: Exception) {
            // Reached when no app handles the link or the start throws; reports -1 through the
            // callback that pay stored.
            payCallback?.onFail(-1)
            payCallback = null
        }
    }

    /**
     * Set only on the non-ComponentActivity path. Each openAlipayWebpage call unregisters the
     * previous one first, so this field holds at most one listener.
     */
    private var resumeCallback: ActivityResumeCallback? = null

    /**
     * Detaches the listener, using the Application reached through the given activity.
     */
    fun unregisterResumeCallback(activity: Activity) {
        resumeCallback?.let {
            (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        resumeCallback = null
    }

    suspend fun checkPayResult() {
        Logger.d("next resume happen, start check pay result")

        var payResult = false

        // 开始轮询用户状态
        var retryCount = 0
        // Polls at most 4 times: a 1 s wait, then a query. Each miss raises retryCount, and the
        // 4th miss (count 4) stops the loop, giving about 4 s of delays in all.
        delay(1_000)
        while (true) {
            Logger.d("loop check pay result, retry count $retryCount")

            // A null user and a non-VIP user both count as not paid yet and are retried.
            val user = PaySdk.queryUser()

            if (user?.isVip == true) {
                Logger.d("loop check pay result, pay success")

                payResult = true
                break
            }

            retryCount++
            if (retryCount >= 4) break

            delay(1_000)
        }

        Logger.d("loop finish, payResult is $payResult")

        // 根据轮询结果回调
        if (payResult) {
            Reporter.onEvent("pay_ep_suc")
            payCallback?.onSuccess()
        } else {
            Reporter.onEvent("pay_ep_fail_loop")
            // -1 is the same code that a failed link start reports.
            payCallback?.onFail(-1)
        }

        // 回调已触发，从此解除引用
        payCallback = null
    }
}
