/*
 * Decides whether to start the owner's helper now or later: it first clears the helper's pending
 * task, then either schedules a DelayedStartTask on the helper's shared scheduler after a delay
 * read from C1.Z, or calls ServiceHelper.runNow straight away.
 */
package ai.dordevik.anurasdk.output.measurement3;

import ai.dordevik.anurasdk.output.result.AccountData;

import com.google.android.gms.measurement.internal.C1;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayedStartRunnable implements Runnable {
    public final AccountData config;
    public final MeasurementOwner owner;

    public DelayedStartRunnable(MeasurementOwner owner, AccountData config) {
        this.config = config;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ServiceHelper single = owner.helper;
        // The pending task is cleared on both paths, before the branch is chosen.
        ServiceHelper.setPendingTask(single, null);

        // With the flag on and result code 7777 the start is retried after a delay instead of running now.
        if (single.a_4.B().P(null, C1.p1) && config.getCode() == 7777) {
            // The scheduler is created on the first delayed run, stored on the helper and reused
            // by later runs.
            if (ServiceHelper.getScheduler(single) == null) {
                ServiceHelper.setScheduler(single, Executors.newScheduledThreadPool(1));
            }
            ScheduledExecutorService scheduler = ServiceHelper.getScheduler(single);
            // DelayedStartTask gets this runnable, so the retry can still reach the owner and
            // config.
            scheduler.schedule(new DelayedStartTask(this),
                    ((Long) C1.Z.a(null)).longValue(), TimeUnit.MILLISECONDS);
            // Returning here keeps the delayed path from also running now.
            return;
        }
        ServiceHelper.runNow(single);
    }
}
