/*
 * Routes OkHttp logging output to LoginLogger: BODY-level messages are pretty-printed when they
 * parse as JSON and logged one line at a time, while other levels are logged unchanged.
 */
package ai.dordevik.anurasdk.output.login

import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 打印网络请求日志，BODY 级别时格式化 JSON 并逐行打印
 */

object HttpLogPrinter {
    fun log(level: HttpLoggingInterceptor.Level, message: String) {
        when (level) {
            HttpLoggingInterceptor.Level.BODY -> {
                // Only BODY output depends on this flag; other levels reach LoginLogger.log
                // whatever its value.
                if (LoginLogger.enabled.value) {
                    var formatted: String = message
                    // A parse failure is swallowed, so text that merely starts with a brace or
                    // bracket is logged as received.
                    try {
                        when {
                            message.startsWith("{") -> formatted = JSONObject(message).toString(4)
                            message.startsWith("[") -> formatted = JSONArray(message).toString(4)
                        }
                    } catch (e: JSONException) {
                    }
                    // Trailing empty pieces are dropped, so a final separator adds no blank log
                    // line.
                    val lines = formatted.split(LoginLogger.LINE_SEPARATOR.toRegex()).dropLastWhile {
                        it.isEmpty()
                    }.toTypedArray()
                    for (line in lines) {
                        LoginLogger.log(line)
                    }
                }
            }

            else -> LoginLogger.log(message)
        }
    }
}
