/*
 * Forwards an activity-started callback: run() gets the zzcv service for owner.client through
 * ObjectUtils.getService and Preconditions.checkNotNull, then passes
 * ActivityInfo.fromActivity(activity) and the inherited timestamp, with no Bundle.
 */
package ai.dordevik.anurasdk.output.analytics;

import android.app.Activity;

import ai.dordevik.anurasdk.output.api.Preconditions;

import com.google.android.gms.internal.measurement.zzcv;

public final class ActivityStartedTask
        extends ActivityTask {
    public final ServiceContext owner;
    public final Activity activity;

    public ActivityStartedTask(ServiceContext serviceContext, Activity activity) {
        super(serviceContext.client, true);
        this.activity = activity;
        this.owner = serviceContext;
    }

    @Override
    public final void run() {
        ((zzcv)(Preconditions.checkNotNull(ObjectUtils.getService(this.owner.client))))
                .onActivityStartedByScionActivityInfo(
                        ActivityInfo.fromActivity(this.activity),
                this.timestamp
        );
    }
}
