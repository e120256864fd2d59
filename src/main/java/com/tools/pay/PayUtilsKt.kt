/*
 * Shared helpers: dp-to-pixel conversion, map-to-request-body builders for form and JSON posts, a
 * truncating number format and an activity liveness check.
 */
package com.tools.pay

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

val UNSET = 0

/**
 * Uses system display metrics, so 8 dp at density 2.0 gives 16f whatever the context's
 * configuration.
 */
fun dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun <K, V> Map<K, V>.toFormBody(): RequestBody {
    val builder = FormBody.Builder()
    // addEncoded sends keys and values as given, without URL-encoding; null values become the text
    // null.
    forEach { builder.addEncoded(it.key.toString(), it.value.toString()) }
    return builder.build()
}

/**
 * The JVM name keeps this wrapper from clashing with the extension below, which compiles to the
 * same static signature.
 */
@JvmName("toJsonBodyOf")
fun <K, V> toJsonBody(map: Map<K, V>): RequestBody = map.toJsonBody()

fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    return Gson().toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())
}

private val decimalFormat = DecimalFormat("#.##").apply {
    // DOWN truncates, so 1.239 formats as 1.23.
    roundingMode = RoundingMode.DOWN
}

fun Activity.isActive(): Boolean {
    return !isFinishing && !isDestroyed
}
