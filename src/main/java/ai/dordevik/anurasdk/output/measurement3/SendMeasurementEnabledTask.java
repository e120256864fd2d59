/*
 * Runnable that passes app metadata to the bound service's Q call, logging instead when no service
 * is bound or the remote call fails.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzgl;

public final class SendMeasurementEnabledTask implements Runnable {
    public final ParcelRecord appMetadata;
    public final ServiceHelper serviceHelper;

    public SendMeasurementEnabledTask(ServiceHelper serviceHelper, ParcelRecord appMetadataForMeasurement) {
        this.appMetadata = appMetadataForMeasurement;
        this.serviceHelper = serviceHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceHelper serviceHelper = this.serviceHelper;
        zzgl service = ServiceHelper.getService(serviceHelper);
        if (service == null) {
            serviceHelper.a_4.b().r().a("Failed to send measurementEnabled to service");
            return;
        }
        try {
            ParcelRecord parcelRecord = this.appMetadata;
            ai.dordevik.anurasdk.output.d3.g.j(parcelRecord);
            // On a remote service this call becomes the code-6 transaction, which
            // MeasurementServiceStub dispatches to Q.
            service.Q(parcelRecord);
            // onServiceCallDone runs only after Q returns. A RemoteException skips it and is
            // logged along with the exception.
            ServiceHelper.onServiceCallDone(serviceHelper);
        } catch (RemoteException e) {
            this.serviceHelper.a_4.b().r().b("Failed to send measurementEnabled to the service", e);
        }
    }
}
