/*
 * Dagger-style Factory for the wall Clock; get() and provideWallClock both build a new WallClock
 * through ClockProvider on each call.
 */
package ai.dordevik.anurasdk.output.clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class WallClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideWallClock();
  }

  public static WallClockFactory create() {
    return InstanceHolder.instance();
  }

  public static Clock provideWallClock() {
    // checkNotNull throws NullPointerException if ClockProvider ever returns null, so an injected
    // consumer never receives null.
    return Preconditions.checkNotNull(ClockProvider.wallClock());
  }

  public abstract static class InstanceHolder {
    public static final WallClockFactory INSTANCE = new WallClockFactory();

    public static WallClockFactory instance() {
      return INSTANCE;
    }
  }
}
