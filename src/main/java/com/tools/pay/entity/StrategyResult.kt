/*
 * The server's strategy answer; isBlack stays null when the field is absent.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class StrategyResult {
    @SerializedName("isBlack")
    var isBlack: Boolean? = null
}
