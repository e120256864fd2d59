/*
 * Adapts a zzkc to EventCallback2: onEvent passes its four arguments unchanged to service.a, and
 * serviceIdentity returns the identity hash of the wrapped service, so forwarders around the same
 * object report equal values.
 */
package ai.dordevik.anurasdk.output.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzkc;

public final class EventForwarder extends EventCallback2 {
    public final zzkc service;

    public EventForwarder(zzkc service) {
        this.service = service;
    }

    @Override
    public final void onEvent(String name, String params, Bundle bundle, long time) {
        service.a(name, params, bundle, time);
    }

    @Override
    public final int serviceIdentity() {
        return System.identityHashCode(service);
    }
}
