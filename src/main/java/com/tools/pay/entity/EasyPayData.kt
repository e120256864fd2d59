/*
 * Gson holder for an h5PayUrl string; it stays null when the key is missing.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class EasyPayData {
    @SerializedName("h5PayUrl")
    var h5PayUrl: String? = null
}
