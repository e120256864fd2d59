// Stand-in for the phone-number authentication SDK's result (com.mobile.auth.gatewayauth, not
// served): a code, a message and, for a login, the token, carried as JSON.
package com.mobile.auth.gatewayauth.model

import com.google.gson.Gson

class TokenRet(val code: String?, val msg: String?, val token: String?) {
    fun toJsonString(): String = Gson().toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String?): TokenRet = Gson().fromJson(json, TokenRet::class.java)
    }
}
