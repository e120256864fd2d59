/*
 * Runnable that sends an event plus app metadata to the bound measurement service. When no service
 * is bound it logs that the data is discarded and returns.
 */
package ai.dordevik.anurasdk.output.measurement3;

import com.google.android.gms.measurement.internal.zzgl;

public final class SendEventTask implements Runnable {
    public final ParcelRecord appMetadata;
    public final boolean flag;
    public final EventParcel event;
    public final ServiceHelper serviceHelper;

    public SendEventTask(ServiceHelper serviceHelper, boolean unusedFlag, ParcelRecord appMetadataForMeasurement, boolean flag, EventParcel eventParcel, String origin) {
        this.appMetadata = appMetadataForMeasurement;
        this.flag = flag;
        this.event = eventParcel;
        this.serviceHelper = serviceHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceHelper serviceHelper = this.serviceHelper;
        zzgl service = ServiceHelper.getService(serviceHelper);
        // On this path onServiceCallDone is not called, so a missing service and a completed send
        // are told apart by that call.
        if (service == null) {
            serviceHelper.a_4.b().r().a("Discarding data. Failed to send event to service");
            return;
        }
        ParcelRecord parcelRecord = this.appMetadata;
        ai.dordevik.anurasdk.output.d3.g.j(parcelRecord);
        // A true flag sends null in place of the event, so only the metadata goes out. A false
        // flag sends the captured event.
        serviceHelper.sendToService(service, this.flag ? null : this.event, parcelRecord);
        // No try/catch surrounds the send, so a failure in sendToService skips this call and
        // propagates out of run().
        ServiceHelper.onServiceCallDone(serviceHelper);
    }
}
