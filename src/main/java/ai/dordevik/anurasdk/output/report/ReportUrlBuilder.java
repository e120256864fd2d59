/*
 * Builds a reporting URL by appending a query string of device, app, network, attribution and
 * environment values to a given base. Several values are computed once and cached in static fields
 * here or in DeviceInfo, such as encoded identifiers, first install time and HarmonyOS details, so
 * repeated builds skip those lookups. The stored attribution config from ReportPrefs and
 * identifiers from the report core's privacy provider also feed the parameters.
 */
package ai.dordevik.anurasdk.output.report;

import ai.dordevik.anurasdk.output.appinfo.AppInfoUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norronia.report.sdk.ReportCore;
import com.norronia.report.sdk.XHReportSdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ReportUrlBuilder {
    public static String appCode;
    public static String outputCode;
    public static String userId;

    /**
     * Returns the empty string while ReportCore.oaid is empty; once set, the encoded value is
     * cached and reused even if the OAID later changes.
     */
    public static String getOutputCode(){
        String oaid = ReportCore.oaid;
        if(TextUtils.isEmpty(oaid)){
            return "";
        }
        if(TextUtils.isEmpty(outputCode)){
            outputCode = AppInfoUtils.encode(oaid);
        }
        return outputCode;
    }

    public static String buildReportUrl(Context context, String url){
        StringBuilder builder = new StringBuilder(url);
        // Chooses the separator so an existing query keeps its parameters: "a?b=1" continues with
        // "&", while "a" gets "?".
        if(url.contains("?")){
            builder.append("&");
        }else {
            builder.append("?");
        }
        // A HashMap, so parameter order in the URL does not follow the order of the puts below.
        Map urlParams = new HashMap();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        urlParams.put("w",displayMetrics.widthPixels);
        urlParams.put("h",displayMetrics.heightPixels);
        urlParams.put("model", Build.MODEL);
        urlParams.put("manu",Build.MANUFACTURER);
        urlParams.put("brand",Build.BRAND);
        urlParams.put("sysv", Build.VERSION.SDK_INT);

        urlParams.put("local", Locale.getDefault().getCountry());
        urlParams.put("opcode", ReportCore.getPrivacyProvider().getOperatorCode());
        urlParams.put("net", DeviceInfo.getNetworkType(context));
        urlParams.put("sdkna", XHReportSdk.getInstance().getSdkName());
        urlParams.put("appv", AppInfoUtils.getVersionCode(context));
        urlParams.put("appvn", AppInfoUtils.getVersionName(context));
        urlParams.put("app", context.getPackageName());
        // Raw identifiers are sent empty; their encoded forms go in a_code and o_code below.
        urlParams.put("anid",  "");
        urlParams.put("oaid", "");
        if(TextUtils.isEmpty(appCode)){
            appCode = AppInfoUtils.encode(ReportCore.getPrivacyProvider().getAndroidId());
        }
        urlParams.put("a_code", appCode);
        urlParams.put("o_code", getOutputCode());

        urlParams.put("tk", ReportCore.getToken());
        urlParams.put("plat", "android");
        urlParams.put("channel", DeviceInfo.getChannel(context));
        // A value of -1 or below means not yet read; a failed lookup stores 0, so it is not
        // retried here.
        long fis = DeviceInfo.firstInstallTime;
        if (fis <= -1L) {
            try {
                DeviceInfo.firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                Logger2.log("getFirstInstallTime firstInstallTime = " + DeviceInfo.firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                DeviceInfo.firstInstallTime = 0L;
            }
            fis = DeviceInfo.firstInstallTime;
        }
        urlParams.put("fis",fis);
        urlParams.put("installer", AppInfoUtils.getInstallerPackageName(context));
        urlParams.put("ts", System.currentTimeMillis());
        // Null means unknown; reflection on the Huawei BuildEx class sets it to true or false, and
        // any failure counts as not HarmonyOS.
        if (DeviceInfo.isHarmonyOs == null) {
            try {
                Class buildExClass = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
                DeviceInfo.isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable e) {
                DeviceInfo.isHarmonyOs = Boolean.FALSE;
            }
        }
        if (DeviceInfo.isHarmonyOs) {
            if (DeviceInfo.harmonyOsVersion == null) {
                String osV;
                try {
                    Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    // SystemProperties.get is static, so invoke ignores the receiver argument; an
                    // empty or failed read is cached as the empty string.
                    osV = (String) systemPropertiesClass.getDeclaredMethod("get", String.class)
                            .invoke(systemPropertiesClass, "hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(osV)) {
                        osV = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    osV = "";
                }
                DeviceInfo.harmonyOsVersion = osV;
            }
            urlParams.put("harmony_os_vc", DeviceInfo.harmonyOsVersion);
        }
        AdInitConfig initConfig = ReportPrefs.getInitConfig();
        if(initConfig != null){
            // The key "cid" carries the config's channel while "ad_cid" carries its cid; missing
            // values are sent as empty strings.
            urlParams.put("cid", TextUtils.isEmpty(initConfig.channel) ? "" : initConfig.channel);
            urlParams.put("ad_cpid", TextUtils.isEmpty(initConfig.cpid) ? "" : initConfig.cpid);
            urlParams.put("ad_aid", TextUtils.isEmpty(initConfig.aid) ? "" : initConfig.aid);
            urlParams.put("ad_cid", TextUtils.isEmpty(initConfig.cid) ? "" : initConfig.cid);
        }
        if(!TextUtils.isEmpty(ReportCore.appKey)){
            urlParams.put("accessToken", ReportCore.appKey);
        }
        urlParams.put("root", ReportCore.isRooted());
        urlParams.put("vpn", VpnDetector.isVpnActive(ReportCore.appContext));
        urlParams.put("vpn2", VpnDetector.hasVpnInterface());
        // Reads the ADB setting with a default of 0, so a missing setting reports false.
        urlParams.put("adb", Settings.Secure.getInt(ReportCore.appContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0);
        urlParams.put("a11y", ReportCore.isSuspicious());
        if (!TextUtils.isEmpty(userId)) {
            urlParams.put("userId", userId);
        }
        String jChannel = ReportCore.getJChannel();
        if (!TextUtils.isEmpty(jChannel)) {
            urlParams.put("jchannel", jChannel);
        }
        // Keys are appended unencoded; string values are URI-encoded, while numbers and booleans
        // use their toString form, for example 1080 or true.
        for(Object o : urlParams.entrySet()){
            Map.Entry entry = (Map.Entry) o;
            builder.append((String)entry.getKey());
            builder.append("=");
            Object value = entry.getValue();
            if(value instanceof String){
                value = Uri.encode((String)value);
            }
            builder.append(value);
            builder.append("&");
        }
        // Removes the trailing "&" left by the loop; the map always has entries, so this never
        // strips the base URL's own separator.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
