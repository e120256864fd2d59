package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * page: com.tools.pay.entity
 * model: Coin
 */
data class Coin(@SerializedName("totalCoin") var totalCoin: Long,
                @SerializedName("todayCoin") var todayCoin: Long) {
}
