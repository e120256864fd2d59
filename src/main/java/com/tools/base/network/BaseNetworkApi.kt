/*
 * Builds Retrofit service objects whose OkHttp client and Retrofit builder are shaped by
 * subclasses through two abstract hooks. getApi sets the base URL and a fresh client from
 * createHttpClient, then passes the builder to setRetrofitBuilder before building the service.
 */
package com.tools.base.network

/**
 * 网络Api的基类
 */
abstract class BaseNetworkApi {

    abstract fun setHttpClientBuilder(builder: okhttp3.OkHttpClient.Builder): okhttp3.OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: retrofit2.Retrofit.Builder): retrofit2.Retrofit.Builder

    fun createHttpClient(): okhttp3.OkHttpClient {
        var httpClientBuilder: okhttp3.OkHttpClient.Builder = okhttp3.OkHttpClient.Builder()
        httpClientBuilder = setHttpClientBuilder(httpClientBuilder)
        return httpClientBuilder.build()
    }

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String, type: Boolean): T {
        var retrofitBuilder: retrofit2.Retrofit.Builder = retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
        // Applied after baseUrl and client are set, so a subclass may override either one.
        retrofitBuilder = setRetrofitBuilder(retrofitBuilder)
        return retrofitBuilder.build().create(serviceClass)
    }
}
