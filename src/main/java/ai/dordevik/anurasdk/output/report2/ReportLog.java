/*
 * Writes debug log lines under the tag "FunReportSdk" only while c.p() is true. logAll joins its
 * arguments only when logging is on, each followed by a space.
 */
package ai.dordevik.anurasdk.output.report2;

import android.util.Log;

import com.fun.report.sdk.c;

public abstract class ReportLog {

    public static void logDebug(String msg) {
        if (c.p()) {
            Log.d("FunReportSdk", msg);
        }
    }

    public static void logAll(Object... args) {
        if (c.p()) {
            StringBuilder sb = new StringBuilder();
            for (Object tag : args) {
                // A null argument appears as "null".
                sb.append(tag).append(" ");
            }
            Log.d("FunReportSdk", sb.toString());
        }
    }
}
