/*
 * Tracks the app's activities through Application.ActivityLifecycleCallbacks, keeping a weak list
 * of live activities, a count of created ones and a count of started ones. For the first created
 * activity, if c.a_4 is true it emits an "xh_start" event and looks up the launcher activity;
 * otherwise it sets initPending. The started count drives foreground changes: going from 0 to 1
 * sets com.fun.report.sdk.d.c_3 true, notifies visibleListeners with true and runs several report
 * calls, and going from 1 to 0 sets it false and notifies with false. Activities finished at
 * creation because b.a is set are kept in blockedActivities, so their destroy callback leaves the
 * counts alone.
 */
package ai.dordevik.anurasdk.output.report2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fun.report.sdk.AppLogReporter;
import com.fun.report.sdk.AppStatusActivity;
import com.fun.report.sdk.OnAppVisibleListener;
import com.fun.report.sdk.b;
import com.fun.report.sdk.c;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * activity生命周期跟踪
 */
public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts tracked activities that are created but not yet destroyed. Blocked activities are not
     * counted, so a value of 0 before the increment means no tracked activity exists.
     */
    public int createCount = 0;
    // 处于可见状态的 activity 数量
    public int started = 0;
    // 记录所有 activity 实例
    public final LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();
    // 被屏蔽且未计数的 activity
    private final Set<Activity> blockedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Run and then cleared by onActivityResumed when an activity whose class is in the custom tags
     * list resumes. Nothing in this class assigns it.
     */
    public Runnable pendingRunnable = null;
    // 当前 activity Class
    public Class<? extends Activity> currentActivityClass = null;

    /**
     * Notified on each foreground and background transition. The try wraps the whole loop, so a
     * listener that throws stops notification of the listeners after it.
     */
    public final List<OnAppVisibleListener> visibleListeners = new ArrayList<>();

    /**
     * 首个 activity 创建时 SDK 尚未初始化
     */
    public Boolean initPending = null;

    /**
     * 记录主页面名称
     */
    public String mainActivityName = null;

    /**
     * Walks activityRefs in creation order and passes to c.b the first live activity whose class
     * name equals the package launch intent's component class. The name is resolved at most once
     * and cached in mainActivityName.
     */
    public final void checkMainActivity() {
        try {
            // 找到第一个主页面实例
            for (WeakReference<Activity> actRef : activityRefs) {
                Activity act = actRef.get();
                if (act == null) {
                    continue;
                }
                if (mainActivityName == null) {
                    try {
                        Intent launchIntent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
                        if (launchIntent != null) {
                            ComponentName cn = launchIntent.getComponent();
                            if (cn != null) {
                                mainActivityName = cn.getClassName();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Caching the empty string records a failed lookup, so later calls skip the
                // package manager query; no activity class name matches it.
                if (mainActivityName == null) {
                    mainActivityName = "";
                }
                if (TextUtils.equals(act.getClass().getName(), mainActivityName)) {
                    c.b(act);
                    return;
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * finish掉栈内的所有页面
     */
    public void finishAllActivities() {
        // Starting the iterator at the end finishes activities newest first. Entries whose
        // referent has already been cleared are skipped and left in the list.
        ListIterator<WeakReference<Activity>> iterator = activityRefs.listIterator(activityRefs.size());
        while (iterator.hasPrevious()) {
            WeakReference value = iterator.previous();
            if (null != value && null != value.get()) {
                ((Activity) value.get()).finish();
                iterator.remove();
            }
        }
    }

    /**
     * While b.a is true, any activity other than AppStatusActivity is finished at once and
     * remembered in blockedActivities. It skips activityRefs and createCount, so
     * onActivityDestroyed can tell it apart.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 屏蔽普通页面启动
        if (!(activity instanceof AppStatusActivity) && b.a) {
            blockedActivities.add(activity);
            activity.finish();
            return;
        }

        activityRefs.add(new WeakReference<>(activity));
        // The post-increment tests the old value, so only the call that takes createCount from 0
        // to 1 does the start report. For example, once every tracked activity has been destroyed,
        // the next created one reports again.
        if (createCount++ == 0) {
            if (c.a_4) {
                ReportLog.logDebug("activity created, report start");
                c.e("xh_start", null, false);
                checkMainActivity();
            } else {
                initPending = true;
                ReportLog.logDebug("activity created, but not init");
            }
        }
        // Runs on every tracked creation while c.a_4 is true, not only the first.
        if (c.a_4) {
            HeartbeatUtils.reportHeartbeat();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove returns true only for a blocked activity, which was never counted; skipping the
        // decrement keeps createCount balanced with onActivityCreated.
        if (blockedActivities.remove(activity)) {
            return;
        }
        createCount--;
        // 移除此 activity 实例
        for (Iterator<WeakReference<Activity>> iterator = activityRefs.iterator(); iterator.hasNext(); ) {
            // Compares the referent by identity and removes only the first matching entry.
            WeakReference<Activity> activityRef = iterator.next();
            if (null != activityRef && activityRef.get() == activity) {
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
        // 记录当前 activity class
        currentActivityClass = activity.getClass();
        // When c.b is null an empty list is used, so no class matches and pendingRunnable stays
        // pending.
        List<Class<? extends Activity>> customTags = c.b != null ? c.b.getCustomTags() : new ArrayList<Class<? extends Activity>>();
        if (customTags.contains(activity.getClass())) {
            // 执行等待中的任务
            if (pendingRunnable != null) {
                pendingRunnable.run();
                // Cleared after running, so each assigned task runs at most once.
                pendingRunnable = null;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Android starts the new activity before stopping the old one, so switching between
        // activities keeps started at 1 or more and this branch does not fire.
        if (started == 0) {
            // Foreground start
            com.fun.report.sdk.d.c_3 = true;
            try {
                for (OnAppVisibleListener listener : visibleListeners) {
                    listener.a(true);
                }
            } catch (Exception ignored) {
            }
            com.fun.report.sdk.g.f();

            com.fun.report.sdk.e.d();
            AppLogReporter.d();
        }
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrementing before the check means reaching 0 leaves no started activity.
        started--;
        // App 切到后台
        if (started == 0) {
            // Foreground stop
            com.fun.report.sdk.d.c_3 = false;
            try {
                for (OnAppVisibleListener listener : visibleListeners) {
                    listener.a(false);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
