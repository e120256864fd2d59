/*
 * Wraps an AtomicInteger so that every count change is a single atomic step.
 */
package ai.dordevik.anurasdk.output.datastore;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCounter {
  public final AtomicInteger count;

  public RefCounter(int initialValue) {
    count = new AtomicInteger(initialValue);
  }

  public final int decrement() {
    return count.decrementAndGet();
  }

  public final int getCount() {
    return count.get();
  }

  /**
   * Returns the value before adding one, e.g. 0 while the count goes from 0 to 1; increment would
   * return 1.
   */
  public final int getThenIncrement() {
    return count.getAndIncrement();
  }

  public final int increment() {
    return count.incrementAndGet();
  }
}
