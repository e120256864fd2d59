/*
 * Clock of milliseconds since boot, counting deep sleep; setting the wall clock never moves it.
 */
package ai.dordevik.anurasdk.output.clock;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

public class ElapsedRealtimeClock implements Clock {
  @Override
  public long getTime() {
    return SystemClock.elapsedRealtime();
  }
}
