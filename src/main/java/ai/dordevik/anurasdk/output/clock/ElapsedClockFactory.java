/*
 * Dagger-style Factory for the elapsed-realtime Clock; get() delegates to provideElapsedClock,
 * which builds a fresh ElapsedRealtimeClock through ClockProvider on every call.
 */
package ai.dordevik.anurasdk.output.clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class ElapsedClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideElapsedClock();
  }

  public static ElapsedClockFactory create() {
    // Each create() returns the one shared INSTANCE, so the factory is a singleton while the
    // clocks it gives are not.
    return InstanceHolder.instance();
  }

  public static Clock provideElapsedClock() {
    return Preconditions.checkNotNull(ClockProvider.elapsedRealtimeClock());
  }

  public abstract static class InstanceHolder {
    public static final ElapsedClockFactory INSTANCE = new ElapsedClockFactory();

    public static ElapsedClockFactory instance() {
      return INSTANCE;
    }
  }
}
