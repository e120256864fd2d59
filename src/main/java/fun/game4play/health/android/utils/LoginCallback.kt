/*
 * Connects a pay SDK login to the screen. onStart shows a loading indicator, onError and onSuccess
 * dismiss it and show a toast, and only onSuccess then invokes the optional callback.
 */
package `fun`.game4play.health.android.utils

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper

import android.app.Activity

import com.tools.base.BaseActivity
import com.tools.pay.LoginListener
import com.tools.pay.entity.User

import `fun`.game4play.health.android.R

class LoginCallback(
    private val activity: Activity,
    private val onSuccess: (() -> Unit)?
) : LoginListener {
    override fun onStart() {
        (activity as? BaseActivity<*, *>)?.showLoading(SkuHelper.getResString(R.string.login_loading))
    }

    override fun onError(source: Int, messageInfo: String, message: String) {
        (activity as? BaseActivity<*, *>)?.dismissLoading()
        ToastHelper.showToast(message)
    }

    override fun onSuccess(user: User?) {
        (activity as? BaseActivity<*, *>)?.dismissLoading()
        ToastHelper.showToastResource(R.string.login_success)
        onSuccess?.invoke()
    }
}
