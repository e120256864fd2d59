package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * A product sold through one pay channel; prices are in fen.
 */
data class Sku(
    @SerializedName("id") var id: String = "",
    @SerializedName("detail") var detail: String? = null,
    @SerializedName("payChannel") var payChannel: Int = 0,
    @SerializedName("subChannel") var subChannel: Int? = null,
    @SerializedName("skuType") var skuType: Int = 0,
    @SerializedName("customBusinessType") var customBusinessType: Int? = null,
    @SerializedName("days") var days: Int = 0,
    @SerializedName("trialDays") var trialDays: Int = 0,
    @SerializedName("isOnTrial") var isOnTrial: Boolean = false,
    @SerializedName("showPrice") var showPrice: Long = 0,
    @SerializedName("subscribePrice") var subscribePrice: Long = 0,
    @SerializedName("external") var external: String? = null,
) {
    /** The store's own prices in fen, filled by the Huawei/Honor platform when the store answers. */
    @Transient
    var storePrice: Long? = null

    @Transient
    var storeIntroPrice: Long? = null
}
