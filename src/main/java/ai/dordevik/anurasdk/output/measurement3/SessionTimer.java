/*
 * Tracks a retry attempt count and the earliest clock time at which the next attempt is allowed.
 * The waiting delay grows with the count.
 */
package ai.dordevik.anurasdk.output.measurement3;

public final class SessionTimer {
    public final com.google.android.gms.measurement.internal.f2 appMeasurement;
    public int count;
    public long nextTime;

    public SessionTimer(com.google.android.gms.measurement.internal.f2 appMeasurement) {
        this.appMeasurement = appMeasurement;
        // count starts at 1, so the first computed delay is the base value with no doubling.
        this.count = 1;
        this.nextTime = computeNextTime();
    }

    public static long getNextTime(SessionTimer timer) {
        return timer.nextTime;
    }

    public final void increment() {
        this.count++;
        this.nextTime = computeNextTime();
    }

    public final boolean isDue() {
        // isDue reads the same d().a() clock that computeNextTime adds to, so true means the
        // scheduled time has been reached or passed.
        return this.appMeasurement.d().a() >= this.nextTime;
    }

    // Doubles the delay once per attempt, capped at the configured maximum.
    public final long computeNextTime() {
        com.google.android.gms.measurement.internal.f2 appMeasurement = this.appMeasurement;
        ai.dordevik.anurasdk.output.d3.g.j(appMeasurement);
        // Both the base delay and the cap are read from C1 settings on every call, so setting
        // changes take effect at the next computation.
        long longValue = ((Long) com.google.android.gms.measurement.internal.C1.v.a(null)).longValue();
        long maxValue = ((Long) com.google.android.gms.measurement.internal.C1.w.a(null)).longValue();
        // Example with base 10 and cap 60: count 3 gives 20 then 40, so the result is now plus 40.
        // Count 5 reaches 80 at the third doubling, breaks, and min caps the delay at 60. The
        // early break also stops repeated doubling from overflowing a long.
        for (int i = 1; i < this.count; i++) {
            longValue += longValue;
            if (longValue >= maxValue) {
                break;
            }
        }
        return appMeasurement.d().a() + Math.min(longValue, maxValue);
    }
}
