/*
 * Builder over an H message started from H.D(). setPayloadWrapper calls p(), stores the wrapper's
 * n() result cast to C into b through H.E, and returns this for chaining; a result that is not a C
 * throws ClassCastException.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.C;
import com.google.android.gms.internal.measurement.H;
import com.google.android.gms.internal.measurement.f0;
import com.google.android.gms.internal.measurement.zzni;

public final class EventWrapperBuilder
        extends f0
        implements zzni {
    public EventWrapperBuilder(BuilderParent parent) {
        super(H.D());
    }

    public final EventWrapperBuilder setPayloadWrapper(PayloadWrapper payloadWrapper) {
        p();
        H.E((H)b, (C)payloadWrapper.n());
        return this;
    }
}
