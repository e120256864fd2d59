/*
 * Holds static SDK state and routes named events to ReportUploader. reportEvent acts on a name
 * only while i.b reports it as unmarked, and marks it with i.d, so repeats of a name are dropped.
 * For upgrade users it posts only names on a fixed list unless forceReport is set.
 * handleActivation then compares the name with fields of the config from i.a, which can trigger
 * xh_main or call p.f.b with field l. executor and mainHandler serve HttpRequest for background
 * work and main-thread callbacks, and isRooted and isSuspicious cache their answers in static
 * fields of r and f.
 */
package com.norronia.report.sdk;

import ai.dordevik.anurasdk.output.D5.d;
import ai.dordevik.anurasdk.output.D5.e;
import ai.dordevik.anurasdk.output.D5.f;
import ai.dordevik.anurasdk.output.D5.h;
import ai.dordevik.anurasdk.output.D5.i;
import ai.dordevik.anurasdk.output.D5.p;
import ai.dordevik.anurasdk.output.D5.q;
import ai.dordevik.anurasdk.output.D5.r;
import ai.dordevik.anurasdk.output.D5.s;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ReportCore {
    /**
     * Checked by BehaviorReporter.scheduleReport before it posts a report pass.
     */
    public static boolean initialized;
    public static String appKey;
    public static Context appContext;
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sent as the oaid field of each behavior event; empty until assigned.
     */
    public static String oaid = "";
    public static String referrer;
    public static h config;

    // Reads the hidden Activity.mReferrer field via reflection and reports it.
    public static void captureReferrer(Activity activity) {
        // Any Throwable, such as a missing field or denied access, skips the report silently.
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            referrer = (String) field.get(activity);
            Log.d("FunReportSdk", "launch referrer = " + referrer);
            HashMap hashMap = new HashMap();
            hashMap.put("referrer", referrer);
            ReportUploader.postEvent("xh_launch_referrer", System.currentTimeMillis(), hashMap);
        } catch (Throwable unused) {
        }
    }

    public static void reportEvent(String str, Map map, boolean forceReport) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The upgrade-user marker event is posted once, under the same i.b and i.d check as other
        // names.
        boolean isUpgradeUser = s.c();
        if (isUpgradeUser && !i.b("xh_is_upgrade_user")) {
            i.d("xh_is_upgrade_user");
            ReportUploader.postEvent("xh_is_upgrade_user", System.currentTimeMillis(), null);
        }
        if (!i.b(str)) {
            i.d(str);
            // Upgrade users only report the listed events unless the report is forced.
            if (isUpgradeUser && !forceReport && !TextUtils.equals(str, "xh_alive") && !TextUtils.equals(str, "xh_start") && !TextUtils.equals(str, "xh_device") && !TextUtils.equals(str, "xh_heartbeat") && !TextUtils.equals(str, "xh_png_level") && !TextUtils.equals(str, "xh_main") && !TextUtils.equals(str, "xh_is_ibu") && !TextUtils.equals(str, "xh_is_db_mode") && !TextUtils.equals(str, "xh_is_debugger_cond") && !TextUtils.equals(str, "xh_is_plugged_usb") && !TextUtils.equals(str, "xh_is_root") && !TextUtils.equals(str, "xh_is_xposed_ext") && !TextUtils.equals(str, "xh_maybe_emulator") && !TextUtils.equals(str, "xh_is_emulator") && !TextUtils.equals(str, "xh_is_acb_enabled") && !TextUtils.equals(str, "xh_is_vpn2") && !TextUtils.equals(str, "xh_is_vpn") && !TextUtils.equals(str, "xh_is_development_enabled") && !TextUtils.equals(str, "xh_is_adb_enabled") && !TextUtils.equals(str, "xh_is_upgrade_user") && !TextUtils.equals(str, "xh_ubc") && !TextUtils.equals(str, "xh_launch_referrer")) {
                q.a("onEvent isUpgradeUser, not report");
            } else {
                ReportUploader.postEvent(str, System.currentTimeMillis(), map);
            }
            // Runs even when the upgrade-user filter kept the event from being posted.
            handleActivation(str);
        }
    }

    public static void handleActivation(String str) {
        e initConfig = i.a();
        if (initConfig == null) {
            return;
        }
        if (TextUtils.equals(str, initConfig.a)) {
            // xh_main passes through the same once-only check; for example, if config field a is
            // "xh_start", the first xh_start also posts xh_main.
            reportEvent("xh_main", null, false);
        }
        // A k value that is empty or "0" disables the activation step.
        if (TextUtils.isEmpty(initConfig.k) || "0".equals(initConfig.k) || !TextUtils.equals(str, initConfig.k)) {
            return;
        }
        q.a("AppLog激活事件" + str + "发生，开始初始化AppLog");
        p.f.b(initConfig.l);
    }

    public static String getUserId() {
        return null;
    }

    /**
     * Returns a new d instance on every call.
     */
    public static PrivacyProvider getPrivacyProvider() {
        return new d();
    }

    public static String getToken() {
        return "";
    }

    public static String getJChannel() {
        return "";
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * The result is computed once, as whether f.a(context) returns a non-empty list, and then
     * cached in f.a.
     */
    public static boolean isSuspicious() {
        Context context = appContext;
        Boolean bool = f.a;
        boolean result;
        if (bool != null) {
            result = bool.booleanValue();
        } else {
            result = !((ArrayList) f.a(context)).isEmpty();
            f.a = result;
        }
        return result;
    }

    public static String getBaseUrl() {
        // TextUtils.isEmpty(null) is true, so the literal URL is returned.
        return TextUtils.isEmpty(null) ? "https://api.platform.example" : null;
    }

    // The result is cached; ro.secure of "0" or r.b() marks the device as rooted.
    public static boolean isRooted() {
        Boolean bool = r.b;
        if (bool != null) {
            return bool.booleanValue();
        }
        boolean rooted;
        String systemProperty = r.a("ro.secure");
        // For example, ro.secure "0" marks the device rooted; "1" or a missing property leaves the
        // answer to r.b().
        if ((systemProperty == null || !"0".equals(systemProperty)) && !r.b()) {
            rooted = false;
        } else {
            rooted = true;
        }
        r.b = rooted;
        return rooted;
    }

    public static boolean isLogEnabled() {
        return false;
    }
}
