package `fun`.game4play.health.android.net

import com.tools.base.network.BaseNetworkApi
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.utils.MMKvUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private var service: Pair<String, ApiService>? = null

/** The app API's service for the current base URL. */
val apiService: ApiService
    @Synchronized get() = NetworkApi.baseUrl.let { url ->
        service?.takeIf { it.first == url }?.second
            ?: NetworkApi.getApi(ApiService::class.java, url, true).also { service = url to it }
    }

/** Builds the app API's client: every request names the signed-in user by the ids login stored. */
object NetworkApi : BaseNetworkApi() {

    /** The API's base URL: the system property `app.api.baseUrl`, else the string resource `app_api_url`. */
    val baseUrl: String
        get() = System.getProperty("app.api.baseUrl") ?: App.instance.getString(R.string.app_api_url)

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
