/*
 * Suspends a coroutine on an OkHttp call and resumes it with the StrategyResult from the
 * response's result field. It resumes with null instead after a network error, a non-2xx status,
 * an unreadable or empty body, or a parse failure. The isActive checks skip resuming a coroutine
 * that has already been cancelled.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.StrategyResult
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class StrategyCallback(
        private val continuation: CancellableContinuation<StrategyResult?>
) : Callback {

    class StrategyTypeToken : TypeToken<BaseResponse<StrategyResult>>()

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()

        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val strategyResp = if (response.isSuccessful) {
            try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else {
            // A failed status only closes the body, which releases the connection, and yields no
            // JSON.
            response.body?.close()
            ""
        }

        val strategy = if (strategyResp.isNotEmpty()) {
            try {
                GsonProvider.gson
                        .fromJson<BaseResponse<StrategyResult?>>(
                                strategyResp,
                                StrategyTypeToken().type
                        )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null

        if (continuation.isActive) {
            // The result is unwrapped only here, so a parse that gave null and a response with no
            // result both resume with null.
            continuation.resume(strategy?.result as?StrategyResult)
        }
    }
}
