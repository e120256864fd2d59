/*
 * Sends the pay SDK's HTTP calls to a backend whose base URL comes from the pay config: login,
 * logout, subscription info, order creation and status, Alipay auth parameters, VIP audit and
 * store purchase verification. Each suspending method builds a request, enqueues it on OkHttp
 * inside suspendCancellableCoroutine and passes the continuation to a small Callback class. That
 * class parses the body with Gson into BaseResponse and resumes with the parsed value, or with
 * null when the network, status or parsing fails. login and logout instead block on execute() and
 * return false on any exception. Two lazily built clients share connection specs but differ in
 * timeouts and interceptors.
 */
package com.tools.pay.net

import androidx.annotation.WorkerThread
import com.google.gson.reflect.TypeToken
import com.tools.pay.CommonParamsInterceptor
import com.tools.pay.GsonProvider
import com.tools.pay.HeaderInterceptor
import com.tools.pay.LoggingInterceptor2
import com.tools.pay.PaySdk
import com.tools.pay.SandBox
import com.tools.pay.UserSettings
import com.tools.pay.entity.AlipayAuthInfo
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.PayOrderStatus
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.tools.pay.toJsonBody
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.internal.EMPTY_REQUEST
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * 网络请求
 */
internal object Request {
    /**
     * Header name that login sends with the value "true"; the other requests here do not set it.
     */
    const val HEAD_REGISTER = "Register"

    /**
     * Built on first access by LongTimeoutClientProvider, so the logEnable check inside it reads
     * PaySdk.payConfig only once, at that moment; later config changes do not alter the built
     * client.
     */
    @get:JvmName("longTimeoutClient")
    private val client by lazy(LongTimeoutClientProvider)
    /**
     * Used only by logout, so logout gets the 10-second timeouts and the shorter interceptor
     * chain.
     */
    private val logoutClient by lazy(ShortTimeoutClientProvider)

