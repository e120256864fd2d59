/*
 * Gson holder for a qrCode string; it stays null when the key is absent.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class DouGongPayData {
    @SerializedName("qrCode")
    var qrCode: String? = null
}
