/*
 * Gson-mapped user subscription details: next renewal timestamp, auto-renew amount and pay
 * channel, all nullable with null defaults, plus an open or closed renewal status.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户订阅信息
 */
data class SubscribeInfo(
    /**
     * 下次续订时间戳
     */
    @SerializedName("nextTime") var nextTime: Long? = null,
    /**
     * 金额 （自动续订的价格）
     */
    @SerializedName("amount") var amount: Long? = null,
    /**
     * 支付渠道
     */
    @SerializedName("payChannel") var payChannel: Int? = null,
    /**
     * 订阅状态 0关闭 1开启
     */
    @SerializedName("renewalStatus") var renewalStatus: Int = SUBSCRIBE_STATUS_NO
) {
    /**
     * Codes for renewalStatus, which defaults to SUBSCRIBE_STATUS_NO when no value is passed.
     */
    companion object {
        /**
         * 关闭
         */
        const val SUBSCRIBE_STATUS_NO = 0

        /**
         * 打开
         */
        const val SUBSCRIBE_STATUS_YES = 1
    }
}
