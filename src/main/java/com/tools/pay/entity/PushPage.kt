/*
 * One page of push messages; data is null when the JSON omits it.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class PushPage {
    @SerializedName("data") var data: List<PushMessage>? = null
}
