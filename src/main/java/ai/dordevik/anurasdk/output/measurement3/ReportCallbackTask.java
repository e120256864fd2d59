/*
 * Runnable that defers a call to the x method of an object reached through the service's a_4
 * field, forwarding a callback, two strings and a flag.
 */
package ai.dordevik.anurasdk.output.measurement3;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ReportCallbackTask implements Runnable {
    public final zzcy callback;
    public final boolean flag;
    public final String origin;
    public final String name;
    public final AppMeasurementDynamiteService service;

    public ReportCallbackTask(AppMeasurementDynamiteService service, zzcy callback, String origin, String name, boolean flag) {
        this.callback = callback;
        this.origin = origin;
        this.name = name;
        this.flag = flag;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The chain from the service is walked at run time, not at construction, so it reflects
        // the service state when the task actually executes.
        service.a_4.O().x(callback, origin, name, flag);
    }
}
