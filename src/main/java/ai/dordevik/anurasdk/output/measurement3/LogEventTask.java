/*
 * Runnable that captures every argument of an event-logging call and replays them unchanged into
 * S1.H when run, moving that call onto whatever thread executes the task.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Bundle;

public final class LogEventTask implements Runnable {
    public final long timestamp;
    public final Bundle params;
    public final String origin;
    public final String eventName;
    public final boolean isAuthorized;
    public final String appInstanceId;
    public final boolean isDefault;
    public final boolean isInternal;
    public final com.google.android.gms.measurement.internal.S1 service;

    /**
     * The three booleans arrive as isInternal, isDefault, isAuthorized and reach H in that same
     * order. Swapping them at a call site would compile and silently pass the wrong flag.
     */
    public LogEventTask(com.google.android.gms.measurement.internal.S1 service, String origin, String eventName, long timestamp, Bundle params, boolean isInternal, boolean isDefault, boolean isAuthorized, String appInstanceId) {
        this.origin = origin;
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.params = params;
        this.isInternal = isInternal;
        this.isDefault = isDefault;
        this.isAuthorized = isAuthorized;
        this.appInstanceId = appInstanceId;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        service.H(origin, eventName, timestamp, params, isInternal, isDefault, isAuthorized, appInstanceId);
    }
}
