/*
 * Turns an OkHttp reply into the List<SubscribeStatus> awaited by a suspended coroutine. Network
 * failure, a non-success status, an unreadable or empty body and JSON that fails to parse all end
 * in resuming with null. Every resume is guarded by isActive, so a caller that was cancelled
 * meanwhile is left alone.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.SubscribeStatus
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class SubscribeStatusListCallback(
    private val continuation: CancellableContinuation<List<SubscribeStatus>?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseJson = try {
            response.use { r -> r.takeIf { it.isSuccessful }?.body?.string().orEmpty() }
        } catch (e: IOException) {
            e.printStackTrace(); ""
        }
        val result = if (responseJson.isNotEmpty()) {
            try {
                val type = object : TypeToken<BaseResponse<List<SubscribeStatus>>>() {}.type
                val baseResponse =
                    GsonProvider.gson.fromJson<BaseResponse<List<SubscribeStatus>>>(
                        responseJson,
                        type
                    )

                // If Gson returned null or result is null, the is-check fails and the caller gets
                // null.
                baseResponse?.result.takeIf { it is List<*> }
            } catch (e: Exception) {
                e.printStackTrace(); null
            }
        } else {
            null
        }

        if (continuation.isActive) continuation.resume(result)
    }
}
