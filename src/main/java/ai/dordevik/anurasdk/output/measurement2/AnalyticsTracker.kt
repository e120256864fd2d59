/*
 * Sends app events to both FunReportSdk and Firebase Analytics, merging environment, login and
 * membership fields into each event that track sends. init reads the channel asynchronously and
 * the network operator, builds a ReportConfig from device identifiers for FunReportSdk, enables
 * Firebase Analytics and Crashlytics collection, and lastly reports a cold start through
 * AppLifecycleTracker. track builds the common parameters, overlays the caller's arguments, hands
 * the map to FunReportSdk and turns the same map into a Bundle for Firebase. PrivacyInfo uses
 * SkuHelper.isReportEnabled to decide which identifiers the report SDK is given.
 */
package ai.dordevik.anurasdk.output.measurement2

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager

import com.`fun`.report.sdk.FunReportCallback
import com.`fun`.report.sdk.FunReportSdk
import com.`fun`.report.sdk.PrivacyProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics

import `fun`.game4play.health.android.data.Data

import ai.dordevik.anurasdk.output.report2.AdConfig
import ai.dordevik.anurasdk.output.report2.ReportConfig

import sdk.support.io.DeviceInfo

import org.json.JSONObject

/**
 * 数据分析上报工具 - 上报到 FunReportSdk 与 Firebase。
 */
object AnalyticsTracker {

    /**
     * Written by the fetchOaid callback in init, and empty until that callback runs or when it
     * passes null.
     */
    private var channel = ""
    /**
     * Empty when the telephony service is missing, reports null, or the lookup throws.
     */
    private var networkOperator = ""
    /**
     * Resolved when this object is first used; track sends nothing while it is null.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = Firebase.analytics

    /** 设置渠道号。 */
    fun setChannel(chn: String?) {
        channel = chn ?: ""
    }

    /** 初始化 session - 通知 AppLifecycleTracker 冷启动。 */
    fun initSession() {
        AppLifecycleTracker.reportColdStart()
    }

    /** 构建通用参数（环境 + 登录态）。 */
    fun buildCommonParams(): MutableMap<String, Any?> {
        // LinkedHashMap keeps insertion order, and a later put with an existing key replaces the
        // value without moving it.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["environment"] = "online"
        params["login_status"] = Data.isLoggedIn()
        params["vip_status"] = Data.isVip()
        params["renewal_status"] = Data.isSubscribed()
        return params
    }

    /** 初始化 - 配置 FunReportSdk 与 Firebase。 */
    fun init(context: Application) {
        // 异步回调设置 channel
        DeviceInfo.fetchOaid(context) { setChannel(it) }
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            networkOperator = tm?.networkOperator ?: ""
        } catch (_: Throwable) {
            // 获取运营商失败时忽略
        }
        val serverId = DeviceInfo.getDeviceId(context)
        val deviceId = DeviceInfo.getDeviceId(context)
        // Polling is enabled only when a device id was returned.
        val enablePoll = deviceId != null
        // Apps without the privileged phone-state permission can't read the serial; the Android id
        // stands in for it.
        val token = try { DeviceInfo.getDeviceSerial(context) } catch (e: SecurityException) { deviceId }
        val builder = ReportConfig.Builder()
            .withToken(token)
            .withAppLogEnabled(true)
            .withPollEnabled(enablePoll)
            .withCallback(AnalyticsCallback())
            .withPrivacyProvider(PrivacyInfo(serverId, context))
            .withSendOnStart(false)
        FunReportSdk.a().c(context, builder.build())

        // 开启 Firebase Analytics 与 Crashlytics 的数据收集
        val firebase = Firebase
        firebase.analytics.setAnalyticsCollectionEnabled(true)
        firebase.crashlytics.setCrashlyticsCollectionEnabled(true)

        initSession()
    }

    /** 将 Map 转为 Android Bundle。 */
    fun toBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in map) {
            // Types not matched below, including null, lists and arrays, are dropped; for example,
            // mapOf("a" to 1, "b" to null) yields a Bundle holding only a. String is tested before
            // CharSequence, so plain strings go through putString.
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Char -> bundle.putChar(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Map<*, *> -> {
                    // 递归嵌套转为 Bundle
                    @Suppress("UNCHECKED_CAST")
                    bundle.putBundle(key, toBundle(value as Map<String, Any>))
                }
            }
        }
        return bundle
    }

    /** 发送事件 - 同时上报 FunReportSdk 与 Firebase。 */
    fun track(key: String, args: Map<String, Any?>? = null) {
        // Returning here means neither SDK receives the event.
        if (firebaseAnalytics == null) return
        // 通用参数合并业务参数
        val commonParams = buildCommonParams()
        // Caller keys overwrite common ones; for example, passing vip_status = false sends false
        // to both SDKs.
        if (!args.isNullOrEmpty()) {
            commonParams.putAll(args)
        }
        FunReportSdk.a().e(key, 0.0,
            FunReportSdk.PaymentCurrency.CNY, commonParams)

        // 合并业务参数 + 通用参数，注入 Firebase Bundle
        val allParams = commonParams
        val bundle = toBundle(allParams)
        firebaseAnalytics!!.logEvent(key, bundle)
    }

    /**
     * Every override is empty apart from a, which always returns false.
     */
    private class AnalyticsCallback : FunReportCallback {
        override fun c() {}
        override fun d(config: AdConfig) {}
        override fun b(error: String){}
        override fun a(trackInfo: JSONObject): Boolean { return false }
    }

    /**
     * idfa receives the serverId from init. a and c give out identifiers only while
     * SkuHelper.isReportEnabled returns true and return empty strings otherwise, while b and
     * getMac always return empty strings.
     */
    private class PrivacyInfo(
        private val idfa: String,
        private val context: Application
    ): PrivacyProvider {
        override fun a(): String = if (SkuHelper.isReportEnabled()) idfa else ""
        override fun b(): String = ""
        override fun c(): String = if (SkuHelper.isReportEnabled()) {
            DeviceInfo.getDeviceId(context)
        } else ""
        override fun getMac(): String = ""
    }

}
