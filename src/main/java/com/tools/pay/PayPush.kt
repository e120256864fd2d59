/*
 * Starts the push SDK and talks to a notice HTTP service that lists, fetches, counts and marks
 * messages. init builds a shared query string (device token, app version, package, language) and
 * stores it in queryParams, and every request URL appends it after getHost(). Until init runs,
 * queryParams is empty and those URLs carry no device identity. Registration runs on an IO
 * coroutine and, on success, posts the SDK token through bindDevice. Notification clicks and
 * incoming messages are converted with toPushMessage and passed to the optional handler. Each
 * suspend fetch wraps one enqueued OkHttp call in suspendCancellableCoroutine and resumes with a
 * fallback value on any failure.
 */
package com.tools.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PushMessage
import com.tools.pay.entity.PushPage
import com.tools.pay.entity.PushResponse
import com.tools.pay.utils.Logger
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.api.UPushSettingCallback
import com.umeng.message.entity.UMessage
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion

object PayPush {
    /**
     * Reads and writes go straight to UserSettings, so the value persists there; the message
     * handler reads it again for every notification message, so a change applies to the next
     * message without restarting.
     */
    var notificationSwitch: Boolean
        get() = UserSettings.notificationSwitch
        set(value) {
            UserSettings.notificationSwitch = value
        }


