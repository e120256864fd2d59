/*
 * Receiving side of the trigger-URI callback. It accepts only transaction code 2, decodes a typed
 * list of TriggerUriParcel and hands it to the subclass's N.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Parcel;

import ai.dordevik.anurasdk.output.analytics.BinderStub;
import ai.dordevik.anurasdk.output.analytics.ParcelUtils;

import com.google.android.gms.measurement.internal.zzgo;

import java.util.ArrayList;

public abstract class TriggerUrisCallbackStub extends BinderStub implements zzgo {
    public TriggerUrisCallbackStub() {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override // ai.dordevik.anurasdk.output.analytics.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, leaving it unhandled.
        if (code != 2) {
            return false;
        }
        ArrayList list = data.createTypedArrayList(TriggerUriParcel.CREATOR);
        ParcelUtils.checkDataConsumed(data);
        // Unlike MeasurementServiceStub, nothing is written into reply after N returns.
        N(list);
        return true;
    }
}
