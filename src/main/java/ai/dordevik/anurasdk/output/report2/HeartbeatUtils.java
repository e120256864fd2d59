/*
 * Sends at most one "xh_heartbeat" event per local calendar day. The last send time is kept in
 * preferences under key_heartbeat_trigger_time.
 */
package ai.dordevik.anurasdk.output.report2;

import java.util.Calendar;

public abstract class HeartbeatUtils {

    public static void reportHeartbeat() {
        long lastHeartbeatTime = ReportPrefs.getPrefs().getLong("key_heartbeat_trigger_time", 0);
        final long now = System.currentTimeMillis();
        ReportLog.logDebug("check heartbeat");
        // A stored 0 means no heartbeat has been sent yet. For example, a last send at 23:50 on
        // day 1 checked again at 00:10 on day 2 falls on a different day, so a new heartbeat is
        // sent.
        if (lastHeartbeatTime == 0 || !isSameDay(lastHeartbeatTime, now)) {
            // The time is saved before the event call, so a failed send is not retried the same
            // day.
            ReportPrefs.getPrefs().edit().putLong("key_heartbeat_trigger_time", now).apply();
            ReportLog.logDebug("report heartbeat");
            com.fun.report.sdk.g.e("xh_heartbeat", now, null);
        }
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        // Both times are read in the default time zone. A match needs the same era, year and day
        // of year.
        boolean sameDay = cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameDay;
    }
}
