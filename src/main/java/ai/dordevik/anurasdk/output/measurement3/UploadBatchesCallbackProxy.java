/*
 * Client side of the upload-batches callback. K writes one UploadBatchesParcel into a fresh parcel
 * and sends it as transaction code 2, matching UploadBatchesCallbackStub.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.IBinder;
import android.os.Parcel;

import ai.dordevik.anurasdk.output.analytics.BinderProxy;
import ai.dordevik.anurasdk.output.analytics.ParcelUtils;

import com.google.android.gms.measurement.internal.zzgr;

public final class UploadBatchesCallbackProxy extends BinderProxy implements zzgr {
    public UploadBatchesCallbackProxy(IBinder remoteBinder) {
        super(remoteBinder, "com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override // com.google.android.gms.measurement.internal.zzgr
    public final void K(UploadBatchesParcel uploadBatchesParcel) {
        Parcel parcel = obtainParcel();
        // The parcelable goes through ParcelUtils.writeParcelable, the counterpart of the
        // createParcelable read on the stub side.
        ParcelUtils.writeParcelable(parcel, uploadBatchesParcel);
        sendTransaction(2, parcel);
    }
}
