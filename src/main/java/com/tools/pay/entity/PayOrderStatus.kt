/*
 * Payment order state parsed by Gson, with two derived flags that compare the raw status and
 * signStatus fields against the companion constants.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * page: com.tools.pay.entity
 * model: PayOrderStatus
 */
class PayOrderStatus {
    companion object {
        /**
         * order success state
         */
        const val PAY_ORDER_SUCCESS = 1

        /**
         * order fail state
         */
        const val PAY_ORDER_FAIL = 2

        /**
         * unSign status
         */
        const val SIGN_STATUS_UN_SIGN = "UNSIGN"

        /**
         * sign start status
         */
        const val SIGN_STATUS_START = "START"

        /**
         * sign success status,√
         */
        const val SIGN_STATUS_NORMAL = "NORMAL"
    }

    @SerializedName("skuPayOrderId")
    var skuPayOrderId: String? = null

    /**
     * Defaults to 0, which matches neither constant, so isPaySuccess is false when the key is
     * missing. A status of 2 also gives false.
     */
    @SerializedName("status")
    var status = 0

    @SerializedName("signStatus")
    var signStatus: String? = null

    @SerializedName("agreementNo")
    var agreementNo: String? = null

    @SerializedName("userSignId")
    var userSignId: String? = null

    val isPaySuccess: Boolean
        get() = status == PAY_ORDER_SUCCESS

    /**
     * Only the exact string "NORMAL" counts as success; "START", "UNSIGN", null or different
     * casing all give false.
     */
    val isSignSuccess: Boolean
        get() = signStatus == SIGN_STATUS_NORMAL
}
