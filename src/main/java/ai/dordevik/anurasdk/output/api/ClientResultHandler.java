/*
 * Turns a client status code into an error callback. A zero status counts as success unless
 * isConnected says otherwise, and any other status is reported together with the PendingIntent
 * from extras. Subclasses supply isConnected and onResultError.
 */
package ai.dordevik.anurasdk.output.api;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.internal.BaseGmsClient;

import ai.dordevik.anurasdk.output.common.AccountData;

/**
 * Delivers the result of a client call for the given status code.
 */
public abstract class ClientResultHandler extends CallbackProxy
{
    public final BaseGmsClient client;
    public final int statusCode;
    public final Bundle extras;

    public ClientResultHandler(BaseGmsClient client, int statusCode, Bundle extras) {
        super(client, Boolean.TRUE);
        this.client = client;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    public abstract boolean isConnected();

    public abstract void onResultError(AccountData result);

    @Override
    public final void deliver(Object listener) {
        Boolean value = (Boolean) listener;
        // On status 0 with a connected client nothing is reported. If the client is not connected,
        // the error is reported as code 8 with no PendingIntent.
        if (this.statusCode == 0) {
            if (!this.isConnected()) {
                BaseGmsClient.b0(this.client, 1, null);
                this.onResultError(new AccountData(8, (PendingIntent) null));
            }
        } else {
            BaseGmsClient.b0(this.client, 1, null);
            // A missing extras bundle or a missing key gives a null PendingIntent.
            PendingIntent extra = this.extras != null ? (PendingIntent) this.extras.getParcelable("pendingIntent") : null;
            this.onResultError(new AccountData(this.statusCode, extra));
        }

    }

    @Override
    public final void onDeliveryFailed() {

    }
}