    /**
     * Adds the query only when payChannel is non-null, e.g. 3 gives
     * ".../subscribe/info?payChannel=3" and null gives the bare path; resolves to null on any
     * failure.
     */
    suspend fun getSubscribeInfo(payChannel: Int?): SubscribeInfo? {
        val url = StringBuilder("${getBaseUrl2()}/api/v1/user/subscribe/info").apply {
            if (null != payChannel) {
                append("?payChannel=")
                append(payChannel)
            }
        }.toString()
        // Suspends until SubscribeInfoCallback resumes the continuation from OkHttp's callback
        // thread.
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            getClient().newCall(request).enqueue(SubscribeInfoCallback(continuation))
        }
    }

    /**
     * Runs the call synchronously with execute(), so it blocks the calling thread until the
     * response or a timeout.
     */
    @WorkerThread
    fun login(): Boolean {
        val url = "${getBaseUrl2()}/api/v2/user/login"
        // The empty POST body comes from OkHttp's internal constant, so no JSON is sent; only the
        // Register header marks the call.
        val request = okhttp3.Request.Builder().url(url).header(HEAD_REGISTER, "true")
            .post(EMPTY_REQUEST).build()
        return try {
            val response = getClient().newCall(request).execute()
            // use closes the response; a non-2xx status gives an empty body instead of reading it.
            val responseBody = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            // Gson returns null for an empty string, so a failed status ends as baseResponse null
            // and the method returns false without throwing.
            val baseResponse: BaseResponse<User>? = GsonProvider.gson
                .fromJson(responseBody, object : TypeToken<BaseResponse<User>>() {}.type)
            val success = null != baseResponse && baseResponse.isSuccess
            if (success) {
                // isNewUser is written only after a successful login; a missing result or flag
                // stores false.
                UserSettings.isNewUser = baseResponse?.result?.isNewUser == true
            }
            success
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns true only when the parsed response has a message whose isSuccess is true; a null
     * response or a null message gives false.
     */
    suspend fun auditVip(name: String, pwd: String): Boolean {
        val url = "${getBaseUrl2()}/api/v1/vip/audit"
        val params = mapOf("name" to name, "pwd" to pwd)
        return suspendCancellableCoroutine<BaseResponse<String>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).apply { post(params.toJsonBody()) }.build()
            getClient().newCall(request).enqueue(AuditCallback(continuation))
        }?.run { message?.isSuccess } == true
    }

    /**
     * Resumes with the parsed BaseResponse, or null on failure; each isActive check keeps the
     * callback from resuming a continuation that is already cancelled or completed.
     */
    class AuditCallback(
        private val continuation: CancellableContinuation<BaseResponse<String>?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            var baseResponse: BaseResponse<String>? = null
            // A non-2xx status skips reading the body and resumes with null.
            if (response.isSuccessful) {
                val responseBodyString = response.body?.string() ?: ""
                try {
                    baseResponse = GsonProvider.gson.fromJson(responseBodyString,
                        object : TypeToken<BaseResponse<String>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(baseResponse)
        }
    }

    /**
     * orderId is inserted into the path as given, with no encoding applied here.
     */
    suspend fun getPayOrderStatus(orderId: String): PayOrderStatus? {
        val url = "${getBaseUrl2()}/api/v1/sku/payment/$orderId"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            getClient().newCall(request).enqueue(PayOrderStatusCallback(continuation))
        }
    }

    /**
     * Resumes with a PayOrderStatus, or null when the call fails, the status is not 2xx, the body
     * is empty or parsing fails.
     */
    class PayOrderStatusCallback(
        private val continuation: CancellableContinuation<PayOrderStatus?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            // An empty string here stands for both a failed status and a missing body, and either
            // skips parsing.
            val responseBodyString = if (response.isSuccessful) response.body?.string() ?: "" else ""
            var result: PayOrderStatus? = null
            if (responseBodyString.isNotEmpty()) {
                try {
                    // The wildcard type plus the is-check below keep the result only if Gson
                    // actually produced a PayOrderStatus; any other shape leaves result null.
                    val baseResponse: BaseResponse<*>? =
                        GsonProvider.gson.fromJson(responseBodyString,
                            object : TypeToken<BaseResponse<PayOrderStatus>>() {}.type)
                    val any = baseResponse?.result
                    if (any is PayOrderStatus) {
                        result = any
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(result)
        }
    }

    /**
     * Resolves to the auth info from the response's result field, or null on any failure.
     */
    suspend fun getAlipayAuthParam(): AlipayAuthInfo? {
        val url = "${getBaseUrl2()}/api/v1/user/ali/auth/param"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            getClient().newCall(request).enqueue(AlipayAuthCallback(continuation))
        }
    }

    class AlipayAuthCallback(
        private val continuation: CancellableContinuation<AlipayAuthInfo?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            // Reading the body can throw IOException mid-stream, so this falls back to "" and the
            // callback still resumes the continuation.
            val responseBodyString = try {
                response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            } catch (e: IOException) {
                e.printStackTrace(); ""
            }
            var result: AlipayAuthInfo? = null
            if (responseBodyString.isNotEmpty()) {
                try {
                    val baseResponse: BaseResponse<*>? =
                        GsonProvider.gson.fromJson(responseBodyString,
                            object : TypeToken<BaseResponse<AlipayAuthInfo>>() {}.type)
                    val any = baseResponse?.result
                    if (any is AlipayAuthInfo) {
                        result = any
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(result)
        }
    }

    /**
     * Judges success from the raw JSON with org.json rather than Gson: {"message":{"code":200}}
     * gives true, while a missing code reads as 0 via optInt and gives false.
     */
    @WorkerThread
    fun logout(): Boolean {
        val url = "${getBaseUrl2()}/api/v1/user/logout"
        val request = okhttp3.Request.Builder().url(url).get().build()
        return try {
            val response = logoutClient.newCall(request).execute()
            val responseBody = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            // An empty body from a failed status makes the JSONObject constructor throw, which the
            // catch turns into false.
            val assetMessage = JSONObject(responseBody).optJSONObject("message")
            val code = assetMessage?.optInt("code")
            code != null && 200 == code
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 获取基础URL
     */
    fun getBaseUrl2(): String {
        return if (PaySdk.payConfig.environment == SandBox) {
            "https://pay-sandbox.example"
        } else if (PaySdk.payConfig.baseUrl.isNullOrEmpty()) {
            "https://pay.example"
        } else {
            // The fallback to "" is reached only if baseUrl turns null between the check above and
            // this read.
            PaySdk.payConfig.baseUrl?.removeSuffix("/") ?: ""
        }
    }

    /**
     * 创建SKU支付订单
     */
    suspend fun createSkuPayOrder(
        skuId: String, customData: Map<String, Any?>?, userName: String?
    ): CommonPayReq? {
        // Builds the JSON body map; keys whose arguments are null are left out rather than sent as
        // null.
        val url = "${getBaseUrl2()}/api/v1/sku/payment/pay"
        val payMap = mutableMapOf<String, Any?>()
        payMap["skuId"] = skuId
        payMap["payType"] = 1
        // 添加商品扩展字段
        customData?.let {
            // customData is serialized to a JSON string first, so the body carries it as a string
            // value, not as a nested object.
            payMap["customData"] = GsonProvider.gson.toJson(it)
        }
        // 添加用户名
        userName?.let {
            payMap["userName"] = it
        }
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(payMap.toJsonBody()).build()
            getClient().newCall(request).enqueue(CreateOrderCallback(continuation))
        }
    }

    /**
     * Same parsing as the other result callbacks, but resumes with the CommonPayReq from result or
     * null.
     */
    class CreateOrderCallback(
        private val continuation: CancellableContinuation<CommonPayReq?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            val responseBodyString = try {
                response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
            } catch (e: IOException) {
                e.printStackTrace(); ""
            }
            var result: CommonPayReq? = null
            if (responseBodyString.isNotEmpty()) {
                try {
                    val baseResponse: BaseResponse<*>? =
                        GsonProvider.gson.fromJson(responseBodyString,
                            object : TypeToken<BaseResponse<CommonPayReq>>() {}.type)
                    val any = baseResponse?.result
                    if (any is CommonPayReq) {
                        result = any
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(result)
        }
    }

    /**
     * Returns the long-timeout client; the first call builds it.
     */
    fun getClient(): OkHttpClient {
        return client
    }

    /**
     * Serializes with the shared Gson instance, so its settings match the parsing done in the
     * callbacks.
     */
    fun toJson(data: Any): String {
        return GsonProvider.gson.toJson(data)
    }

    /** Has the server verify a store account's authorization code and bind the account to this device's user. */
    suspend fun bindStoreAccount(payChannel: Int, code: String): Boolean {
        // payChannel 7 selects the honor login path and every other value selects huawei; both
        // responses go through HuaweiVerifyCallback.
        val url = "${getBaseUrl2()}/api/v1/user/${if (payChannel == 7) "honor" else "huawei"}/login"
        return suspendCancellableCoroutine<BaseResponse<String>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(mapOf("code" to code).toJsonBody()).build()
            getClient().newCall(request).enqueue(HuaweiVerifyCallback(continuation))
        }?.run { message?.isSuccess } == true
    }

    /**
     * Sends the purchase data and signature unchanged as originalJson and dataSignature; true only
     * when message.isSuccess is true.
     */
    suspend fun verifyHuawei(
        purchaseData: String, signature: String, customData: Map<String, Any?>?
    ): Boolean {
        val url = "${getBaseUrl2()}/api/v1/payment/huawei/verify"
        val payMap = mutableMapOf<String, Any?>()
        payMap["originalJson"] = purchaseData
        payMap["dataSignature"] = signature
        // 添加商品扩展字段
        customData?.let {
            payMap["customData"] = GsonProvider.gson.toJson(it)
        }
        return suspendCancellableCoroutine<BaseResponse<String>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).apply {
                post(payMap.toJsonBody())
            }.build()
            getClient().newCall(request).enqueue(HuaweiVerifyCallback(continuation))
        }?.run { message?.isSuccess } == true
    }

    /**
     * Parses the body into BaseResponse<String> on a 2xx status and resumes with it, or with null;
     * unlike the result callbacks, failures in onFailure are not printed.
     */
    class HuaweiVerifyCallback(
        private val continuation: CancellableContinuation<BaseResponse<String>?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            var baseResponse: BaseResponse<String>? = null
            if (response.isSuccessful) {
                val responseBodyString = response.body?.string() ?: ""
                try {
                    baseResponse = GsonProvider.gson.fromJson(responseBodyString,
                        object : TypeToken<BaseResponse<String>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(baseResponse)
        }
    }

    /**
     * Sends the purchase token with the optional customData string and applies the same
     * message.isSuccess test as verifyHuawei.
     */
    suspend fun verifyHonor(
        purchaseToken: String, customData: Map<String, Any?>?
    ): Boolean {
        val url = "${getBaseUrl2()}/api/v1/payment/honor/verify"
        val payMap = mutableMapOf<String, Any?>()
        payMap["purchaseToken"] = purchaseToken
        // 添加商品扩展字段
        customData?.let {
            payMap["customData"] = GsonProvider.gson.toJson(it)
        }
        return suspendCancellableCoroutine<BaseResponse<String>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).apply {
                post(payMap.toJsonBody())
            }.build()
            getClient().newCall(request).enqueue(HonorVerifyCallback(continuation))
        }?.run { message?.isSuccess } == true
    }

    /**
     * Same behavior as HuaweiVerifyCallback.
     */
    class HonorVerifyCallback(
        private val continuation: CancellableContinuation<BaseResponse<String>?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            var baseResponse: BaseResponse<String>? = null
            if (response.isSuccessful) {
                val responseBodyString = response.body?.string() ?: ""
                try {
                    baseResponse = GsonProvider.gson.fromJson(responseBodyString,
                        object : TypeToken<BaseResponse<String>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(baseResponse)
        }
    }

    /**
     * Resumes with a SubscribeInfo from the result field, or null when the call fails, the status
     * is not 2xx, the body is empty or the parsed result has another type.
     */
    class SubscribeInfoCallback(
        private val continuation: CancellableContinuation<SubscribeInfo?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            if (continuation.isActive) continuation.resume(null)
        }

        override fun onResponse(call: Call, response: okhttp3.Response) {
            val responseBodyString = if (response.isSuccessful) response.body?.string() ?: "" else ""
            var result: SubscribeInfo? = null
            if (responseBodyString.isNotEmpty()) {
                try {
                    val baseResponse: BaseResponse<*>? =
                        GsonProvider.gson.fromJson(responseBodyString,
                            object : TypeToken<BaseResponse<SubscribeInfo>>() {}.type)
                    val any = baseResponse?.result
                    if (any is SubscribeInfo) {
                        result = any
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) continuation.resume(result)
        }
    }

    /**
     * Passed to lazy as the initializer. It gives 20-second connect, read and write timeouts and
     * adds HeaderInterceptor, then CommonParamsInterceptor, then the optional logger. Application
     * interceptors run in the order they were added, so the logger sees the request after the
     * other two have changed it.
     */
    object LongTimeoutClientProvider : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // The first spec negotiates TLS 1.2 down to 1.0 with every enabled cipher suite, and
            // the CLEARTEXT spec lets plain http URLs connect as well.
            val connectionSpecs = listOf(
                ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                    .allEnabledCipherSuites()
                    .build(),
                ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
            )
            return OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).connectionSpecs(connectionSpecs)
                .addInterceptor(HeaderInterceptor()).addInterceptor(CommonParamsInterceptor())
                .apply {
                    if (PaySdk.payConfig.logEnable) {
                        addInterceptor(LoggingInterceptor2())
                    }
                }.build()
        }
    }

    /**
     * Uses 10-second timeouts and omits HeaderInterceptor, so requests on this client carry only
     * the common parameters and, when enabled, logging.
     */
    object ShortTimeoutClientProvider : () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            val connectionSpecs = listOf(ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites().build(),
                ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build())
            return OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true).connectionSpecs(connectionSpecs)
                .addInterceptor(CommonParamsInterceptor()).apply {
                    if (PaySdk.payConfig.logEnable) {
                        addInterceptor(LoggingInterceptor2())
                    }
                }.build()
        }
    }
}
