package com.tools.pay

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the logged-in pay user, when there is one, on each pay backend request.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userId = UserSettings.userId
        val request = if (UserSettings.isLogin() && !userId.isNullOrEmpty()) {
            chain.request().newBuilder().header("uid", userId).build()
        } else chain.request()
        return chain.proceed(request)
    }
}
