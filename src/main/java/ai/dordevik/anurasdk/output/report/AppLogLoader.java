/*
 * Starts two optional libraries, AppLog and BDConvert, only when their classes are present and
 * ReportCore reports debug as enabled. Building an instance probes for both libraries and records
 * the outcome in static flags, which checkAppLogEnabled and startBDConvert read later. startAppLog
 * is the entry point: it queues BDConvert setup on the main thread, then configures AppLog from a
 * channel and a privacy controller, sets header fields and reports an init event.
 */
package ai.dordevik.anurasdk.output.report;

import ai.dordevik.anurasdk.output.appinfo.AppInfoUtils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.norronia.report.sdk.AppLogPrivacyController;
import com.norronia.report.sdk.DelayedTask;
import com.norronia.report.sdk.ReportCore;

import java.util.Map;

/**
 * 动态加载 AppLog 初始化能力。
 */
public class AppLogLoader extends DelayedTask {
    /**
     * Created during class initialisation, so the availability flags below are set before any
     * static method here can read them.
     */
    public static final AppLogLoader instance = new AppLogLoader();

    public static boolean appLogAvailable;
    public static boolean bdConvertAvailable;

    public AppLogLoader() {
        try {
            // Reading a static field forces the AppLog class to load; if the library is absent the
            // resulting error is a Throwable rather than an Exception, which is why the catch is
            // wider.
            IAppLogInstance obj = AppLog.a;
            appLogAvailable = true;
        } catch (Throwable  ignore) {
            Log.d("XHReportSdk", "AppLog not implementation.");
            appLogAvailable = false;
        }

        try {
            BDConvert bdConvert = BDConvert.INSTANCE;
            bdConvertAvailable = true;
        } catch (Throwable  tr) {
            Log.d("XHReportSdk", "BDConvert not implementation." + '\n' + Log.getStackTraceString(tr));
            bdConvertAvailable = false;
        }
    }

    /**
     * Logs each failing reason separately but returns true only when the AppLog library is present
     * and debug is enabled, so both must hold for callers to proceed.
     */
    public static boolean checkAppLogEnabled(String tag) {
        if(!appLogAvailable){
            Logger2.logTagged(tag, "AppLog not implementation. ignore");
        }

        boolean debugEnable =ReportCore.isDebugEnabled();
        if(!debugEnable) {
            Logger2.logTagged(tag, "AppLog not enable. ignore");
        }

        return appLogAvailable && debugEnable;
    }

    public static String getAppIdentifier() {
        return AppInfoUtils.getAndroidId(ReportCore.appContext);
    }

    public void startAppLog(final String appId) {
        // Posted before any check, so BDConvert setup is attempted on the main thread even when
        // AppLog is unavailable or appId is empty; startBDConvert applies its own checks.
        ReportCore.mainHandler.post(this::startBDConvert);

        String tag = "AppLogLoader.startAppLog";
        if (!checkAppLogEnabled(tag)) {
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            Logger2.log("AppLogLoader" + " appId为空，初始化失败");
            return;
        }

        // A non-empty channel from the report core takes precedence; otherwise the device-info
        // channel is used.
        String channel = ReportCore.getJChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceInfo.getChannel(ReportCore.appContext);
        }
        InitConfig initConfig = new InitConfig(appId, channel);
        initConfig.setUriConfig(0);
        // Each data-collection switch mirrors the privacy controller's answer, so what AppLog may
        // read is decided in that controller rather than here.
        AppLogPrivacyController privacyController = new ReportPrivacyController();
        initConfig.setImeiEnable(privacyController.isImeiEnabled());
        initConfig.setMacEnable(privacyController.isMacEnabled());
        initConfig.setIccIdEnabled(privacyController.isIccIdEnabled());
        initConfig.setSerialNumberEnable(privacyController.isSerialNumberEnabled());
        initConfig.setGaidEnabled(privacyController.isGaidEnabled());
        initConfig.setOperatorInfoEnabled(privacyController.isOperatorInfoEnabled());
        initConfig.setAutoTrackEnabled(privacyController.isAutoTrackEnabled());
        if (privacyController.isDeferredALinkEnabled()) {
            initConfig.enableDeferredALink();
        }

        // 是否开启日志
        initConfig.setLogEnable(ReportCore.isLogEnabled());
        initConfig.setEnablePlay(true);
        // 开启加密和压缩
        AppLog.setEncryptAndCompress(true);

        AppLog.init(ReportCore.appContext, initConfig);

        // Header fields are applied only after init; a null map skips this step.
        Map<String, Object> headerInfo = privacyController.getHeaderInfo();
        if(headerInfo != null){
            for(Map.Entry<String, Object> entry : headerInfo.entrySet()){
                AppLog.setHeaderInfo(entry.getKey(), entry.getValue());
            }
        }

        ReportCore.reportEvent("applog_init", null, false);
        Log.d("XHReportSdk", "AppLogLoader" + " AppLog初始化完成");
    }

    public void startBDConvert() {
        if(!bdConvertAvailable){
            Logger2.logTagged("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore");
        }

        boolean debugEnable =ReportCore.isDebugEnabled();
        if(!debugEnable) {
            Logger2.logTagged("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore");
        }

        if (bdConvertAvailable && debugEnable) {
            BDConvertConfig config = new BDConvertConfig();
            config.setAutoSendLaunchEvent(true);
            // 设置开启日志
            config.setEnableLog(ReportCore.isLogEnabled());
            // 启动会话统计
            config.setPlaySessionEnable(true);

            config.setEnableOAID(true);
            // Supplies the Android ID through AppInfoUtils and the report core's context rather
            // than leaving BDConvert to obtain it.
            config.setCustomAndroidIDCallback(AppLogLoader::getAppIdentifier);
            // The cast requires ReportCore.appContext to be the Application object; any other
            // Context type would throw ClassCastException here.
            BDConvert.INSTANCE.init((Application) ReportCore.appContext, config);
            Logger2.log("AppLogLoader.startBDConvert 初始化巨量商业化sdk结束");
        }
    }
}
