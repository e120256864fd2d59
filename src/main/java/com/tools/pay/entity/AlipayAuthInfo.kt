package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * page: com.tools.pay.entity
 * model: AlipayAuthInfo
 */
data class AlipayAuthInfo(
    @SerializedName("authInfo")
    var authInfo: String? = null
)
