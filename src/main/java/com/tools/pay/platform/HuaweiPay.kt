package com.tools.pay.platform

import android.app.Activity
import android.widget.Toast
import com.hihonor.iap.sdk.Iap as HonorIap
import com.huawei.hms.iap.Iap
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.entity.Sku
import com.tools.pay.utils.PayUtils

/**
 * Checks that the store (Huawei's IAP, or Honor's on an Honor phone) can pay here; with autoProcess
 * the user is told when it cannot.
 */
fun PaySdk.checkHuaweiEnv(activity: Activity, autoProcess: Boolean, callback: (Result<Unit>) -> Unit) {
    val fail = { e: Exception ->
        if (autoProcess) Toast.makeText(activity, R.string.pay_sdk_store_not_available, Toast.LENGTH_SHORT).show()
        callback(Result.failure(e))
    }
    val task = if (PayUtils.isSupportHonorPay()) HonorIap.getIapClient(activity).checkEnvReady()
    else Iap.getIapClient(activity).isEnvReady()
    task.addOnSuccessListener { callback(Result.success(Unit)) }.addOnFailureListener { fail(it) }
}

/** Checks HMS Core before a Huawei payment, telling the user when it is missing. */
fun PaySdk.checkHMSCore(activity: Activity) = checkHuaweiEnv(activity, true) {}

/** The price shown for sku in fen: the store's intro price or price once it answered, else the sku's. */
fun huaweiShowPrice(sku: Sku): Long = sku.storeIntroPrice ?: sku.storePrice ?: sku.showPrice

/** The renewal price in fen. */
fun huaweiSubPrice(sku: Sku): Long = sku.storePrice ?: sku.subscribePrice

/** The first period's (trial) price in fen. */
fun huaweiTrialPrice(sku: Sku): Long = sku.storeIntroPrice ?: sku.showPrice
