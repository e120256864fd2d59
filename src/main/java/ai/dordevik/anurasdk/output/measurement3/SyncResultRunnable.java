/*
 * Runs one lookup on the service and stores the result in a shared AtomicReference. The lookup is
 * done while holding that reference's monitor, so a thread waiting on the same reference can be
 * woken afterward.
 */
package ai.dordevik.anurasdk.output.measurement3;

import com.google.android.gms.measurement.internal.C1;
import com.google.android.gms.measurement.internal.L1;
import com.google.android.gms.measurement.internal.S1;

import java.util.concurrent.atomic.AtomicReference;

public final class SyncResultRunnable implements Runnable {
    public final AtomicReference resultHolder;
    public final S1 service;

    public SyncResultRunnable(
            S1 service,
            AtomicReference resultHolder) {

        this.resultHolder = resultHolder;
        this.service = service;
    }

    @Override
    public final void run() {
        AtomicReference references = resultHolder;
        synchronized (references) {
            try {
                L1 base = service;
                references.set(base.a_4.B().t(base.a_4.D().t(), C1.e0));
            } finally {
                // notify is in finally, so a waiting thread is woken even if the lookup throws. In
                // that case the reference keeps its previous value.
                resultHolder.notify();
            }
        }
    }
}
