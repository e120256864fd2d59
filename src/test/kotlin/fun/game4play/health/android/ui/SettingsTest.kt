package `fun`.game4play.health.android.ui

import `fun`.game4play.health.android.await
import ai.dordevik.anurasdk.output.dialog.AgreementDialog
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.tools.pay.PaySdk
import com.tools.pay.PromptDialog
import com.tools.pay.backend.PayBackendServer
import com.tools.pay.entity.Sku
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.entity.LoginParams
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppApiServer

/**
 * Settings and the subscribe page it opens, against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val api = AppApiServer()
    private val pay = PayBackendServer()
    private val app = RuntimeEnvironment.getApplication() as App

    private inline fun <reified T : Activity> open(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

    @Before
    fun start() {
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        MMKvUtils.clear()
        app.initSdks()
        await { PaySdk.isLogin().takeIf { it } }
    }

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        api.close()
        pay.close()
    }

    @Test
    fun logoutAfterTheConfirm() {
        MMKvUtils.putString("UserId", runBlocking { apiService.login(LoginParams("phone-1", "user")) }.data.id)
        Data.loggedIn = true
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        assertTrue(settings.viewModel.isLogin.get())
        settings.binding.tvLogin.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(R.id.sure).performClick()
        await { ShadowToast.getLatestToast() }
        assertEquals(app.getString(R.string.logout_success), ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        assertFalse(settings.viewModel.isLogin.get())
        assertFalse(PaySdk.isLogin())
        assertFalse(Data.isLoggedIn())
        assertEquals("", MMKvUtils.getString("UserId", ""))
    }

    @Test
    fun subscribeFromSettingsEndsUnpaid() {
        pay.addSku("page1", Sku(id = "month", payChannel = 1, days = 30, showPrice = 1800))
        pay.addSku("page1", Sku(id = "year", payChannel = 1, days = 365, showPrice = 9800))
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        settings.binding.vipBannerContainer.performClick()
        val subscribe: SubscribeActivity = open(shadowOf(settings).nextStartedActivity)
        await { subscribe.binding.subMember.adapter!!.itemCount.takeIf { it == 2 } }
        subscribe.binding.subBtn.performClick()
        // the agreement comes first; confirming it pays
        (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<TextView>(R.id.pay_btn).performClick()
        assertTrue(subscribe.binding.ivSubCheckbox.isSelected)
        val prompt = await { ShadowDialog.getLatestDialog() as? PromptDialog }
        assertTrue(prompt.isShowing)
        assertEquals("month", pay.orders.single().sku.id)
        assertFalse(pay.orders.single().paid)
        assertFalse(runBlocking { PaySdk.queryUser() }!!.isVip)
        assertFalse(subscribe.isFinishing)
    }
}
