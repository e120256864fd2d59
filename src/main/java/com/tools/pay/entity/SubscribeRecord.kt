package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户的订阅记录
 */
data class SubscribeRecord(
    @SerializedName("title") var title: String? = "",
    @SerializedName("vipStartTimeStr") var vipStartTimeStr: String? = "",
    @SerializedName("vipEndTimeStr") var vipEndTimeStr: String? = "",
    @SerializedName("appName") var appName: String? = "",     // 订阅方案名称
    @SerializedName("channelStr") var channelStr: String? = "",     // 支付渠道文字
    @SerializedName("channel") var channel: Int = 0,     // 支付渠道
    @SerializedName("payTimeStr") var payTimeStr: String? = "",     //支付时间
    @SerializedName("transactionId") var transactionId: String? = "",
    @SerializedName("payOrderId") var payOrderId: String? = "",     // 商家订单号
    @SerializedName("vipExpireStatus") var vipExpireStatus: Int = 0, // 会员过期状态
    @SerializedName("refundOrderStatus") var refundOrderStatus: Int = 0, // 退款订单状态
    @SerializedName("skuDays") var skuDays: Int = 0,          //  自动订阅有效天数
)
