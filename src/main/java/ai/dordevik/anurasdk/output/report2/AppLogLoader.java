/*
 * Decides from a fetched JSON config whether to initialise the ByteDance AppLog SDK, caches that
 * config in preferences, and schedules further fetch attempts with growing delays. It extends
 * com.fun.report.sdk.d: g handles a fetched response, k decides from the cached copy whether
 * fetching should go on, and f schedules the next retry through d or retryLoad. startAppLog
 * initialises AppLog with the config's key, and first posts startBDConvert to c.f. The constructor
 * probes whether the AppLog and BDConvert classes are present and stores the results in two static
 * flags, which are checked before either SDK is touched.
 */
package ai.dordevik.anurasdk.output.report2;

import ai.dordevik.anurasdk.output.util.DeviceInfo;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.fun.report.sdk.AppLogPrivacyController;
import com.fun.report.sdk.c;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火山引擎初始化
 */
public class AppLogLoader extends com.fun.report.sdk.d {

    private static final String LOG_TAG = "AppLogLoader";

    /**
     * Shared instance; creating it runs the availability probes.
     */
    public static final AppLogLoader INSTANCE = new AppLogLoader();

    /**
     * Reading AppLog.a and BDConvert.INSTANCE forces those classes to load. If a library is
     * absent, the Throwable (for example NoClassDefFoundError) is caught and the flag is set
     * false. The flags are static, so the last constructed instance decides them.
     */
    public AppLogLoader() {
        try {
            IAppLogInstance instance = com.bytedance.applog.AppLog.a;
            appLogAvailable = true;
        } catch (Throwable t) {
            Log.d("FunReportSdk", "AppLog not implementation." + "\n" + Log.getStackTraceString(t));
            appLogAvailable = false;
        }
        try {
            com.bytedance.ads.convert.BDConvert instance = com.bytedance.ads.convert.BDConvert.INSTANCE;
            bdConvertAvailable = true;
        } catch (Throwable t) {
            Log.d("FunReportSdk", "BDConvert not implementation." + "\n" + Log.getStackTraceString(t));
            bdConvertAvailable = false;
        }
    }

    // AppLog is available or not
    public static boolean appLogAvailable;

    // BDConvert is available or not
    public static boolean bdConvertAvailable;

    /**
     * Logs each failing condition separately and returns true only when the AppLog classes are
     * present and c.n() is true.
     */
    public static boolean checkEnabled(String tag) {
        if (!appLogAvailable) {
            ReportLog.logAll(tag, "AppLog not implementation. ignore");
        }
        boolean sdkEnable = c.n();
        if (!sdkEnable) {
            ReportLog.logAll(tag, "AppLog not enable. ignore");
        }
        return appLogAvailable && sdkEnable;
    }

    @Override
    public String c() {
        return c.h() + "/jinit";
    }

    @Override
    public String h() {
        return "AppLogLoader";
    }

    /**
     * Returns false when srcJson is null. Otherwise it stores only jappkey and code under
     * key_applog_config, which k reads back later. Code 2 returns false; every other code returns
     * true. For example, code 1 starts AppLog and returns true, while code 0 or a missing code
     * (-1) is only logged and returns true.
     */
    @Override
    public boolean g(JSONObject srcJson) {
        AppLogConfig logConfig = AppLogConfig.parse(srcJson);
        if (logConfig == null) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("jappkey", logConfig.appKey);
            json.put("code", logConfig.code);
            ReportPrefs.getPrefs().edit().putString("key_applog_config", json.toString()).apply();
        } catch (Exception ignored) {
        }

