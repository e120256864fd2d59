/*
 * Callable that fetches a value for one app id through the manager reached from a
 * MeasurementServiceImpl, so the lookup can be submitted to an executor and its result collected
 * later.
 */
package ai.dordevik.anurasdk.output.measurement3;

import java.util.concurrent.Callable;

public final class GetAppInstanceIdTask implements Callable {
    public final String appId;
    public final MeasurementServiceImpl service;

    public GetAppInstanceIdTask(MeasurementServiceImpl service, String appId) {
        this.appId = appId;
        this.service = service;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MeasurementServiceImpl service = this.service;
        // q() on the manager runs before the lookup. The value returned from E0().q(appId) is
        // passed back unchanged, including null.
        MeasurementServiceImpl.getManager(service).q();
        return MeasurementServiceImpl.getManager(service).E0().q(appId);
    }
}
