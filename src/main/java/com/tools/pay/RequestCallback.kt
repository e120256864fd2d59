/*
 * Bridges an OkHttp callback to a suspended coroutine. RequestCallback uses the reified T to build
 * the Type of BaseResponse<T>. TypedRequestCallback parses the body with that Type and resumes the
 * continuation with the result, or with null.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume

/**
 * Resumes with the result of a BaseResponse<T>, or with null on a network, status or parse failure.
 */
inline fun <reified T> RequestCallback(continuation: CancellableContinuation<T?>): Callback =
    TypedRequestCallback(continuation, TypeToken.getParameterized(BaseResponse::class.java, T::class.java).type)

class TypedRequestCallback<T>(
    private val continuation: CancellableContinuation<T?>,
    private val type: Type
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // isActive keeps a cancelled coroutine from being resumed.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val json = try {
            // A non-2xx status or a missing body gives an empty string, and use closes the
            // response either way.
            response.use { r -> r.takeIf { it.isSuccessful }?.body?.string() }.orEmpty()
        } catch (e: IOException) {
            e.printStackTrace(); ""
        }
        val result = try {
            // Gson returns null for empty input, so a failed request also ends as a null result.
            GsonProvider.gson.fromJson<BaseResponse<T>>(json, type)?.result
        } catch (e: Exception) {
            e.printStackTrace(); null
        }
        if (continuation.isActive) continuation.resume(result)
    }
}
