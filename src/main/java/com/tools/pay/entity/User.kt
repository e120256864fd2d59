/*
 * The pay user as the server returns it. Because every parameter has a default, Kotlin gives the
 * class a no-arg constructor, so fields missing from the JSON keep these defaults: empty ids, null
 * optional fields and false flags.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") var id: String = "",
    @SerializedName("bizId") var bizId: String = "",
    @SerializedName("openId") var openId: String? = null,
    @SerializedName("phoneNum") var phoneNum: String? = null,
    @SerializedName("nickName") var nickName: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("isVip") var isVip: Boolean = false,
    @SerializedName("isForeverVip") var isForeverVip: Boolean = false,
    @SerializedName("expireTime") var expireTime: String? = null,
    @SerializedName("isNewUser") var isNewUser: Boolean = false,
    @SerializedName("paymentThirdPlatformUserId") var paymentThirdPlatformUserId: String? = null,
)
