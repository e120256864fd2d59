/*
 * Opens SettingActivity and the pages it starts against local app, pay and phone-login servers. It
 * covers logout, SMS and Honor login, dialling for a refund from the subscription records, and a
 * subscribe that is never paid. start copies the login server's settings into system properties,
 * resets PhoneLoginHelper.mRetrofit, runs initSdks and waits until the pay SDK reports a logged-in
 * user. Each test taps through the real dialogs found with ShadowDialog and reads results from
 * toasts, the settings view model and the servers.
 */
package `fun`.game4play.health.android.ui

import `fun`.game4play.health.android.await
import ai.dordevik.anurasdk.output.dialog.AgreementDialog
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.dialog.TipDialog
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.backend.LoginBackendServer
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.tools.pay.AccountManager
import com.tools.pay.PaySdk
import com.tools.pay.PromptDialog
import com.tools.pay.backend.PayBackendServer
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.ui.SubRecordActivity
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
import org.robolectric.shadows.ShadowBuild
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
    private val login = LoginBackendServer(pay)
    private val app = RuntimeEnvironment.getApplication() as App

    private inline fun <reified T : Activity> open(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

    @Before
    fun start() {
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        login.settings.forEach { (key, value) -> System.setProperty(key, value) }
        // Reset before initSdks, after this test's login properties are set, so the helper does
        // not start with the value left by a previous test.
        PhoneLoginHelper.mRetrofit = null
        MMKvUtils.clear()
        app.initSdks()
        // Every test starts with the pay SDK logged in; the SMS test logs out first to reach the
        // login entry.
        await { PaySdk.isLogin().takeIf { it } }
    }

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        // Clears exactly the keys that start set.
        login.settings.keys.forEach(System::clearProperty)
        login.close()
        api.close()
        pay.close()
    }

    @Test
    fun logoutAfterTheConfirm() {
        // Logs in on the app API and stores the id, so settings opens logged in.
        MMKvUtils.putString("UserId", runBlocking { apiService.login(LoginParams("phone-1", "user")) }.data.id)
        Data.loggedIn = true
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        assertTrue(settings.viewModel.isLogin.get())
        settings.binding.tvLogin.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(R.id.sure).performClick()
        // After confirming, waits for the logout toast; the view model, pay SDK, Data and stored
        // UserId must then all read logged out.
        await { ShadowToast.getLatestToast() }
        assertEquals(app.getString(R.string.logout_success), ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        assertFalse(settings.viewModel.isLogin.get())
        assertFalse(PaySdk.isLogin())
        assertFalse(Data.isLoggedIn())
        assertEquals("", MMKvUtils.getString("UserId", ""))
    }

    @Test
    fun anSmsLoginFromSettingsOffersLogoutAndTheInfoForm() {
        // Logout must succeed, so settings opens showing its login label and tapping it starts the
        // SMS page.
        assertTrue(runBlocking { PaySdk.logout() })
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        assertEquals("立即登录", settings.binding.tvLogin.text.toString())
        settings.binding.tvLogin.performClick()
        // The login page is built from the exact intent that settings started.
        val page: PlNoteLoginActivity = open(await { shadowOf(settings).nextStartedActivity })
        page.findViewById<TextView>(com.callaren.phonelogin.R.id.etInputPhone).text = "13800138000"
        page.findViewById<View>(com.callaren.phonelogin.R.id.multipleIvAgree).performClick()
        page.findViewById<View>(com.callaren.phonelogin.R.id.btnGetPhone).performClick()
        // Agreeing and requesting a code makes the login server record one SMS; the code in the
        // second element of that only entry is typed into the verify field, which is awaited.
        await { page.findViewById<TextView>(com.callaren.phonelogin.R.id.etInputVerify) }.text = await { login.inbox.singleOrNull() }.second
        page.findViewById<View>(com.callaren.phonelogin.R.id.btnGetSubmit).performClick()
        await { settings.viewModel.isLogin.get().takeIf { it } }
        assertEquals("退出登录", settings.binding.tvLogin.text.toString())
        settings.binding.llUserInfo.performClick()
        // Once logged in, the user info row starts PersonalInfoEditAct.
        assertEquals(PersonalInfoEditAct::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun anHonorLoginAfterTheLogoutOffersLogout() {
        // An HONOR manufacturer, an installed com.hihonor.id package and a line-1 number set up
        // the device for the Honor login path used below.
        ShadowBuild.setManufacturer("HONOR")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.id" })
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("13900139000")
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        await { settings.viewModel.isLogin.get().takeIf { it } }
        settings.binding.tvLogin.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(R.id.sure).performClick()
        // After the logout is confirmed, the label must switch back before the login entry is
        // tapped again.
        await { settings.binding.tvLogin.text.toString().takeIf { it == "立即登录" } }
        settings.binding.tvLogin.performClick()
        // The Honor login appears as a dialog; the wait takes the last one still showing that
        // contains the Honor login button.
        val page = await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(com.callaren.phonelogin.R.id.llPlHonorLogin) != null } }
        page.findViewById<View>(com.callaren.phonelogin.R.id.llPlHonorLogin).performClick()
        (ShadowDialog.getLatestDialog() as TipDialog).findViewById<TextView>(R.id.tv_dialog_btn_right).performClick()
        // Pressing the TipDialog's right button completes the login, which shows the login-success
        // toast and switches the label to logout.
        await { settings.viewModel.isLogin.get().takeIf { it } }
        assertEquals(app.getString(R.string.login_success), ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        assertEquals("退出登录", settings.binding.tvLogin.text.toString())
    }

    @Test
    fun refundOfAnHonorRecordDialsTheServiceNumber() {
        ShadowBuild.setManufacturer("HONOR")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.hihonor.id" })
        // The device's pay account becomes VIP with one record on channel 7 whose
        // refundOrderStatus is 3. With the Honor setup, tapping its refund entry is expected to
        // dial the number stored under PhoneNumber.
        pay.setVip(AccountManager.deviceToken, true)
        pay.addRecord(AccountManager.deviceToken, SubscribeRecord(title = "year", channel = 7, payOrderId = "o-honor", vipExpireStatus = 1, refundOrderStatus = 3))
        MMKvUtils.putString("PhoneNumber", "4000000000")
        // Refreshes the pay user so Data.isVip turns true and the VIP banner opens the
        // subscription records.
        runBlocking { PaySdk.queryUser() }
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        await { Data.isVip().takeIf { it } }
        settings.binding.vipBannerContainer.performClick()
        val records: SubRecordActivity = open(shadowOf(settings).nextStartedActivity)
        val list = records.findViewById<RecyclerView>(com.tools.pay.R.id.recycler_view)
        // The refund view is awaited because the list fills only after the records load.
        await { list.getChildAt(0)?.findViewById<TextView>(com.tools.pay.R.id.refund) }.performClick()
        assertEquals("tel:4000000000", shadowOf(records).nextStartedActivity.dataString)
    }

    @Test
    fun subscribeFromSettingsEndsUnpaid() {
        // Two SKUs on page1; the month SKU is listed first, and the single order created below is
        // for month.
        pay.addSku("page1", Sku(id = "month", payChannel = 1, days = 30, showPrice = 1800))
        pay.addSku("page1", Sku(id = "year", payChannel = 1, days = 365, showPrice = 9800))
        val settings: SettingActivity = open(Intent(app, SettingActivity::class.java))
        settings.binding.vipBannerContainer.performClick()
        val subscribe: SubscribeActivity = open(shadowOf(settings).nextStartedActivity)
        // Waits for both SKUs in the adapter before paying.
        await { subscribe.binding.subMember.adapter!!.itemCount.takeIf { it == 2 } }
        subscribe.binding.subBtn.performClick()
        // the agreement comes first; confirming it pays
        (ShadowDialog.getLatestDialog() as AgreementDialog).findViewById<TextView>(R.id.pay_btn).performClick()
        // Confirming the agreement also ticks the agreement checkbox.
        assertTrue(subscribe.binding.ivSubCheckbox.isSelected)
        // The pay SDK's PromptDialog stays up while the order is unpaid, so the user stays non-VIP
        // and the page stays open.
        val prompt = await { ShadowDialog.getLatestDialog() as? PromptDialog }
        assertTrue(prompt.isShowing)
        assertEquals("month", pay.orders.single().sku.id)
        assertFalse(pay.orders.single().paid)
        assertFalse(runBlocking { PaySdk.queryUser() }!!.isVip)
        assertFalse(subscribe.isFinishing)
    }
}
