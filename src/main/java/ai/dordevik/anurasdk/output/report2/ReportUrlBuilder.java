/*
 * Builds a report URL by appending common query parameters to a base URL: screen size, build
 * fields, locale, network type, SDK name, app version and package, hashed ids, install time,
 * installer, timestamp, HarmonyOS version when detected, attribution fields from the cached init
 * config, and device state flags such as root, VPN, ADB and accessibility. Several values are
 * computed once and cached in static fields here or in AppInfoUtils. Parameters are collected in a
 * HashMap, so their order in the URL follows hash order, not insertion order.
 */
package ai.dordevik.anurasdk.output.report2;

import ai.dordevik.anurasdk.output.util.DeviceInfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fun.report.sdk.FunReportSdk;
import com.fun.report.sdk.c;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 拼接上报 URL 的公共参数
 */
public abstract class ReportUrlBuilder {
    /**
     * appCode and oCodeCache hold DeviceInfo.hash results computed on first use. userId is sent
     * only when non-empty.
     */
    public static String appCode, oCodeCache;
    public static String userId;

    /**
     * Returns an empty string while c.i_2 is empty, even if a hash was cached earlier. Otherwise
     * it hashes once and reuses the result, so a later change in c.i_2 is not picked up.
     */
    public static String getOCode() {
        String oCode = "";
        String oaid = c.i_2;
        if (TextUtils.isEmpty(oaid)) return oCode;
        if (TextUtils.isEmpty(oCodeCache)) {
            oCodeCache = DeviceInfo.hash(oaid);
        }
        return oCodeCache;
    }

