/*
 * Bridges an OkHttp call to a suspended coroutine, which resumes with the PkgConfig found in the
 * response's result field, or with null. Reading and parsing are separate steps: a failed read, a
 * non-2xx status or an empty body all leave an empty string, which skips parsing.
 */
package com.tools.pay

import com.tools.pay.entity.PkgConfig
import com.tools.pay.net.BaseResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class PkgConfigCallback(
        private val continuation: CancellableContinuation<PkgConfig?>
) : Callback {

    /**
     * Keeps the generic type, so Gson can build BaseResponse<PkgConfig>.
     */
    class PkgConfigTypeToken : TypeToken<BaseResponse<PkgConfig>>()

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val json = if (response.isSuccessful) {
            try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            }
        } else {
            response.close()
            ""
        }
        val pkgConfig = if (json.isNotEmpty()) {
            try {
                // The safe cast turns a missing or mismatched result into null instead of
                // throwing.
                GsonProvider.gson
                        .fromJson<BaseResponse<PkgConfig>>(json, PkgConfigTypeToken().type)
                        ?.result as?PkgConfig
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        if (continuation.isActive) {
            continuation.resume(pkgConfig)
        }
    }
}
