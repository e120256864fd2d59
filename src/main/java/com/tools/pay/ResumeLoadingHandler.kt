/*
 * When invoked with the activity it was built for, it calls unregisterResumeCallback for that
 * activity, then in a coroutine shows loading, runs checkPayResult and hides loading.
 */
package com.tools.pay

import android.app.Activity
import kotlinx.coroutines.launch

internal class ResumeLoadingHandler(private val activity: Activity) : (Activity) -> Unit {

    override fun invoke(resumeActivity: Activity) {
        if (activity != resumeActivity) return
        EasyPayPlatform.instance.unregisterResumeCallback(resumeActivity)

        AccountManager.scope.launch {
            PaySdk.showLoading(resumeActivity)
            EasyPayPlatform.instance.checkPayResult()
            PaySdk.hideLoading(resumeActivity)
        }
    }

}
