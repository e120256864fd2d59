/*
 * A push message as the backend sends it; read stays 0 unless the JSON sets it.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

class PushMessage {
    @SerializedName("id") var id: String = ""
    @SerializedName("title") var title: String? = null
    @SerializedName("msg") var msg: String? = null
    @SerializedName("read") var read: Int = 0
}
