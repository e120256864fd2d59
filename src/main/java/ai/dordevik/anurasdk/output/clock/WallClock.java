/*
 * Clock of wall time in epoch milliseconds; it jumps when the system time is set.
 */
package ai.dordevik.anurasdk.output.clock;

import com.google.android.datatransport.runtime.time.Clock;

public class WallClock implements Clock {
  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }
}
