/*
 * Reads and writes SDK state in the private SharedPreferences file "report_ad_counter": cached
 * init and ibu configs as JSON strings, plus per-event counters, timestamps and happened flags
 * under keys ending in the event name. Every method goes through getPrefs, which opens the file on
 * first use from c.g_2 and keeps it in the static prefs field.
 */
package ai.dordevik.anurasdk.output.report2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fun.report.sdk.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存读写
 */
public abstract class ReportPrefs {

    public static SharedPreferences prefs;

    /**
     * c.g_2 must be non-null on the first call. After that the cached instance is returned, and
     * Android hands back the same instance for the same file name even if two first calls race.
     */
    public static SharedPreferences getPrefs() {
        Context appContext = c.g_2;
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Returns null when the stored string is missing, empty or not valid JSON; parse errors are
     * printed.
     */
    public static InitConfig2 getInitConfig() {
        SharedPreferences prefs = getPrefs();
        String initConfigStr = prefs.getString("key_init_config", null);
        if (TextUtils.isEmpty(initConfigStr)) {
            return null;
        }
        try {
            return InitConfig2.fromJson(new JSONObject(initConfigStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as getInitConfig, for the key_ibu_config entry.
     */
    public static IbuResult getIbuConfig() {
        SharedPreferences prefs = getPrefs();
        String ibuStr = prefs.getString("key_ibu_config", null);
        if (TextUtils.isEmpty(ibuStr)) {
            return null;
        }
        try {
            return IbuResult.fromJson(new JSONObject(ibuStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取事件发生次数
     */
    public static int getEventCount(String eventName) {
        // Returns 0 for an event that was never counted; this class has no method that writes the
        // counter key.
        SharedPreferences prefs = getPrefs();
        return prefs.getInt("key_event_count_" + eventName, 0);
    }

    /**
     * 记录事件发生时间
     */
    public static void setEventTime(String eventName, long timeMillis) {
        // apply writes to disk asynchronously. AppLogLoader.f reads these keys for its own name
        // and for xh_alive.
        getPrefs().edit().putLong("key_event_time_" + eventName, timeMillis).apply();
    }

    /**
     * 事件是否发生过
     */
    public static boolean hasEventHappened(String eventName) {
        // Returns false until markEventHappened has been called for the same name.
        return getPrefs().getBoolean("key_event_happened_" + eventName, false);
    }

    /**
     * 标记事件已经发生
     */
    public static void markEventHappened(String eventName) {
        getPrefs().edit().putBoolean("key_event_happened_" + eventName, true).apply();
    }
}
