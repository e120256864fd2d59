package `fun`.game4play.health.android

import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import android.content.Context
import android.content.pm.ApplicationInfo
import com.norronia.report.sdk.XHReportSdk
import com.tools.base.BaseApplication
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.UiBridge
import `fun`.game4play.health.android.anura.AnuraManager
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.ui.SettingActivity
import `fun`.game4play.health.android.utils.MMKvUtils
import `fun`.game4play.health.android.utils.UIHelper

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // MMKV comes first: the splash reads the privacy flag from it before any consent.
        MMKvUtils.InitBuilder().withContext(this).init()
        // After consent on an earlier launch the SDKs start with the app; otherwise the splash
        // starts them once the user agrees.
        if (MMKvUtils.getBoolean("PrivacyAccepted")) {
            initSdks()
        }
    }

    fun getContext(): Context = applicationContext

    fun appContext(): Context = applicationContext

    /** Starts the SDKs that may only run after the user agreed to the privacy policy. */
    fun initSdks() {
        XHReportSdk.getInstance().init(this)
        PaySdk.init(this, PayConfig(baseUrl = System.getProperty("pay.baseUrl", getString(R.string.pay_base_url)),
            uiBridge = UiBridge { activity, _ -> SettingActivity.callService(activity) }))
        Data.prepare()
        AnalyticsTracker.init(this)
        AnuraManager.init(this)
        UIHelper.initLoginSdk(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    companion object {
        lateinit var instance: App
            private set

        fun getContext(): Context = instance.applicationContext
    }
}
