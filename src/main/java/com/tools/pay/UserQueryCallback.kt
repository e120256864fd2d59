/*
 * Adapts an OkHttp callback to a suspended coroutine. The continuation resumes with the parsed
 * User, or with null on network failure, a non-success status, an empty body or a parse error.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class UserQueryCallback(private val continuation: CancellableContinuation<User?>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a continuation that was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseString =
            response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }

        val data = if (responseString.isNotEmpty()) {
            try {
                // The TypeToken keeps the User type argument for Gson, and as? yields null when
                // result is absent.
                GsonProvider.gson.fromJson<BaseResponse<User>>(
                    responseString,
                    object : TypeToken<BaseResponse<User>>() {}.type
                )?.result as? User
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null

        if (continuation.isActive) continuation.resume(data)
    }
}
