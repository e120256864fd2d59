package com.tools.pay.utils

import android.os.Build
import com.tools.pay.DeviceUtils
import com.tools.pay.PaySdk

/**
 * Which stores this device can pay through: a Huawei or Honor phone with the store's service app.
 */
object PayUtils {
    fun isSupportHuaweiPay(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) && DeviceUtils.isPackageInstalled(PaySdk.context, "com.huawei.hwid")

    fun isSupportHonorPay(): Boolean =
        Build.MANUFACTURER.equals("HONOR", true) && DeviceUtils.isPackageInstalled(PaySdk.context, "com.hihonor.id")
}