    public static String buildReportUrl(final Context context, final String url) {
        StringBuilder reportUrl = new StringBuilder(url);

        // A base that already has a query string gets "&"; a base without one gets "?".
        if (url.contains("?")) {
            reportUrl.append("&");
        } else {
            reportUrl.append("?");
        }

        // Params
        HashMap<String, Object> map = new HashMap<>();

        // device
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //屏宽
        map.put("w", dm.widthPixels);
        //屏高
        map.put("h", dm.heightPixels);
        //设备型号
        map.put("model", android.os.Build.MODEL);
        //设备生产商
        map.put("manu", android.os.Build.MANUFACTURER);
        //设备品牌
        map.put("brand", android.os.Build.BRAND);
        //系统版本
        map.put("sysv", android.os.Build.VERSION.SDK_INT);
        //设备使用的区域
        map.put("local", Locale.getDefault().getCountry());
        //opcode
        map.put("opcode", c.j().b());
        //net
        map.put("net", AppInfoUtils.getNetworkType(context));
        //sdk 信息
        map.put("sdkna", FunReportSdk.a().b());

        // app
        //应用版本号
        map.put("appv", DeviceInfo.getVersionCode(context));
        //应用版本名称
        map.put("appvn", DeviceInfo.getVersionName(context));
        //应用包名
        map.put("app", context.getPackageName());
        //android ID
        map.put("anid", "");
        // Open Advertising Identifier
        map.put("oaid", "");
        //a_code
        if (TextUtils.isEmpty(appCode)) {
            // Recomputed on every call if the hash comes back empty, because the cache check uses
            // isEmpty.
            appCode = DeviceInfo.hash(c.j().a());
        }
        map.put("a_code", appCode);
        //o_code
        map.put("o_code", getOCode());
        //设备mac地址.获取不到就不传递
        String mac = c.j().getMac();
        if (!TextUtils.isEmpty(mac)) {
            map.put("mac", mac);
        }
        //tk
        map.put("tk", c.l());
        //设备平台 android
        map.put("plat", "android");
        //渠道
        map.put("channel", AppInfoUtils.getAppBuildChannel(context));
        //第一次安装的时间，以unix时间格式表示（缓存，未获取时为 -1）
        long firstInstallTime = AppInfoUtils.firstInstallTime;
        // A value of -1 or less means the time has not been fetched yet. A lookup failure stores
        // 0, so the lookup is not retried.
        if (firstInstallTime <= -1L) {
            try {
                AppInfoUtils.firstInstallTime = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                ReportLog.logDebug("getFirstInstallTime firstInstallTime = " + AppInfoUtils.firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                AppInfoUtils.firstInstallTime = 0L;
            }
            firstInstallTime = AppInfoUtils.firstInstallTime;
        }
        map.put("fis", firstInstallTime);
        //安装来源
        String installer = c.j().c();
        map.put("installer", installer);
        //当前时间，以 unix 格式表示
        map.put("ts", System.currentTimeMillis());
        //针对华为的系统，传递harmonyos的版本信息
        if (AppInfoUtils.isHarmonyOs == null) {
            // Probes com.huawei.system.BuildEx.getOsBrand by reflection. On devices without that
            // class, the Throwable caches FALSE, so the unboxing below always sees a value.
            try {
                Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
                AppInfoUtils.isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                AppInfoUtils.isHarmonyOs = Boolean.FALSE;
            }
        }
        if (AppInfoUtils.isHarmonyOs) {
            if (AppInfoUtils.harmonyOsVersion == null) {
                String harmonyOsVCVal;
                // Read once from the system property hw_sc.build.platform.version, and cached as
                // an empty string when it is missing or the read fails.
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    harmonyOsVCVal = (String) systemProperties.getDeclaredMethod("get", String.class)
                            .invoke(systemProperties, "hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(harmonyOsVCVal)) {
                        harmonyOsVCVal = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    harmonyOsVCVal = "";
                }
                AppInfoUtils.harmonyOsVersion = harmonyOsVCVal;
            }
            map.put("harmony_os_vc", AppInfoUtils.harmonyOsVersion);
        }

        InitConfig2 config = ReportPrefs.getInitConfig();
        // The block is skipped when no init config is cached; otherwise each missing field is sent
        // as an empty value.
        if (null != config) {
            /*渠道来源*/
            map.put("cid", TextUtils.isEmpty(config.channel) ? "" : config.channel);
            /*广告渠道*/
            map.put("ad_cpid", TextUtils.isEmpty(config.campaignProviderId) ? "" : config.campaignProviderId);
            /*广告组id*/
            map.put("ad_aid", TextUtils.isEmpty(config.adGroupId) ? "" : config.adGroupId);
            /*计划id*/
            map.put("ad_cid", TextUtils.isEmpty(config.campaignId) ? "" : config.campaignId);
        }
        //access token
        if (!TextUtils.isEmpty(c.c)) {
            map.put("accessToken", c.c);
        }
        // root 状态
        map.put("root", c.q());
        // 是否开启 vpn
        boolean isVpn = NetworkUtils.isVpnNetwork(c.g_2);
        map.put("vpn", isVpn);
        // 另一种判断是否使用VPN的方法
        boolean isVpnUsed = NetworkUtils.isVpnActive();
        map.put("vpn2", isVpnUsed);
        // adb
        int adbEnabled = Settings.Secure.getInt(c.g_2.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // Any non-zero setting value is reported as true.
        map.put("adb", adbEnabled != 0);
        // 设备的无障碍是否开启
        map.put("a11y", c.m());

        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        final String customChannel = c.f();
        if (!TextUtils.isEmpty(customChannel)) {
            map.put("jchannel", customChannel);
        }

        // 添加 key=value 形式参数，字符串值进行 URL 编码
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            reportUrl.append(entry.getKey()).append("=");
            Object v = entry.getValue();
            // Only String values are URL-encoded. Numbers and booleans are appended through
            // toString, and a null value, such as a null installer, appends the text "null".
            if (v instanceof String) {
                v = Uri.encode(String.valueOf(v));
            }
            reportUrl.append(v).append("&");
        }
        // 去除最后一个 &
        reportUrl.deleteCharAt(reportUrl.length() - 1);

        return reportUrl.toString();
    }
}
