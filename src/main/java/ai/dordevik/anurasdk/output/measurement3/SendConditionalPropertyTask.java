/*
 * Runnable that sends a conditional user property together with app metadata to the bound
 * measurement service. When no service is bound it logs a discard message and drops the data.
 */
package ai.dordevik.anurasdk.output.measurement3;

import com.google.android.gms.measurement.internal.zzgl;

public final class SendConditionalPropertyTask implements Runnable {
    public final ParcelRecord appMetadata;
    public final boolean flag;
    public final ConditionalPropertyParcel conditionalProperty;
    public final ServiceHelper serviceHelper;

    public SendConditionalPropertyTask(ServiceHelper serviceHelper, boolean unusedFlag,
                                       ParcelRecord appMetadataForMeasurement,
                                       boolean flag, ConditionalPropertyParcel conditionalProperty,
                                       ConditionalPropertyParcel conditionalProperty2) {
        this.appMetadata = appMetadataForMeasurement;
        this.flag = flag;
        this.conditionalProperty = conditionalProperty;
        this.serviceHelper = serviceHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServiceHelper serviceHelper = this.serviceHelper;
        zzgl service = ServiceHelper.getService(serviceHelper);
        // A null service means nothing can receive the data. The task logs and returns without
        // calling onServiceCallDone.
        if (service == null) {
            serviceHelper.a_4.b().r().a("Discarding data. Failed to send conditional user property to service");
            return;
        }
        ParcelRecord parcelRecord = this.appMetadata;
        ai.dordevik.anurasdk.output.d3.g.j(parcelRecord);
        // When flag is true, null is passed in place of the stored property, so only the metadata
        // carries meaning; when false the captured property is sent.
        serviceHelper.sendToService(service, this.flag ? null : conditionalProperty, parcelRecord);
        // onServiceCallDone runs only after sendToService returns. With no try/catch here, an
        // exception from the send skips it and escapes run().
        ServiceHelper.onServiceCallDone(serviceHelper);
    }
}
