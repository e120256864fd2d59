/*
 * Forwards an activity-created callback to the zzcv service that ObjectUtils.getService returns
 * for owner.client. The constructor stores the owner, the Activity and its Bundle. run() later
 * passes ActivityInfo.fromActivity(activity), a filtered Bundle and the timestamp inherited from
 * ActivityTask, after the service result goes through Preconditions.checkNotNull.
 */
package ai.dordevik.anurasdk.output.analytics;

import android.app.Activity;
import android.os.Bundle;

import ai.dordevik.anurasdk.output.api.Preconditions;

import com.google.android.gms.internal.measurement.zzcv;

public final class ActivityCreatedTask
        extends ActivityTask {
    public final ServiceContext owner;
    public final Bundle extras;
    public final Activity activity;

    public ActivityCreatedTask(ServiceContext serviceContext, Bundle bundle, Activity activity) {
        super(serviceContext.client, true);
        this.extras = bundle;
        this.activity = activity;
        this.owner = serviceContext;
    }

    @Override
    public final void run() {
        Bundle sendingContext;
        // Only the screen_service entry is copied, and only when its value is a Bundle. Non-null
        // extras therefore always give a new Bundle, which is empty if that entry is missing or of
        // another type, while null extras pass null.
        if (this.extras != null) {
            Bundle bundle = this.extras;
            sendingContext = new Bundle();
            if (bundle.containsKey("com.google.app_measurement.screen_service")) {
                Object obj = bundle.get("com.google.app_measurement.screen_service");
                if (obj instanceof Bundle) {
                    sendingContext.putBundle("com.google.app_measurement.screen_service", (Bundle)obj);
                }
            }
        } else {
            sendingContext = null;
        }
        ((zzcv) Preconditions.checkNotNull(ObjectUtils.getService(owner.client))).onActivityCreatedByScionActivityInfo(
                ActivityInfo.fromActivity(this.activity),
                sendingContext,
                this.timestamp
        );
    }
}
