package com.tools.pay.common

import ai.dordevik.anurasdk.output.p.a
import ai.dordevik.anurasdk.output.p.b
import ai.dordevik.anurasdk.output.q.e
import ai.dordevik.anurasdk.output.q.f

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.tools.pay.utils.Logger

import java.util.UUID

object ResultLauncherCreator {

    /**
     * Registers a one-shot launcher under a random key and launches it; the launcher and its
     * lifecycle observer are released once a result arrives or the activity is destroyed.
     */
    fun createActivityResultLauncher(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (a) -> Unit,
    ): Boolean {
        // Returns false without launching if the activity is not a ComponentActivity or both
        // intent and pendingIntent are null; callers must handle that case.
        if (activity is ComponentActivity && (intent != null || pendingIntent != null)) {
            // Declared before assignment so the result lambdas and the observer can refer to these
            // variables once they are set.
            var activityResultLauncher: b? = null
            var lifecycleEventObserver: LifecycleEventObserver? = null

            // pendingIntent takes precedence, so intent is ignored when both are given.
            if (pendingIntent != null) {
                // A fresh UUID key per call keeps each launch's key distinct from any other
                // pending launch.
                activityResultLauncher = activity.activityResultRegistry.l(
                    "activity_rq#" + UUID.randomUUID(),
                    f()
                ) { activityResult ->
                    Logger.d("ActivityResultContracts.StartIntentSenderForResult result=$activityResult ")
                    callback(activityResult)

                    // Cleanup runs only after the callback has received the result.
                    activityResultLauncher?.c()
                    lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                }
                activityResultLauncher.a(IntentSenderRequest.Builder(pendingIntent).a())
            } else {
                activityResultLauncher = activity.activityResultRegistry.l(
                    "activity_rq#" + UUID.randomUUID(),
                    e()
                ) { activityResult ->
                    Logger.d("ActivityResultContracts.StartActivityForResult result=$activityResult ")
                    callback(activityResult)

                    activityResultLauncher?.c()
                    lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                }
                // intent is non-null here because the guard requires one of the two and this
                // branch has no pendingIntent.
                activityResultLauncher.a(intent)
            }

            // The same cleanup also runs on ON_DESTROY if no result has arrived by then.
            lifecycleEventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        activityResultLauncher?.c()
                        lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                    }
                    else -> {}
                }
            }
            activity.lifecycle.addObserver(lifecycleEventObserver)
            return true
        }
        return false
    }

}
