package com.tools.pay

import com.tools.pay.utils.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Logs the answer to binding the push device token; nothing waits for it.
 */
internal class BindCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.d("Push bind fail $e")
    }

    override fun onResponse(call: Call, response: Response) {
        Logger.d("Push bind ${response.code}")
        response.close()
    }
}
