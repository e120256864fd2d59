package com.tools.pay

import com.tools.pay.entity.User

interface LoginListener {
    fun onStart()

    /**
     * @param source the error code, messageInfo the server's text or code, message the text shown
     */
    fun onError(source: Int, messageInfo: String, message: String)

    fun onSuccess(user: User?)
}
