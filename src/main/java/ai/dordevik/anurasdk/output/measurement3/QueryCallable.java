/*
 * Defers a lookup. When call() runs, it fetches the host's delegate, calls q() on it, and returns
 * the result of E0().n for the package name, event name and origin stored at construction, passed
 * in that order.
 */
package ai.dordevik.anurasdk.output.measurement3;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {

    public final String packageName;
    public final String eventName;
    public final String origin;
    public final MeasurementHost owner;

    public QueryCallable(MeasurementHost owner, String packageName, String eventName, String origin) {
        this.packageName = packageName;
        this.eventName = eventName;
        this.origin = origin;

        this.owner = owner;
    }

    @Override
    public final Object call() {
        MeasurementHost service = this.owner;
        MeasurementHost.getDelegate(service).q();
        return MeasurementHost.getDelegate(service).E0().n(this.packageName, this.eventName, this.origin);
    }
}
