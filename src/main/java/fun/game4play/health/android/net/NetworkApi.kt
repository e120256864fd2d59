package `fun`.game4play.health.android.net

import com.tools.base.network.BaseNetworkApi
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.utils.MMKvUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val apiService: ApiService by lazy { NetworkApi.getApi(ApiService::class.java, NetworkApi.baseUrl, true) }

/** Builds the app API's client: every request names the signed-in user by the ids login stored. */
object NetworkApi : BaseNetworkApi() {

    /** The API's base URL; the string resource `app_api_url` unless set before the first request. */
    var baseUrl: String = ""
        get() = field.ifEmpty { App.instance.getString(R.string.app_api_url) }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("user-id", MMKvUtils.getString("UserId"))
                    .header("auth-uid", MMKvUtils.getString("AuthUid"))
                    .build()
            )
        }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder =
        builder.addConverterFactory(GsonConverterFactory.create())
}
