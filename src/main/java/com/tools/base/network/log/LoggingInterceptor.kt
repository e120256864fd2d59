/*
 * Logs OkHttp traffic when the builder enables it: the method, URL, headers and body before the
 * call proceeds, then the status, URL, elapsed milliseconds and body once it returns. Each entry
 * is joined into one text and cut into chunks of maxLineLength.
 */
package com.tools.base.network.log

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Stays 0 until initLogConfig runs, and 0 means print sends each text whole.
 */
private var maxLineLength = 0

/** Sets how logcat lines are cut: a logcat entry holds about 4000 characters. */
fun initLogConfig() {
    maxLineLength = 3800
}

/**
 * Logs each request and its response to logcat, under the tags given to the [Builder].
 */
class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!builder.loggable) return chain.proceed(request)
        if (builder.logRequest) {
            // The body is copied into a Buffer and read as UTF-8; a request without a body gives
            // an empty part, which print drops.
            val body = request.body?.let { Buffer().apply { it.writeTo(this) }.readUtf8() }.orEmpty()
            print(builder.requestTag, listOf("${request.method} ${request.url}", request.headers.toString().trim(), body))
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        if (builder.logResponse) {
            val ms = (System.nanoTime() - start) / 1_000_000
            // peekBody reads a copy, so the caller still gets the full body from the returned
            // response.
            val body = response.peekBody(Long.MAX_VALUE).string()
            print(builder.responseTag, listOf("${response.code} ${request.url} (${ms}ms)", body))
        }
        return response
    }

    private fun print(tag: String, parts: List<String>) {
        val line = if (builder.hideVerticalLine) "" else "│ "
        val text = parts.filter { it.isNotEmpty() }.joinToString("\n") { line + it }
        // coerceAtLeast(1) keeps an empty text from asking chunked for size 0, which it rejects;
        // with 3800, a 9000-character text prints as 3800, 3800 and 1400.
        val size = if (maxLineLength > 0) maxLineLength else text.length.coerceAtLeast(1)
        text.chunked(size).forEach { Log.println(builder.level, tag, it) }
    }

    class Builder {
        internal var loggable = false
        internal var level = Log.DEBUG
        internal var logRequest = false
        internal var logResponse = false
        internal var requestTag = "Request"
        internal var responseTag = "Response"
        internal var hideVerticalLine = false

        fun loggable(loggable: Boolean) = apply { this.loggable = loggable }

        fun setDefaultLevel() = apply { level = Log.DEBUG }

        fun logRequest() = apply { logRequest = true }

        fun request(tag: String) = apply { requestTag = tag }

        fun logResponse() = apply { logResponse = true }

        fun response(tag: String) = apply { responseTag = tag }

        fun hideVerticalLine() = apply { hideVerticalLine = true }

        fun build() = LoggingInterceptor(this)
    }
}
