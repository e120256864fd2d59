/*
 * Lazily opens the private "report_ad_counter" preferences and uses them to record one-time event
 * flags and to load a stored attribution config.
 */
package ai.dordevik.anurasdk.output.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norronia.report.sdk.ReportCore;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportPrefs {
    public static SharedPreferences prefs = null;

    /**
     * Each event name gets its own boolean key with a fixed prefix; an event never marked reads as
     * false.
     */
    public static boolean hasEventHappened(String event){
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("key_event_happened_" + event, false);
    }

    public static void markEventHappened(String event){
        getPrefs().edit().putBoolean("key_event_happened_" + event, true).apply();
    }

    /**
     * Caches the first SharedPreferences instance; ReportCore.appContext must be set before the
     * first call or this throws NullPointerException.
     */
    public static SharedPreferences getPrefs() {
        Context context = ReportCore.appContext;
        if(prefs == null){
            prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Returns null when the stored string is missing, empty or not valid JSON; parse errors are
     * printed and swallowed.
     */
    public static AdInitConfig getInitConfig(){
        SharedPreferences preferences = getPrefs();
        String strConfig = preferences.getString("key_init_config", null);
        if(TextUtils.isEmpty(strConfig)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(strConfig);
            return AdInitConfig.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
