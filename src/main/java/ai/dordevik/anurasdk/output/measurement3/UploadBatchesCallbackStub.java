/*
 * Receiving side of the upload-batches callback. It handles only transaction code 2, decodes one
 * UploadBatchesParcel and passes it to the subclass's K.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Parcel;

import ai.dordevik.anurasdk.output.analytics.BinderStub;
import ai.dordevik.anurasdk.output.analytics.ParcelUtils;

import com.google.android.gms.measurement.internal.zzgr;

public abstract class UploadBatchesCallbackStub extends BinderStub implements zzgr {
    public UploadBatchesCallbackStub() {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override // ai.dordevik.anurasdk.output.analytics.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 2) {
            return false;
        }
        // createParcelable is the same helper MeasurementServiceStub uses for its nullable
        // parcelables, so the result may be null.
        UploadBatchesParcel uploadBatchesParcel = (UploadBatchesParcel) ParcelUtils.createParcelable(data, UploadBatchesParcel.CREATOR);
        ParcelUtils.checkDataConsumed(data);
        K(uploadBatchesParcel);
        // No reply data is written. The method returns true only after K returns normally.
        return true;
    }
}
