/*
 * Serves two channels with one class: payChannel 7 takes Honor's IAP client, and any other value
 * takes Huawei's. Login and pay both check the store's environment first through checkHuaweiEnv.
 * Payment then asks the store for a purchase intent and opens it with an activity-result launcher.
 * The returned purchase data goes to the server for verification before success is reported.
 * configureSkus fills the skus' store prices from Huawei's product info, and huaweiShowPrice and
 * its siblings prefer those over the server's prices.
 */
package com.tools.pay.huawei

import android.app.Activity
import android.app.PendingIntent
import ai.dordevik.anurasdk.output.login2.LoginFailureListener
import ai.dordevik.anurasdk.output.login2.LoginSuccessListener
import androidx.activity.result.ActivityResult
import com.hihonor.iap.sdk.Iap as HonorIap
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.Iap
import com.huawei.hms.support.account.service.AccountAuthService
import com.tools.pay.AccountManager
import com.tools.pay.GsonProvider
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.Reporter
import com.tools.pay.common.ResultLauncherCreator
import com.tools.pay.entity.Sku
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PayCallback
import com.tools.pay.platform.PayRequest
import com.tools.pay.platform.checkHuaweiEnv
import com.tools.pay.utils.Logger
import kotlinx.coroutines.launch

/**
 * Channels 5 (Huawei IAP) and 7 (Honor IAP): the store's pay page pays the sku, whose id is the
 * store's product id, and the server verifies the store's purchase data.
 */
class HuaweiPlatform(override val payChannel: Int) : IPlatform {

    /**
     * Only 7 selects Honor; every other channel value takes the Huawei branches.
     */
    private val isHonor get() = payChannel == 7

    /** Signs the store's account in on the phone, then binds it to the pay user and queries them. */
    override fun login(request: LoginRequest, listener: LoginListener?) {
        // No store client can be made without an activity, so login fails at once with -5.
        val activity = request.activity ?: return fail(listener)
        PaySdk.checkHuaweiEnv(activity, false) { result ->
            if (result.isFailure) return@checkHuaweiEnv fail(listener)
            if (isHonor) {
                // Honor's sign-in success value is passed on as the code that bindAccount sends to
                // the server.
                HonorIap.getIapClient(activity).signIn().addOnSuccessListener { bindAccount(activity, it, listener) }
                    .addOnFailureListener { fail(listener) }
            } else {
                val service = AccountAuthService.getService(activity)
                // Huawei's silent sign-in result goes to the listener classes, which are given the
                // activity, the listener and the service.
                service.silentSignIn().addOnSuccessListener(LoginSuccessListener(activity, listener))
                    .addOnFailureListener(LoginFailureListener(listener, service, activity))
            }
        }
    }

    /** The server verifies the signed-in account's code and binds it; then the user is queried. */
    fun bindAccount(activity: Activity, code: String, listener: LoginListener?) {
        AccountManager.scopeOf(activity).launch {
            // A successful bind reports the user returned by queryUser; a failed bind reports -5
            // through fail.
            if (Request.bindStoreAccount(payChannel, code)) listener?.onSuccess(PaySdk.queryUser()) else fail(listener)
        }
    }

    fun fail(listener: LoginListener?) {
        // The login error this class sends itself is -5 with the store-not-available text.
        listener?.onError(-5, "", PaySdk.context.getString(R.string.pay_sdk_store_not_available))
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        // With no activity, payment fails with -99, the not-supported code.
        val activity = request.activity ?: return callback.onFail(-99)
        PaySdk.checkHuaweiEnv(activity, false) { result ->
            if (result.isFailure) {
                Reporter.onEvent("pay_hw_env_fail_$payChannel")
                callback.onFail(-5)
                return@checkHuaweiEnv
            }
            // customData goes to the store as a JSON string payload, or null when absent.
            val payload = request.customData?.let { GsonProvider.gson.toJson(it) }
            val failure = OnFailureListener {
                Logger.d("store purchase intent fail $it")
                callback.onFail(-1)
            }
            if (isHonor) {
                // skuType is passed unchanged as the store's product type.
                HonorIap.getIapClient(activity).createPurchaseIntent(request.sku.id, request.sku.skuType, payload)
                    .addOnSuccessListener { openPayPage(activity, it, request, callback) }.addOnFailureListener(failure)
            } else {
                // Huawei's result wraps the pay page in resolution, while Honor's success value is
                // the PendingIntent itself.
                Iap.getIapClient(activity).createPurchaseIntent(request.sku.id, request.sku.skuType, payload)
                    .addOnSuccessListener { openPayPage(activity, it.resolution, request, callback) }
                    .addOnFailureListener(failure)
            }
        }
    }

    private fun openPayPage(activity: Activity, page: PendingIntent?, request: PayRequest, callback: PayCallback) {
        // The launcher opens the store's page and hands its ActivityResult to verify; a false
        // return fails with -1.
        val opened = ResultLauncherCreator.createActivityResultLauncher(activity, null, page) {
            verify(activity, it, request, callback)
        }
        if (!opened) callback.onFail(-1)
    }

    private fun verify(activity: Activity, result: ActivityResult, request: PayRequest, callback: PayCallback) {
        val data = result.data
        // A cancelled or failed store page, or one with no data, counts as not paid.
        if (result.resultCode != Activity.RESULT_OK || data == null) return callback.onFail(-1)
        AccountManager.scopeOf(activity).launch {
            val verified = if (isHonor) {
                // Honor returns a purchase token, while Huawei returns the purchase data and its
                // signature; a missing extra is sent as an empty string.
                Request.verifyHonor(data.getStringExtra("purchaseToken") ?: "", request.customData)
            } else {
                Request.verifyHuawei(
                    data.getStringExtra("inAppPurchaseData") ?: "",
                    data.getStringExtra("inAppDataSignature") ?: "", request.customData
                )
            }
            // Payment succeeds only once the server confirms the purchase.
            if (verified) callback.onSuccess() else callback.onFail(-1)
        }
    }

    /** Takes the store's prices of the skus of this channel, unless noVali skips the store. */
    override fun configureSkus(noVali: Boolean, skus: List<Sku>) {
        val mine = skus.filter { it.payChannel == payChannel }
        // Honor skus and runs with noVali keep the server's prices, and an empty list makes no
        // store call.
        if (noVali || isHonor || mine.isEmpty()) return
        // The answer arrives after configureSkus returns and updates the caller's Sku objects in
        // place.
        Iap.getIapClient(PaySdk.context).obtainProductInfo(mine.map { it.id }, 2).addOnSuccessListener { products ->
            products.forEach { product ->
                mine.filter { it.id == product.productId }.forEach {
                    // The store gives micro-units, and dividing by 10_000 gives fen, e.g.
                    // 6_000_000 micros become 600.
                    it.storePrice = product.microsPrice / 10_000
                    // A zero or negative intro price means none, so storeIntroPrice stays null and
                    // the price helpers fall back.
                    it.storeIntroPrice = product.subSpecialPriceMicros.takeIf { micros -> micros > 0 }?.div(10_000)
                }
            }
        }
    }
}
