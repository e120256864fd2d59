/*
 * Forwards each activity resume in the process to the lambda given at construction, and logs
 * create, start, pause, resume and destroy events. Save-state and stop are ignored. It only acts
 * once registered with Application.registerActivityLifecycleCallbacks, so it sees the resume of
 * every activity, not just one.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tools.pay.utils.Logger

class ActivityResumeCallback(private val resumeListener: (Activity) -> Unit) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.d("onActivityCreated ${activity.javaClass.name}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d("onActivityDestroyed ${activity.javaClass.name}")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d("onActivityPaused ${activity.javaClass.name}")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.d("onActivityResumed ${activity.javaClass.name}")
        // Runs after the log line, for whichever activity resumed.
        resumeListener.invoke(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, data: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        Logger.d("onActivityStarted ${activity.javaClass.name}")
    }

    override fun onActivityStopped(activity: Activity) {}
}
