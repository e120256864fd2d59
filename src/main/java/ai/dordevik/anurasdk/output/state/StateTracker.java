package ai.dordevik.anurasdk.output.state;

/**
 * The camera adapter's state as seen by a thread that waits for it: setState stores the state and
 * wakes the waiter once it is the awaited one.
 */
public final class StateTracker {
    private static final long TIMEOUT_MS = 3000;

    public volatile Integer currentState;
    public volatile Integer awaitedState;
    public final Object lock = new Object();

    /**
     * Blocks until the state is the given one or the timeout passes; true if it was reached.
     */
    public boolean waitForState(int state) {
        synchronized (lock) {
            awaitedState = state;
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            try {
                while (currentState == null || currentState != state) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        return false;
                    }
                    lock.wait(left);
                }
                return true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } finally {
                awaitedState = null;
            }
        }
    }
}
