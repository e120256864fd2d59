package ai.dordevik.anurasdk.output.login

import ai.dordevik.anurasdk.output.onekeylogin.OneKeyLoginTheme
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginConstants
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * The one-key login page of one start: its activity, the auth helper and which other logins it
 * offers.
 */
class CachedLoginState(activity: Activity, authHelper: PhoneNumberAuthHelper?) : LoginViewBase(activity, authHelper) {

    /** Dresses the auth page in the one-key theme and adds the module's own views and clicks. */
    fun configAuthPage() {
        OneKeyLoginTheme.applyTheme(activity)
        val style = OneKeyLoginTheme.oneKeyLoginStyle
        authHelper.setUIClickListener(AuthPageClickListener(this))
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(R.layout.pl_layout_one_key_login, LoginViewDelegate(this)).build()
        )
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNumberColor(Color.parseColor(style.phoneNumberColor))
                .setLogBtnText(style.loginBtnText)
                .setAppPrivacyOne(style.userProtocolName, PhoneLoginHelper.mProtocolParams.agreementUrl())
                .setAppPrivacyTwo(style.privacyProtocolName, PhoneLoginHelper.mProtocolParams.privacyUrl())
                .build()
        )
    }

    fun openProtocolPage(url: String, name: String) {
        activity.startActivity(
            Intent(activity, PhoneLoginWebClientActivity::class.java)
                .putExtra(PhoneLoginConstants.PL_URL, url)
                .putExtra("title", name)
        )
    }
}
