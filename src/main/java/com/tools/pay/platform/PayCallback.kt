package com.tools.pay.platform

/**
 * The result of one payment. Codes: -1 not paid, -3 no order, -4 the channel's app is missing,
 * -5 the store is not available, -99 not supported.
 */
interface PayCallback {
    fun onSuccess()

    fun onFail(code: Int)
}
