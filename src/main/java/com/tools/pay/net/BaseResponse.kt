package com.tools.pay.net

import com.google.gson.annotations.SerializedName
import com.tools.pay.MessageHolder

/**
 * The pay backend's answer: a message with its code, and the result.
 */
class BaseResponse<out T> : MessageHolder() {
    @SerializedName("result")
    val result: T? = null

    val isSuccess: Boolean
        get() = message?.isSuccess == true
}
