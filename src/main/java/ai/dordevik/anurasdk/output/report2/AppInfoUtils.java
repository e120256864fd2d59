/*
 * Static helpers gather app and device facts for reporting. They copy a JSON object into a map,
 * read the build channel from manifest meta-data, tell an upgrade from a fresh install by package
 * timestamps, and read the data network type. The channel and the upgrade flag are kept in static
 * fields once computed, so later calls reuse them for the life of the process.
 */
package ai.dordevik.anurasdk.output.report2;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fun.report.sdk.c;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class AppInfoUtils {
    public static Boolean upgradeUser = null;
    public static Boolean enabledFlag = null;
    public static long lastTimestamp = -1;
    public static String cachedValue = null;
    public static String appBuildChannel = "";


    /**
     * Shallow copy: nested JSONObject or JSONArray values are stored as they are, and a JSON null
     * is stored as JSONObject.NULL. The json argument must not be null, since keys() is called on
     * it.
     */
    public static HashMap jsonToMap(JSONObject json) {
        HashMap map = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static String getAppBuildChannel(Context context) {
        // An empty string counts as not yet loaded. When metaData is null the field stays "" and
        // the lookup repeats on the next call. A missing meta-data key caches "unknown".
        if (TextUtils.isEmpty(appBuildChannel)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    appBuildChannel = info.metaData.getString("app.build.channel", "unknown");
                    ReportLog.logDebug("appBuildChannel = " + appBuildChannel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                appBuildChannel = "unknown";
            }
        }
        return appBuildChannel;

    }


    /**
     * 判断是否为升级用户。升级判断用户首次安装时间与上次更新之间时间是否相同，相同则表示为新用户安装，否则为升级用户
     */
    public static boolean isUpgradeUser() {
        // Null means the flag has not been computed yet.
        if (upgradeUser != null) {
            return upgradeUser;
        }
        try {
            Context context = c.g_2;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the package was never updated after its first install. For example,
            // firstInstallTime=1000 and lastUpdateTime=5000 give true, while 1000 and 1000 give
            // false.
            upgradeUser = packageInfo.firstInstallTime != packageInfo.lastUpdateTime;
            ReportLog.logDebug("firstInstallTime=" + packageInfo.firstInstallTime + " lastUpdateTime=" + packageInfo.lastUpdateTime + " isUpgradeUser=" + upgradeUser);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // This failure returns false without caching, so the next call tries the lookup again.
            return false;
        }
        return upgradeUser;
    }

    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDataNetworkType needs READ_PHONE_STATE. Without that permission, or without a
        // TelephonyManager, the method returns NETWORK_TYPE_UNKNOWN.
        if (telephonyManager != null && context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            return telephonyManager.getDataNetworkType();
        } else {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}
