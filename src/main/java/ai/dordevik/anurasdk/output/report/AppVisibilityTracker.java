/*
 * Tracks the app's activities through lifecycle callbacks to drive reporting at launch and on
 * visibility changes. A weak-reference list records activities in creation order. A created
 * counter detects the first activity, which sends a start event if ReportCore is initialised or
 * else marks it pending. A started counter detects when the app becomes visible or hidden, which
 * toggles DelayedTask.running and notifies listeners; becoming visible also flushes queued
 * reports. While ActivityGuard.blockActivities is set, new activities other than AppStatusActivity
 * are finished at creation and kept out of the counts.
 */
package ai.dordevik.anurasdk.output.report;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.norronia.report.sdk.ActivityGuard;
import com.norronia.report.sdk.AppLogReporter;
import com.norronia.report.sdk.AppStatusActivity;
import com.norronia.report.sdk.BehaviorReporter;
import com.norronia.report.sdk.DelayedTask;
import com.norronia.report.sdk.OnAppVisibleListener;
import com.norronia.report.sdk.ReportCore;
import com.norronia.report.sdk.ReportUploader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.WeakHashMap;

public class AppVisibilityTracker implements Application.ActivityLifecycleCallbacks {
    public int createdActivityCount = 0;
    public int startedActivityCount = 0;
    /**
     * Holds WeakReference entries, oldest first, so tracked activities can still be garbage
     * collected.
     */
    public final LinkedList activities = new LinkedList();
    public Runnable pendingResumeTask = null;
    public Class resumedActivityClass = null;
    public final List visibleListeners = new ArrayList();
    /**
     * Backed by a WeakHashMap so entries vanish with their activities; onActivityDestroyed checks
     * it so blocked activities leave the counters untouched.
     */
    private final Set<Activity> blockedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Set to true when the first activity is created before ReportCore is initialised, meaning the
     * start event was not sent then.
     */
    public Boolean startReportPending = null;

    /**
     * Resolved once; the empty string means no launch intent was found and stops later calls from
     * querying the package manager again.
     */
    public String launcherClassName = null;

    /**
     * Walks tracked activities oldest first and passes the first live one whose class name equals
     * the launch intent's class to ReportCore.captureReferrer, then stops; errors are swallowed.
     */
    public final void resumeLauncherActivity(){
        try {
            Iterator iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference weakActivity = (WeakReference) iterator.next();
                Activity activity = (Activity) weakActivity.get();
                if (activity != null) {
                    if(launcherClassName == null){
                        try {
                            PackageManager packageManager = activity.getPackageManager();
                            Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
                            if(intent != null){
                                ComponentName component = intent.getComponent();
                                if(component != null){
                                    launcherClassName = component.getClassName();
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                    if(launcherClassName == null){
                        launcherClassName = "";
                    }
                    if(TextUtils.equals(activity.getClass().getName(), launcherClassName)) {
                        ReportCore.captureReferrer(activity);
                        break;
                    }
                }
            }
        }catch (Exception ignore){
        }
    }

    /**
     * Finishes live activities newest first and removes their entries; entries whose activity was
     * already collected stay in the list.
     */
    public void finishAllActivities() {
        ListIterator listIterator = activities.listIterator(activities.size());
        while (listIterator.hasPrevious()) {
            WeakReference weakActivity = (WeakReference) listIterator.previous();
            if (weakActivity != null && weakActivity.get() != null) {
                ((Activity) weakActivity.get()).finish();
                listIterator.remove();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof AppStatusActivity)) {
            if (ActivityGuard.blockActivities) {
                // Recorded before finishing so the matching destroy callback is skipped, since
                // this activity never touched the counters or the list.
                blockedActivities.add(activity);
                activity.finish();
                return;
            }
        }

        activities.add(new WeakReference(activity));

        // 统计xh_start
        if (createdActivityCount++ == 0) {
            if (ReportCore.initialized) {
                Logger2.log("activity created, report start");
                ReportCore.reportEvent("xh_start", null, false);
                resumeLauncherActivity();
            } else {
                startReportPending = true;
                Logger2.log("activity created, but not init");
            }
        }

        if (ReportCore.initialized) {
            Heartbeat.reportHeartbeat();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (blockedActivities.remove(activity)) {
            return;
        }
        // Compares referent identity and removes just the first matching entry.
        createdActivityCount--;
        for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext();) {
            WeakReference<Activity> weakActivity = iterator.next();
            if (weakActivity != null && weakActivity.get() == activity) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityClass = activity.getClass();

        boolean initialized = ReportCore.initialized;

        if (new ArrayList<Class>().contains(activity.getClass())) {
            if (pendingResumeTask != null) {
                pendingResumeTask.run();
                pendingResumeTask = null;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A zero count means the app was in the background, so this start marks it visible.
        if (startedActivityCount == 0) {
            DelayedTask.running = true;

            try {
                // A listener that throws ends the loop, so listeners after it miss this change.
                for (Object obj : visibleListeners) {
                    OnAppVisibleListener onAppVisibleListener = (OnAppVisibleListener) obj;
                    onAppVisibleListener.onAppVisibleChanged(true);
                }
            } catch (Exception ignore) {
            }

            ReportUploader.flushReports();
            BehaviorReporter.scheduleReport();
            AppLogReporter.onForeground();
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: reaching zero means the last started activity stopped and the app is now
        // hidden.
        if (--startedActivityCount == 0) {
            DelayedTask.running = false;
            try {
                for (Object obj : visibleListeners) {
                    OnAppVisibleListener onAppVisibleListener = (OnAppVisibleListener) obj;
                    onAppVisibleListener.onAppVisibleChanged(false);
                }
            } catch (Exception e) {
            }
        }
    }
}
