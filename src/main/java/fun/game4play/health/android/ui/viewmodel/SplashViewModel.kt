/*
 * Decides where the app goes after the splash screen. checkPrivacy fires the showPrivacyDialog
 * event while the MMKV "PrivacyAccepted" flag is unset; otherwise it goes straight to
 * onPrivacyAccept. That method waits one second, then opens personal-info input, the main screen
 * or the guide, and finishes the splash.
 */
package `fun`.game4play.health.android.ui.viewmodel

import ai.dordevik.anurasdk.output.measurement2.GuideStats
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.tools.base.BaseViewModel
import com.tools.base.event.EventLiveData
import `fun`.game4play.health.android.ui.GuideActivity
import `fun`.game4play.health.android.data.PersonalInfoData
import `fun`.game4play.health.android.ui.MainActivity
import `fun`.game4play.health.android.ui.PersonalInfoInputAct
import `fun`.game4play.health.android.ui.SplashActivity
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel : BaseViewModel() {

    /**显示隐私弹窗 */
    val showPrivacyDialog = EventLiveData<Boolean>()
    /**显示隐私弹窗 */
    private fun showPrivacyDialog() {
        showPrivacyDialog.value = true
    }


    fun checkPrivacy(mSplashActivity: SplashActivity) {
        if (!MMKvUtils.getBoolean("PrivacyAccepted")) {
            showPrivacyDialog()
        } else {
            onPrivacyAccept(mSplashActivity)
        }
    }

    fun onPrivacyAccept(mSplashActivity: SplashActivity) {
        viewModelScope.launch {
            // The delay runs in viewModelScope, so routing is dropped if the ViewModel is cleared
            // first.
            delay(1000)
            // When the guide is finished but user info has never been set, the activity starts the
            // input screen itself. The other two cases go through startActivityEvent, and an
            // unfinished guide always leads to GuideActivity.
            if (GuideStats.isGuideFinished() && !PersonalInfoData.hasFirstSetUserInfo()) {
                // The first personal-info chat, which goes on to home when it closes.
                mSplashActivity.startActivity(Intent(mSplashActivity, PersonalInfoInputAct::class.java).putExtra("from", "splash"))
            } else if (GuideStats.isGuideFinished()) {
                startActivityEvent.value = MainActivity::class.java
            } else {
                startActivityEvent.value = GuideActivity::class.java
            }
            // Runs after each of the three branches.
            finish()
        }
    }

}
