/*
 * Pays through WeChat. A coroutine in the activity's scope asks the server for an order and hands
 * the order's signed fields to WeChat's app through the open SDK. It then waits for the activity
 * to leave and regain the resumed state, and asks the server whether the order was paid. This
 * channel offers no login, and the single instance is shared through the companion.
 */
package com.tools.pay

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Channel 0: the server makes the order, WeChat's app pays it, and on return to the page the order's
 * status on the server tells the result.
 */
class WechatPlatform private constructor() : IPlatform {
    companion object {
        @JvmField
        val instance = WechatPlatform()
    }

    override val payChannel: Int = 0

    override fun login(request: LoginRequest, listener: LoginListener?) {
        // Login on this channel fails with -99 and the not-supported text.
        listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.scopeOf(request.activity).launch {
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, null)
            if (order == null) {
                callback.onFail(-3)
                return@launch
            }
            val api = WXAPIFactory.createWXAPI(PaySdk.context, order.appId)
            // Without WeChat installed no request can be sent, so the event is reported and -4
            // returned.
            if (!api.isWXAppInstalled) {
                Reporter.onEvent("pay_wx_not_installed")
                callback.onFail(-4)
                return@launch
            }
            // The order's app id is registered before the request is sent.
            api.registerApp(order.appId)
            val sent = api.sendReq(PayReq().apply {
                appId = order.appId
                partnerId = order.partnerId
                prepayId = order.prepayId
                nonceStr = order.nonceStr
                timeStamp = order.timeStamp
                packageValue = order.packageValue
                sign = order.sign
            })
            val activity = request.activity
            // The lifecycle wait below needs a ComponentActivity, so any other activity fails with
            // -1 even after the request was sent.
            if (!sent || activity !is ComponentActivity) {
                callback.onFail(-1)
                return@launch
            }
            // WeChat comes to the front; its result is read from the server once the page is back
            activity.lifecycle.currentStateFlow.first { !it.isAtLeast(Lifecycle.State.RESUMED) }
            activity.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
            // Only a status with isPaySuccess true counts as paid; a null status from a failed
            // query fails with -1.
            if (Request.getPayOrderStatus(order.orderId ?: "")?.isPaySuccess == true) callback.onSuccess()
            else callback.onFail(-1)
        }
    }
}
