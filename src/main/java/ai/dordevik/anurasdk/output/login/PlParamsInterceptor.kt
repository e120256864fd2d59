package ai.dordevik.anurasdk.output.login

import app.login.ChannelProvider
import app.login.DeviceBrandProvider
import app.login.DeviceModelProvider
import app.login.OsVersionProvider
import app.login.SimOperatorProvider
import app.login.SourceProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's channel and source and the device's brand, model, OS version and SIM operator to
 * every login call.
 */
class PlParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameter("channel", "${ChannelProvider()}")
            .addQueryParameter("source", "${SourceProvider()}")
            .addQueryParameter("brand", "${DeviceBrandProvider()}")
            .addQueryParameter("model", "${DeviceModelProvider()}")
            .addQueryParameter("osv", "${OsVersionProvider()}")
            .addQueryParameter("op", "${SimOperatorProvider()}")
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
