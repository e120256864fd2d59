/*
 * Caches whether the server reports the client IP as blacklisted in isIpBlack, where null means
 * not yet known. checkIp queries in the background and answers through a callback; checkIpSync
 * queries inside the caller's coroutine. Both reuse a non-null cached value unless force is set,
 * and both run queryIpBlack under a timeout.
 */
package com.tools.pay.utils

import com.tools.pay.UserSettings
import com.tools.pay.AccountManager
import com.tools.pay.PaySdk
import com.tools.pay.StrategyCallback
import com.tools.pay.entity.StrategyResult
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine

object PayTool {

    var isIpBlack: Boolean? = null
        private set

    /**
     * 服务器异步检查ip
     * @param timeout 不传默认1500毫秒
     */
    fun checkIp(
        force: Boolean = false,
        timeout: Long = 1500L,
        callback: ((Boolean?) -> Unit)? = null
    ) {
        if (!force && isIpBlack != null) {
            callback?.invoke(isIpBlack)
            return
        }
        AccountManager.scope.launch {
            // If no answer arrives within the timeout, null is stored, so the next non-forced call
            // queries again.
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
            // The callback runs in a coroutine on AccountManager.scope, not on the caller's
            // thread.
            callback?.invoke(isIpBlack)
        }
    }

    fun isNewUser(): Boolean{
        return UserSettings.isNewUser
    }

    suspend fun queryIpBlack(): Boolean? {
        // Suspends until StrategyCallback resumes it with the parsed result or null.
        val res = suspendCancellableCoroutine<StrategyResult?> {
            val request =
                okhttp3.Request.Builder().url((PaySdk.payConfig.strategyUrl ?: "https://srtgy.xdplt.com") + "/api/v1/client/strategy/ip/belong/black/area")
                    .get()
                    .build()
            Request.getClient().newCall(request)
                .enqueue(StrategyCallback(it))
        }
        // A null result yields null, which callers treat as unknown.
        return res?.isBlack
    }

    /**
     * 服务器同步检查ip
     * @param timeout 不传默认1500毫秒
     */
    suspend fun checkIpSync(force: Boolean = false, timeout: Long = 1500L): Boolean? {
        if (force || isIpBlack == null) {
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
        }
        return isIpBlack
    }
}
