package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * An order made by the server: its id, and what the channel's app needs to pay it (Alipay's
 * order string, or WeChat's pay request fields).
 */
class CommonPayReq {
    @SerializedName("orderId") var orderId: String? = null
    @SerializedName("orderInfo") var orderInfo: String? = null
    @SerializedName("appId") var appId: String? = null
    @SerializedName("partnerId") var partnerId: String? = null
    @SerializedName("prepayId") var prepayId: String? = null
    @SerializedName("nonceStr") var nonceStr: String? = null
    @SerializedName("timeStamp") var timeStamp: String? = null
    @SerializedName("packageValue") var packageValue: String? = null
    @SerializedName("sign") var sign: String? = null
}
