/*
 * Static factory handing out a new Clock on every call: wall time in epoch milliseconds, or
 * milliseconds since boot.
 */
package ai.dordevik.anurasdk.output.clock;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class ClockProvider {
  public static Clock wallClock() {
    return new WallClock();
  }

  public static Clock elapsedRealtimeClock() {
    return new ElapsedRealtimeClock();
  }
}
