/*
 * Runnable that passes app metadata to the bound service's z call, logging instead when no service
 * is bound or the remote call fails.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzgl;

public final class SendConsentSettingsTask implements Runnable {
    public final ParcelRecord appMetadata;
    public final ServiceHelper serviceHelper;

    public SendConsentSettingsTask(ServiceHelper serviceHelper, ParcelRecord appMetadataForMeasurement) {
        this.appMetadata = appMetadataForMeasurement;
        this.serviceHelper = serviceHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceHelper serviceHelper = this.serviceHelper;
        zzgl service = ServiceHelper.getService(serviceHelper);
        if (service == null) {
            serviceHelper.a_4.b().r().a("Failed to send consent settings to service");
            return;
        }
        try {
            ParcelRecord parcelRecord = this.appMetadata;
            ai.dordevik.anurasdk.output.d3.g.j(parcelRecord);
            // On a remote service this call becomes the code-20 transaction, which
            // MeasurementServiceStub routes to its z handler.
            service.z(parcelRecord);
            // onServiceCallDone is reached only after z returns normally. A RemoteException skips
            // it and is logged together with the exception.
            ServiceHelper.onServiceCallDone(serviceHelper);
        } catch (RemoteException e) {
            this.serviceHelper.a_4.b().r().b("Failed to send consent settings to the service", e);
        }
    }
}