        if (logConfig.code == 2) {
            ReportLog.logDebug(LOG_TAG + " code=2，继续轮询");
            return false;
        } else if (logConfig.code == 1) {
            ReportLog.logDebug(LOG_TAG + " code=1，开始初始化AppLog");
            startAppLog(logConfig.appKey);
        } else {
            ReportLog.logDebug(LOG_TAG + " code=" + logConfig.code + " 不处理");
        }
        return true;
    }

    @Override
    public void f(final boolean isAppForeground) {
        SharedPreferences prefs = ReportPrefs.getPrefs();
        // Read from the key that ReportPrefs.setEventTime writes for this loader's name.
        long startConditionTime = prefs.getLong("key_event_time_" + LOG_TAG, 0);

        // 距离上次 xh_alive 超过48小时则不再重试
        long compareTime = prefs.getLong("key_event_time_" + "xh_alive", 0);
        // Both timestamps must be recorded. Because of Math.abs, a gap of more than 48 hours in
        // either direction from the xh_alive time stops retrying.
        if (startConditionTime > 0 && compareTime > 0) {
            long curTime = System.currentTimeMillis();
            if (Math.abs(curTime - compareTime) > 2 * 86400_000) { // 2天
                ReportLog.logDebug(LOG_TAG + " retry load：距离xh_alive超过48小时，后续不会再重试");
                return;
            }
        }


        // Read from key_event_count_AppLogLoader; nothing in this class increments it. Retrying
        // stops once it reaches 200.
        int count = ReportPrefs.getEventCount(LOG_TAG);
        // 在成功之前多次检查
        if (count < 200) {
            long delay = 0;
            // In the background the delay grows with count: 0–2 gives 1 s, 3–4 gives 3 s, 5–9
            // gives 10 s, 10–19 gives 15 s, 20–29 gives 60 s, and 30 or more gives 120 s. For
            // example, count 7 waits 10 s. In the foreground the delay stays 0.
            if (!isAppForeground) {
                if (count < 3) {
                    delay = 1000;
                } else if (count < 5) {
                    delay = 3000;
                } else if (count < 10) {
                    delay = 10_000;
                } else if (count < 20) {
                    delay = 15_000;
                } else if (count < 30) {
                    delay = 60_000;
                } else {
                    delay = 120_000;
                }
            }

            ReportLog.logDebug(LOG_TAG + " retry load：已重试 " + count + " 次，" + (delay / 1000) + " 秒后重试");
            if (isAppForeground) {
                d(count);
            } else {
                final int currentCount = count;
                // The count is copied into a final local for the lambda. When the delay expires,
                // retryLoad checks the foreground flag again before calling d.
                a_4.postDelayed(() -> retryLoad(currentCount), delay);
            }
        } else {
            ReportLog.logDebug(LOG_TAG + " retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    /**
     * Holds the two fields that g stores and k reads back.
     */
    public static class AppLogConfig {
        /**
         * 0 无需初始化AppLog，无需轮询;
         * 1 开始初始化AppLog，无需轮询;
         * 2 继续轮询
         */
        public int code = -1;
        public String appKey;

        public static AppLogConfig parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            AppLogConfig res = new AppLogConfig();
            res.code = json.optInt("code", -1);
            // isNull is true for both a missing key and JSON null, so either gives a null appKey
            // instead of the text "null" that optString would return for JSON null.
            res.appKey = json.isNull("jappkey") ? null : json.optString("jappkey");
            return res;
        }
    }

    /**
     * Returns true, meaning keep fetching, when there is no cache, the cache is unparsable, or the
     * code is 2. Code 1 starts AppLog from the cached key and returns false. Code 0 and any other
     * code also return false.
     */
    @Override
    public boolean k() {
        SharedPreferences prefs = ReportPrefs.getPrefs();
        String cacheStr = prefs.getString("key_applog_config", null);
        AppLogConfig appLogConfig = null;
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                appLogConfig = AppLogConfig.parse(new JSONObject(cacheStr));
            } catch (JSONException ignored) {
            }
        }
        if (appLogConfig == null) {
            ReportLog.logDebug(LOG_TAG + " 数据为空，需尝试拉取");
        } else if (appLogConfig.code == 0) {
            // 无需初始化applog配置，不再轮询
            ReportLog.logDebug(LOG_TAG + " code=0，无需初始化AppLog，无需轮询");
            return false;
        } else if (appLogConfig.code == 1) {
            // 初始化Applog
            ReportLog.logDebug(LOG_TAG + " code=1，开始初始化AppLog");
            startAppLog(appLogConfig.appKey);
            // 结束轮询
            return false;
        } else if (appLogConfig.code == 2) {
            // 继续轮询
            ReportLog.logDebug(LOG_TAG + " code=2，继续轮询");
        } else {
            // 其它，结束
            return false;
        }
        return true;
    }

    /**
     * 开始初始化AppLog
     */
    public void startAppLog(String appId) {
        // Posted before the checks below, so BDConvert initialisation is still attempted when
        // AppLog is unavailable or appId is empty; startBDConvert runs its own checks.
        c.f.post(this::startBDConvert);

        if (!checkEnabled("AppLogLoader.startAppLog")) {
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            ReportLog.logDebug(LOG_TAG + " appId为空，初始化失败");
            return;
        }

        final String customChannel = c.f();
        String channel;
        // A non-empty custom channel from c.f() takes precedence over the build channel.
        if (!TextUtils.isEmpty(customChannel)) {
            channel = customChannel;
        } else {
            channel = AppInfoUtils.getAppBuildChannel(c.g_2);
        }

        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);

        // 开放的部分信息
        AppLogPrivacyController privacyController = c.b != null ?
                c.b.getPrivacyController() : null;
        // Falls back to DefaultPrivacyController when c.b is null or supplies no controller.
        if (privacyController == null) {
            privacyController = new DefaultPrivacyController();
        }

        config.setImeiEnable(privacyController.a());
        config.setMacEnable(privacyController.e());
        config.setIccIdEnabled(privacyController.b());
        config.setSerialNumberEnable(privacyController.h());
        config.setGaidEnabled(privacyController.c());
        config.setOperatorInfoEnabled(privacyController.d());
        config.setAutoTrackEnabled(privacyController.g());
        // Deferred deep linking is enabled only when i() is true; otherwise the config's default
        // is kept.
        if (privacyController.i()) {
            config.enableDeferredALink();
        }
        // 开启日志
        config.setLogEnable(c.p());
        config.setEnablePlay(true);
        //开启 AppLog 加密传输功能
        AppLog.setEncryptAndCompress(true);

        AppLog.init(c.g_2, config);

        // Header entries from the controller are applied after AppLog.init; a null map adds
        // nothing.
        final Map<String, Object> headerInfo = privacyController.f();
        if (headerInfo != null) {
            for (Map.Entry<String, Object> entry : headerInfo.entrySet()) {
                AppLog.setHeaderInfo(entry.getKey(), entry.getValue());
            }
        }

        c.e("applog_init", null, false);
        Log.d("FunReportSdk", LOG_TAG + " AppLog初始化完成");
    }

    /**
     * When com.fun.report.sdk.d.c_3 is true it calls d right away. Otherwise it stores a Runnable
     * in b_3 that will call d, replacing any earlier one, so only the latest pending retry is
     * kept.
     */
    public final void retryLoad(final int preCount) {
        if (com.fun.report.sdk.d.c_3) {
            d(preCount);
        } else {
            b_3 = new Runnable() {
                @Override
                public void run() {
                    d(preCount);
                }
            };
        }
    }

    /**
     * 初始化巨量商业化sdk
     */
    public void startBDConvert() {
        // Logs each failing condition separately and returns unless BDConvert is present and c.n()
        // is true.
        if (!bdConvertAvailable) {
            ReportLog.logAll("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore");
        }
        boolean sdkEnable = c.n();
        if (!sdkEnable) {
            ReportLog.logAll("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore");
        }
        if (!bdConvertAvailable || !sdkEnable) {
            return;
        }

        BDConvertConfig config = new BDConvertConfig();
        // 自动上报 AppLaunch
        config.setAutoSendLaunchEvent(true);
        // 是否开启 SDK 调试日志
        config.setEnableLog(c.p());
        // 开启 LTV 分时回传
        config.setPlaySessionEnable(true);
        // 允许 SDK 读取 oaid 给巨量广告逆向归因
        config.setEnableOAID(true);
        // 自定义获取 Android ID 回调
        config.setCustomAndroidIDCallback(AppLogLoader::getAndroidId);
        // The cast requires c.g_2 to be an Application instance.
        BDConvert.INSTANCE.init((Application) c.g_2, config);
        ReportLog.logDebug(LOG_TAG + ".startBDConvert 初始化巨量商业化sdk结束");
    }

    /**
     * Passed to BDConvert as the custom Android ID callback.
     */
    public static String getAndroidId() {
        return DeviceInfo.getAndroidId(c.g_2);
    }
}
