package com.tools.pay.utils

import android.util.Log

object Logger {
    /** Set from PaySdk.payConfig.logEnable at init. */
    var enable = false

    @JvmStatic
    fun d(msg: String) {
        if (enable) Log.d("PaySdk", msg)
    }
}
