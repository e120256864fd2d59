/*
 * Posts an xh_heartbeat event at most once per local calendar day, storing the last trigger time
 * in the shared report preferences.
 */
package ai.dordevik.anurasdk.output.report;

import android.content.SharedPreferences;

import com.norronia.report.sdk.ReportUploader;

import java.util.Calendar;

public abstract class Heartbeat {
    public static void reportHeartbeat(){
        SharedPreferences prefs = ReportPrefs.getPrefs();
        long lastTime = prefs.getLong("key_heartbeat_trigger_time", 0L);
        long now = System.currentTimeMillis();
        Logger2.log("check heartbeat");

        // Zero means no heartbeat was ever stored. The time is saved before posting, so a failed
        // post is not retried the same day.
        if (lastTime == 0 || !isSameDay(lastTime, now)) {
            prefs.edit().putLong("key_heartbeat_trigger_time", now).apply();
            Logger2.log("report heartbeat");
            ReportUploader.postEvent("xh_heartbeat", now, null);
        }
    }

    /**
     * Compares era, year and day of year in the default time zone; for example 23:59 and 00:01 the
     * next day count as different days, so a heartbeat fires.
     */
    public static boolean isSameDay(long time1, long time2){
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
