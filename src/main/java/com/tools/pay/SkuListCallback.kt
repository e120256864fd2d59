/*
 * Bridges an OkHttp callback to a suspended coroutine by resuming the continuation with the parsed
 * Sku list. It resumes with null on network failure, an unsuccessful status, an empty or
 * unreadable body, or bad JSON. Each path checks isActive first, so a cancelled caller is not
 * resumed.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Sku列表答复
 */
class SkuListCallback(private val continuation: CancellableContinuation<List<Sku>?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseJson = try {
            // use closes the response on every path, and a non-success status becomes an empty
            // string and so a null result.
            response.use { r -> r.takeIf { it.isSuccessful }?.body?.string().orEmpty() }
        } catch (e: IOException) {
            e.printStackTrace(); ""
        }
        val result = if (responseJson.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson
                val type = object : TypeToken<BaseResponse<List<Sku>>>() {}.type
                val baseResponse = gson.fromJson<BaseResponse<List<Sku>>>(responseJson, type)
                baseResponse?.result.takeIf { it is List<*> }
            } catch (e: Exception) {
                e.printStackTrace(); null
            }
        } else null

        if (continuation.isActive) continuation.resume(result)
    }
}
