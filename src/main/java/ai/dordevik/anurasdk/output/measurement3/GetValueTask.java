/*
 * Runnable that computes one value on whichever thread runs it and hands it back through a shared
 * AtomicReference, which also serves as the monitor a waiting caller blocks on.
 */
package ai.dordevik.anurasdk.output.measurement3;

import java.util.concurrent.atomic.AtomicReference;

public final class GetValueTask implements Runnable {
    public final com.google.android.gms.measurement.internal.S1 service;
    public final AtomicReference result;

    public GetValueTask(com.google.android.gms.measurement.internal.S1 service, AtomicReference atomicReference) {
        this.result = atomicReference;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AtomicReference atomicReference = this.result;
        // Holding the reference's monitor makes the notify() call legal and pairs with a caller
        // waiting on the same object.
        synchronized (atomicReference) {
            try {
                com.google.android.gms.measurement.internal.L1 measurement = this.service;
                atomicReference.set(measurement.a_4.B().P(measurement.a_4.D().t(), com.google.android.gms.measurement.internal.C1.a0));
            } finally {
                this.result.notify();
            }
        }
    }
}
