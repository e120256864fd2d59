/*
 * Resumes a suspended caller with the whole BaseResponse<String> parsed from a successful body. It
 * resumes with null on network failure, an error status, or a read or parse error.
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

internal class StringResponseCallback(
    private val continuation: CancellableContinuation<BaseResponse<String>?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            try {
                val json = response.body?.string()
                val type = object : TypeToken<BaseResponse<String>>() {}.type
                // An empty body makes Gson return null rather than throw, so the caller is resumed
                // with null.
                val baseResponse: BaseResponse<String>? =
                    GsonProvider.gson.fromJson(json.orEmpty(), type)

                // The early return leaves the close and null-resume below only for error statuses
                // and caught exceptions.
                if (continuation.isActive) continuation.resume(baseResponse)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        response.close()
        if (continuation.isActive) continuation.resume(null)
    }
}
