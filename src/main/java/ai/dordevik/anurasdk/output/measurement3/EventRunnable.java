package ai.dordevik.anurasdk.output.measurement3;

/**
 * Holds a dispatcher, an action and a long so that EventDispatcher.dispatch can be called with
 * them later on any thread.
 */
public final class EventRunnable implements Runnable {

    public final String action;
    public final long delayMs;
    public final EventDispatcher dispatcher;

    public EventRunnable(
            EventDispatcher dispatcher,
            String action,
            long uptimeMillis) {

        this.action = action;
        // The uptimeMillis argument is passed on to dispatch unchanged.
        this.delayMs = uptimeMillis;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        EventDispatcher.dispatch(dispatcher, action, delayMs);
    }
}
