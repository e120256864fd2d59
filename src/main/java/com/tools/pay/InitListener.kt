/*
 * Receives the login state and the user, which may be null.
 */
package com.tools.pay

import com.tools.pay.entity.User

fun interface InitListener {
    fun onInitComplete(isLogin: Boolean, user: User?)
}
