package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * The push backend's answer; result holds a message or a page of messages.
 */
class PushResponse {
    @SerializedName("ret") var ret: Int = 0
    @SerializedName("serverTime") var serverTime: Long? = null
    @SerializedName("result") var result: Any? = null
}
