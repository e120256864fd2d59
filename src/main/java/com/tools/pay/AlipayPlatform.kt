/*
 * Pays a sku through Alipay in the activity's account scope: the server's order info goes to
 * PayTask, and success needs both status 9000 and a paid order status from the server. The
 * callback gets -3 when there is no order info or activity, the parsed Alipay status, or -1.
 */
package com.tools.pay

import com.alipay.sdk.app.PayTask
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Channel 1: the server makes the order, Alipay's SDK pays it, and the order's status on the server
 * confirms it. Alipay's result status is the failure code when it is not 9000 (paid).
 */
class AlipayPlatform private constructor() : IPlatform {
    companion object {
        @JvmField
        val instance = AlipayPlatform()
    }

    override val payChannel: Int = 1

    override fun login(request: LoginRequest, listener: LoginListener?) {
        listener?.onError(-99, "", PaySdk.context.getString(R.string.pay_sdk_not_support_login))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        AccountManager.scopeOf(request.activity).launch {
            val order = Request.createSkuPayOrder(request.sku.id, request.customData, null)
            val activity = request.activity
            val orderInfo = order?.orderInfo
            if (orderInfo.isNullOrEmpty() || activity == null) {
                callback.onFail(-3)
                return@launch
            }
            // payV2 blocks until Alipay returns, so it runs on the IO dispatcher; true asks Alipay
            // to show its own loading view.
            val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(orderInfo, true) }
            val status = result?.get("resultStatus")
            Logger.d("alipay result $result")
            if (status != "9000") {
                Reporter.onEvent("pay_ali_fail")
                // A missing or non-numeric status becomes -1.
                callback.onFail(status?.toIntOrNull() ?: -1)
            } else if (Request.getPayOrderStatus(order.orderId ?: "")?.isPaySuccess == true) {
                Reporter.onEvent("pay_ali_suc")
                callback.onSuccess()
            } else {
                callback.onFail(-1)
            }
        }
    }
}
