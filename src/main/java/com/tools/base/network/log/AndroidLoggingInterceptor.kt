/*
 * Creates a logging interceptor that logs both requests and responses under caller-chosen tags,
 * with logging turned on or off by isDebug.
 */
package com.tools.base.network.log

/**
 * 创建日志拦截器的类
 */
object AndroidLoggingInterceptor {

    @JvmStatic
    fun createLoggingInterceptor(isDebug: Boolean = false,
                                 hideVerticalLine: Boolean = false,
                                 requestTag: String = "Request",
                                 responseTag: String = "Response"): LoggingInterceptor {
        initLogConfig()
        // The two branches differ only in the hideVerticalLine call; every other builder step is
        // identical.
        return if (hideVerticalLine) {
            LoggingInterceptor.Builder()
                    .loggable(isDebug)
                    .setDefaultLevel()
                    .logRequest()
                    .request(requestTag)
                    .logResponse()
                    .response(responseTag)
                    .hideVerticalLine()
                    .build()
        } else {
            LoggingInterceptor.Builder()
                    .loggable(isDebug)
                    .setDefaultLevel()
                    .logRequest()
                    .request(requestTag)
                    .logResponse()
                    .response(responseTag)
                    .build()
        }
    }
}
