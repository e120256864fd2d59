/*
 * Starts an activity or an IntentSender for a result without a launcher registered in advance. It
 * registers a one-shot launcher on the activity's result registry at call time, launches it at
 * once, and ties its cleanup to both the result callback and the activity lifecycle. The launcher
 * and observer are local vars captured by the lambdas, so each cleanup path reaches whichever of
 * them has been assigned by then.
 */
package com.tools.pay.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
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
        callback: (ActivityResult) -> Unit,
    ): Boolean {
        // Returns false and launches nothing when the activity has no result registry (not a
        // ComponentActivity) or when both targets are null.
        if (activity is ComponentActivity && (intent != null || pendingIntent != null)) {
            var activityResultLauncher: ActivityResultLauncher<*>? = null
            var lifecycleEventObserver: LifecycleEventObserver? = null

            // If both targets are given, the PendingIntent wins and the Intent is ignored.
            if (pendingIntent != null) {
                // A random key per call keeps simultaneous requests from colliding in the
                // registry; this register overload takes no LifecycleOwner, so the code must
                // unregister it itself.
                activityResultLauncher = activity.activityResultRegistry.register(
                    "activity_rq#" + UUID.randomUUID(),
                    StartIntentSenderForResult()
                ) { activityResult ->
                    Logger.d("ActivityResultContracts.StartIntentSenderForResult result=$activityResult ")
                    callback(activityResult)

                    // Unregistering after the callback frees the key, so each launcher serves
                    // exactly one result.
                    activityResultLauncher?.unregister()
                    lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                }
                activityResultLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            } else {
                activityResultLauncher = activity.activityResultRegistry.register(
                    "activity_rq#" + UUID.randomUUID(),
                    StartActivityForResult()
                ) { activityResult ->
                    Logger.d("ActivityResultContracts.StartActivityForResult result=$activityResult ")
                    callback(activityResult)

                    activityResultLauncher?.unregister()
                    lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                }
                // The !! holds because the guard above requires one non-null target and
                // pendingIntent is null in this branch.
                activityResultLauncher.launch(intent!!)
            }

            // The observer is built after launch; the result callback above removes it through the
            // captured var.
            lifecycleEventObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // Releases the launcher and the observer if the activity is destroyed before
                    // any result arrives.
                    Lifecycle.Event.ON_DESTROY -> {
                        activityResultLauncher?.unregister()
                        lifecycleEventObserver?.let { activity.lifecycle.removeObserver(it) }
                    }
                    else -> {}
                }
            }
            activity.lifecycle.addObserver(lifecycleEventObserver)
            // True only means a launch was issued, not that the started screen returned a result.
            return true
        }
        return false
    }

}