    /**
     * pushMessageHandler may be null; clicks and messages then still reach the SDK base handlers,
     * but nothing is forwarded to the app.
     */
    internal fun init(
        context: Context,
        appKey: String,
        messageSecret: String,
        pushMessageHandler: PushMessageHandler? = null
    ) {
        val accountManager = AccountManager
        val tk = accountManager.deviceToken
        val version = accountManager.appVersionName
        val lang = Locale.getDefault().language
        val pkg = context.packageName
        // Each value is URL-encoded so an & or = inside the token or version cannot split the
        // query; e.g. lang "en" adds "&lang=en".
        val queryStringBuffer = StringBuilder()
            .append("tk=").append(Uri.encode(tk))
            .append("&appvn=").append(Uri.encode(version))
            .append("&pkg=").append(Uri.encode(pkg))
            .append("&lang=").append(Uri.encode(lang))
        // Assigned before the try block, so the HTTP methods get the query string even when SDK
        // setup below throws.
        queryParams = queryStringBuffer.toString()
        try {
            val channel = DeviceUtils.getChannel(context)
            // preInit runs synchronously on the caller's thread; the full init is deferred to the
            // coroutine below.
            UMConfigure.preInit(context, appKey, channel)
            UMConfigure.setLogEnabled(Logger.enable)
            // A fresh MainScope is created on each call and never cancelled; init returns before
            // registration finishes. The surrounding try only covers the synchronous steps,
            // because exceptions inside the launched coroutine surface through the scope, not
            // here.
            MainScope().launch(context = Dispatchers.IO) {
                UMConfigure.init(
                    context,
                    appKey,
                    channel,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    messageSecret
                )

                PushAgent.getInstance(context)
                    .register(object : UPushRegisterCallback {
                        override fun onSuccess(deviceToken: String?) {
                            Logger.d("Push register onSuccess, deviceToken=${deviceToken}")
                            // A null token is stored as "", so the stored value is never null;
                            // binding happens only for a real token.
                            UserSettings.deviceToken = deviceToken ?: ""
                            if (deviceToken != null) {
                                // bindDevice reads queryParams, which was already set before the
                                // coroutine was launched.
                                bindDevice(deviceToken)
                            }
                        }

                        // A registration failure is only logged: no retry and no bind request
                        // follow.
                        override fun onFailure(errCode: String?, errDesc: String?) {
                            Logger.d("Push register fail, errCode=${errCode} errDesc=${errDesc}")
                        }

                    })

                PushAgent.getInstance(context)
                    .setNotificationClickHandler(object : UmengNotificationClickHandler() {

                        // The base handling runs first, then the converted message is forwarded;
                        // openActivity forwards the same kind of message, so the handler receives
                        // clicks from either path.
                        override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                            super.dealWithCustomAction(context, msg)
                            Logger.d("Push dealWithCustomAction ${msg}")
                            if (msg != null) {
                                pushMessageHandler?.onNotificationClick(msg.toPushMessage())
                            }
                        }

                        // super is not called here, so the base implementation is skipped and the
                        // only effect is the forward to pushMessageHandler.
                        override fun openActivity(context: Context?, msg: UMessage?) {
                            Logger.d("Push openActivity ${msg}")
                            if (msg != null) {
                                pushMessageHandler?.onNotificationClick(msg.toPushMessage())
                            }
                        }
                    })

                PushAgent.getInstance(context)
                    .setMessageHandler(object : UmengMessageHandler() {
                        override fun dealWithNotificationMessage(
                            context: Context?,
                            msg: UMessage?
                        ) {
                            // When the switch is off, the base handling of the notification
                            // message is skipped entirely.
                            if (notificationSwitch) {
                                super.dealWithNotificationMessage(context, msg)
                            }
                        }

                        // The message is forwarded before super runs, whatever the value of
                        // notificationSwitch.
                        override fun handleMessage(context: Context?, msg: UMessage?) {
                            if (msg != null) {
                                pushMessageHandler?.onNewMessage(msg.toPushMessage())
                            }
                            super.handleMessage(context, msg)
                        }
                    })
            }
        } catch (th: Throwable) {
            // Push initialization failures are ignored
        }
    }

    /**
     * result receives true when the SDK reports success and false on failure; errCode and errDesc
     * are dropped. Uses PaySdk.context, so PaySdk must already hold a context.
     */
    fun enablePush(enable:Boolean,result: ((Boolean)->Unit)? = null) {
        if (enable) {
            PushAgent.getInstance(PaySdk.context).enable(object : UPushSettingCallback {
                override fun onFailure(errCode: String?, errDesc: String?) {
                    result?.invoke(false)
                }

                override fun onSuccess() {
                    result?.invoke(true)
                }
            })
        } else {
            PushAgent.getInstance(PaySdk.context).disable(object : UPushSettingCallback {
                override fun onFailure(errCode: String?, errDesc: String?) {
                    result?.invoke(false)
                }

                override fun onSuccess() {
                    result?.invoke(true)
                }
            })
        }
    }

    /**
     * 根据消息id获取消息内容
     */
    suspend fun getMessageById(noticeId: String): PushMessage? {
        // Resumes with null on network error, non-2xx status, empty body, parse error, or when
        // result is not a PushMessage. The isActive checks keep a cancelled coroutine from being
        // resumed; the HTTP call itself keeps running and its outcome is discarded.
        return suspendCancellableCoroutine { continuation ->
            val url =
                "${getHost()}/api/notice/get?${queryParams}&noticeId=${noticeId}"
            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // On a non-success status the response is closed to release the
                        // connection, and the empty string then routes to the catch below.
                        val bodyStr = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }
                        if (bodyStr.length <= 0) {
                            throw IOException("no data")
                        }
                        val resp = GsonProvider.get()
                            .fromJson<PushResponse>(bodyStr, (object :
                                TypeToken<PushResponse>() {}).type)
                        // as? yields null instead of throwing when result holds some other type.
                        val data = resp?.result as? PushMessage
                        if (continuation.isActive) {
                            continuation.resume(data)
                        }
                    } catch (th: Throwable) {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取消息列表
     * @param curPage 当前需要显示的页码（从1开始）
     * @param pageSize 每页显示的消息数量
     */
    suspend fun getMessageList(
        curPage: Int,
        pageSize: Int
    ): List<PushMessage> {
        // Page 1 clears serverTime, so the first request goes without ts. Each later page sends
        // the serverTime from the previous response; e.g. page 1 answers serverTime 5000, and the
        // page 2 URL ends "&ts=5000".
        return suspendCancellableCoroutine { continuation ->
            if (curPage == 1) {
                serverTime = 0L
            }
            //curPage: 当前需要显示的页码（从1开始）
            //pageSize: 每页显示的消息数量
            val url0 =
                "${getHost()}/api/notice/list?${queryParams}&curPage=${curPage}&pageSize=${pageSize}"
            // Zero means no timestamp is known yet, so the ts parameter is omitted.
            val url = if (serverTime > 0) {
                "${url0}&ts=${serverTime}"
            } else {
                url0
            }
            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            httpClient.newCall(request).enqueue(object : Callback {
                // A failure leaves serverTime unchanged, so retrying the same page reuses the
                // previous ts.
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(emptyList())
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val bodyStr = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }
                        if (bodyStr.length <= 0) {
                            throw IOException("no data")
                        }
                        val resp = GsonProvider.get()
                            .fromJson<PushResponse>(bodyStr, (object :
                                TypeToken<PushResponse>() {}.type))
                        // Overwritten on every parsed response, and set to 0 when serverTime is
                        // absent, in which case the next page omits ts.
                        serverTime = resp?.serverTime ?: 0
                        val page = resp?.result as? PushPage
                        // Because of type erasure, the cast only checks that data is a List; the
                        // elements are not checked as PushMessage. A missing page or missing list
                        // gives an empty list.
                        val data = (page?.data as? List<PushMessage>) ?: emptyList()
                        if (continuation.isActive) {
                            continuation.resume(data)
                        }
                    } catch (th: Throwable) {
                        if (continuation.isActive) {
                            continuation.resume(emptyList())
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取未读消息数量
     */
    suspend fun getUnReadCount(): Int {
        // Parses into a raw JsonObject and reads result.unread. A missing field gives 0. A
        // non-object result makes getAsJsonObject throw, and a non-numeric unread makes asInt
        // throw; both end in the catch and also give 0.
        return suspendCancellableCoroutine { continuation ->
            val url =
                "${getHost()}/api/notice/count?${queryParams}"
            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(0)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val bodyStr = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }
                        if (bodyStr.length <= 0) {
                            throw IOException("no data")
                        }
                        val resp = GsonProvider.get()
                            .fromJson<JsonObject>(bodyStr, (object :
                                TypeToken<JsonObject>() {}.type))
                        val data = resp?.getAsJsonObject("result")
                            ?.get("unread")?.asInt ?: 0
                        if (continuation.isActive) {
                            continuation.resume(data)
                        }
                    } catch (th: Throwable) {
                        if (continuation.isActive) {
                            continuation.resume(0)
                        }
                    }
                }
            })
        }
    }

    /**
     * 根据消息id标记为已读
     */
    suspend fun markRead(noticeId: String): Boolean {
        // POSTs the JSON body {"noticeId": id}. The result is true only when the HTTP status is
        // 2xx, the body parses, and its ret field equals 200; everything else gives false.
        return suspendCancellableCoroutine { continuation ->
            val url =
                "${getHost()}/api/notice/read?${queryParams}"
            val request = Request.Builder()
                .url(url)
                .post(toJsonBody(mapOf("noticeId" to noticeId)))
                .build()

            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val bodyStr = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }
                        if (bodyStr.length <= 0) {
                            throw IOException("no data")
                        }
                        val resp = GsonProvider.get()
                            .fromJson<PushResponse>(bodyStr, (object :
                                TypeToken<PushResponse>() {}.type))
                        if (continuation.isActive) {
                            continuation.resume((resp != null && resp.ret == 200))
                        }
                    } catch (th: Throwable) {
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                }
            })
        }
    }

    fun openNotificationSettings() {
        // FLAG_ACTIVITY_NEW_TASK is required because PaySdk.context is not necessarily an
        // Activity, and Android rejects starting an activity from a non-Activity context without
        // it.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, PaySdk.context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        PaySdk.context.startActivity(intent)
    }


    private fun getHost(): String {
        // SandBox uses the plain http host. Any other environment uses https. The pushUrl setting
        // replaces both.
        PaySdk.payConfig.pushUrl?.let { return it.removeSuffix("/") }
        return if (PaySdk.payConfig.environment == SandBox) {
            "http://203.0.113.16:8080"
        } else {
            "https://api.example"
        }
    }

    /**
     * The request is fire-and-forget: BindCallback handles the response and nothing waits for it.
     * debug is "1" only in SandBox, and openId is always sent empty.
     */
    private fun bindDevice(
        deviceToken: String,
    ) {
        val url = "${getHost()}/api/notice/umeng/bind?${queryParams}"
        val request = Request.Builder()
            .url(url)
            .post(
                toJsonBody(
                    mapOf(
                        "deviceToken" to deviceToken,
                        "os" to "android",
                        "debug" to (if (PaySdk.payConfig.environment == SandBox) "1" else "0"),
                        "openId" to ""
                    )
                )
            ).build()
        httpClient.newCall(request)
            .enqueue(BindCallback())
    }

    private val httpClient by lazy {
        // The modern spec limits TLS connections to 1.3 and 1.2; the CLEARTEXT spec is what lets
        // the plain-http SandBox host connect at all.
        val specList = arrayOf(
            ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(
                    TlsVersion.TLS_1_3,
                    TlsVersion.TLS_1_2
                )
                .build(),
            ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        )
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(*specList))

        // Read once when the lazy client is first built; changing logEnable afterwards does not
        // add or remove the interceptor.
        if (PaySdk.payConfig.logEnable) {
            builder.addInterceptor(LoggingInterceptor2())
        }

        builder.build()
    }

    /**
     * Shared by all getMessageList calls; it holds the serverTime from the most recent successful
     * list response.
     */
    var serverTime: Long = 0

    /**
     * Empty until init runs; every request URL embeds it right after "?".
     */
    var queryParams: String = ""

    /**
     * The id comes from the "noticeId" extra only when that value is a String, otherwise "". read
     * is always 0, so every pushed message starts out unread.
     */
    private fun UMessage.toPushMessage(): PushMessage {
        val message = PushMessage()
        message.id = this.extra?.get("noticeId") as? String ?: ""
        message.title = this.title
        message.msg = this.text
        message.read = 0
        return message
    }
}
