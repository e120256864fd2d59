/*
 * Gson-mapped auto-renewal signing state for a user, with package, token and id.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户订阅状态，自动续订信息
 */
class SubscribeStatus {
    /**
     * Starts false, so an unset object reads as unsigned.
     */
    @SerializedName("isSign")
    var isSign = false

    @SerializedName("pkg")
    var pkg: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("id")
    var id: String? = null
}
