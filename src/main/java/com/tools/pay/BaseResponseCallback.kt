/*
 * Turns an asynchronous OkHttp call into a suspended result. The caller's cancellable continuation
 * is resumed with the response parsed as BaseResponse<String>, or with null after a network
 * failure, a non-2xx status or a parse error.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class BaseResponseCallback(
        private val continuation: CancellableContinuation<BaseResponse<String>?>
) : Callback {

    /**
     * Subclassing TypeToken keeps the generic argument, so Gson can build BaseResponse<String>
     * despite type erasure.
     */
    class BaseResponseStringType : TypeToken<BaseResponse<String>>()

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val resp = if (response.isSuccessful) {
            try {
                // A missing body becomes "", for which Gson returns null rather than throwing.
                val json = response.body?.string() ?: ""
                GsonProvider.gson.fromJson<BaseResponse<String>>(
                        json,
                        BaseResponseStringType().type
                )
            } catch (e: Exception) {
                null.also {
                    e.printStackTrace()
                }
            }
        } else null.also { response.close() }
        if (continuation.isActive) {
            continuation.resume(resp)
        }
    }
}
