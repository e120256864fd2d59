package com.tools.pay

import com.tools.pay.utils.Logger

/**
 * The pay SDK's events (pay results of each channel), written to its log.
 */
object Reporter {
    fun onEvent(event: String) {
        Logger.d("report $event")
    }
}
