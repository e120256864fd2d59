/*
 * Client side of the trigger-URI callback. N writes the list into a fresh parcel and sends it as
 * transaction code 2, the one code TriggerUrisCallbackStub decodes.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.IBinder;
import android.os.Parcel;

import ai.dordevik.anurasdk.output.analytics.BinderProxy;

import com.google.android.gms.measurement.internal.zzgo;

import java.util.List;

public final class TriggerUrisCallbackProxy extends BinderProxy implements zzgo {
    public TriggerUrisCallbackProxy(IBinder remoteBinder) {
        super(remoteBinder, "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override // com.google.android.gms.measurement.internal.zzgo
    public final void N(List list) {
        Parcel parcel = obtainParcel();
        // A null list is written as a null marker. The receiving stub reads it back through
        // createTypedArrayList.
        parcel.writeTypedList(list);
        sendTransaction(2, parcel);
    }
}
