/*
 * Resumes a suspended coroutine with the BaseResponse<String> parsed from an OkHttp reply, or with
 * null for a network failure, an error status, or a read or parse error. Error statuses are closed
 * and rejected up front, and successful bodies are consumed by string().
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

internal class TypedStringResponseCallback(
    private val continuation: CancellableContinuation<BaseResponse<String>?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful == false) {
            response.close()
            if (continuation.isActive) continuation.resume(null)
            return
        }
        // This starts as null, so a read or parse failure still resumes the caller, with null.
        var baseResponse: BaseResponse<String>? = null
        try {
            val json = response.body?.string()
            val type = object : TypeToken<BaseResponse<String>>() {}.type
            baseResponse = GsonProvider.gson.fromJson(json.orEmpty(), type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The single resume point after the try lets success and caught failure share one isActive
        // check.
        if (continuation.isActive) continuation.resume(baseResponse)
    }
}
