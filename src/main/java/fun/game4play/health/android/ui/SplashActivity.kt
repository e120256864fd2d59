/*
 * Runs the launch screen: initData resets two stored flags, asks the view model to check privacy
 * consent and clears saved face reports. When showPrivacyDialog emits, the consent dialog appears;
 * agreeing stores PrivacyAccepted, starts the app's SDKs and hands control back to the view model,
 * while declining closes the screen.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.dialog.PrivacyDialog
import android.annotation.SuppressLint
import android.os.Bundle
import com.tools.base.BaseActivity
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.databinding.ActivitySplashBinding
import `fun`.game4play.health.android.ui.viewmodel.SplashViewModel
import `fun`.game4play.health.android.utils.MMKvUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {
    public override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun getVariableId(): Int? {
        return null
    }

    override fun initListener() {
        viewModel.showPrivacyDialog
            .observe(this) {
                showPrivacyDialog(it)
            }
    }

    override fun initData() {
        // Both flags are reset to false on every launch, before the privacy check starts.
        MMKvUtils.putBoolean("NeedBlock", false)
        MMKvUtils.putBoolean("FakeJson", false)
        viewModel.checkPrivacy(this)
        FacesReportRepository.clearReports()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    @SuppressLint("NewApi")
    private fun showPrivacyDialog(isReady: Boolean?) {
        PrivacyDialog(this) { isAgree ->
            if (isAgree) {
                MMKvUtils.putBoolean("PrivacyAccepted", true)
                (applicationContext as App).initSdks()
                viewModel.onPrivacyAccept(this@SplashActivity)
            } else {
                finish()
            }
        }.show()
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations makes the splash close with no transition, including when
        // the user declines.
        overridePendingTransition(0, 0)
    }
}
