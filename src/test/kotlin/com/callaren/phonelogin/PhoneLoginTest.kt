/*
 * Drives the phone-login screens through Robolectric against local fake servers for payment, the
 * app API and login. Their addresses and settings reach the app as system properties. start sets
 * these, resets the cached login client and the user, initialises the SDKs and waits for a user;
 * stop clears and closes them. Each test opens the login from a bare activity with UIHelper,
 * builds whichever page or dialog the flow started, and acts on its views. login.inbox records
 * each code the login server sends as a (phone, code) pair.
 */
package com.callaren.phonelogin

import ai.dordevik.anurasdk.output.login.LoginHost
import android.content.pm.PackageInfo
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.callaren.phonelogin.backend.LoginBackendServer
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.tools.pay.AccountManager
import com.tools.pay.PaySdk
import com.tools.pay.backend.PayBackendServer
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.utils.UIHelper
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.AppApiServer

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val pay = PayBackendServer()
    private val api = AppApiServer()
    private val login = LoginBackendServer(pay)
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * Runs up to 1500 rounds of the main looper's due work, each followed by a check of block and
     * a 10 ms sleep, so that replies from background threads can land. The first non-null value is
     * returned.
     */
    private fun <T> await(block: () -> T?): T {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            block()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Waits for a toast with the text, the app's own (custom view) toasts included. */
    private fun awaitToast(resId: Int) = await {
        val text = app.getString(resId)
        text.takeIf { ShadowToast.showedToast(it) || shadowOf(app).shownToasts.any { toast -> toast.view?.findViewById<TextView>(android.R.id.message)?.text == it } }
    }

    /**
     * Searches depth-first in child order for the first view of the given type whose text equals
     * text. Only TextViews can match, because the text is read through that cast.
     */
    private fun <T : View> View.find(text: CharSequence, type: Class<T>): T? = when {
        type.isInstance(this) && (this as? TextView)?.text?.toString() == text -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text, type) }
        else -> null
    }

    /**
     * Builds a bare AppCompatActivity, taken through its full start-up, for the login flow to
     * start from.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The SMS login page the flow opened from host. */
    private fun smsPage(host: AppCompatActivity): PlNoteLoginActivity {
        // Robolectric records started activities without launching them, so the page is built here
        // from the recorded intent.
        val intent = await { shadowOf(host).nextStartedActivity }
        assertEquals(PlNoteLoginActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(PlNoteLoginActivity::class.java, intent).setup().get()
    }

    private fun PlNoteLoginActivity.requestCode(phone: String) {
        findViewById<TextView>(R.id.etInputPhone).text = phone
        // The agreement is clicked only while it is not selected. Then the code is requested, and
        // the wait ends once the verify field is found.
        findViewById<View>(R.id.multipleIvAgree).takeUnless { it.isSelected }?.performClick()
        findViewById<View>(R.id.btnGetPhone).performClick()
        await { findViewById<View>(R.id.etInputVerify) }
    }

    @Before
    fun start() {
        System.setProperty("pay.baseUrl", pay.url)
        System.setProperty("app.api.baseUrl", api.url)
        login.settings.forEach { (key, value) -> System.setProperty(key, value) }
        // The login client is built once a run: build it again with this test's settings.
        PhoneLoginHelper.mRetrofit = null
        // No user from an earlier test is left when initSdks runs, and the wait then ends once
        // PaySdk.userFlow holds a user.
        AccountManager.userFlow.value = null
        app.initSdks()
        await { PaySdk.userFlow.value }
    }

    @After
    fun stop() {
        (listOf("pay.baseUrl", "app.api.baseUrl") + login.settings.keys).forEach(System::clearProperty)
        login.close()
        api.close()
        pay.close()
    }

    @Test
    fun withoutASimNumberTheSmsLoginLogsIn() {
        val host = host()
        var loggedIn = false
        UIHelper.showLogin(host) { loggedIn = true }
        val page = smsPage(host)
        page.requestCode(PHONE)
        awaitToast(R.string.str_pl_verify_suc)

        // One request leaves exactly one (phone, code) pair in the inbox, and its code is typed in
        // as received.
        page.findViewById<TextView>(R.id.etInputVerify).text = login.inbox.single().second
        page.findViewById<View>(R.id.btnGetSubmit).performClick()
        await { loggedIn.takeIf { it } }
        assertEquals(PHONE, PaySdk.userFlow.value?.phoneNum)
        awaitToast(`fun`.game4play.health.android.R.string.login_success)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(page.isFinishing)
    }

    @Test
    fun anEmptyNumberAndAWrongCodeAreRefused() {
        val host = host()
        UIHelper.showLogin(host)
        val page = smsPage(host)
        // The agreement is ticked but the phone field stays empty. Both failure toasts appear, and
        // no code reaches the inbox.
        page.findViewById<View>(R.id.multipleIvAgree).performClick()
        page.findViewById<View>(R.id.btnGetPhone).performClick()
        awaitToast(R.string.str_pl_verify_fail)
        awaitToast(`fun`.game4play.health.android.R.string.failed_to_get_sms_code)
        assertTrue(login.inbox.isEmpty())

        page.requestCode(PHONE)
        // Adding 1 modulo 1,000,000 and padding to six digits always gives a different six-digit
        // code. For example, 123456 becomes 123457, and 999999 becomes 000000.
        val wrong = ((login.inbox.single().second.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        page.findViewById<TextView>(R.id.etInputVerify).text = wrong
        page.findViewById<View>(R.id.btnGetSubmit).performClick()
        awaitToast(`fun`.game4play.health.android.R.string.failed_to_verify_sms_code)
        assertEquals(null, PaySdk.userFlow.value?.phoneNum)
    }

    @Test
    fun theCodeCanBeSentAgainOnceTheCountdownEnds() {
        val host = host()
        UIHelper.showLogin(host)
        val page = smsPage(host)
        page.requestCode(PHONE)
        val retry = page.findViewById<TextView>(R.id.tvResetGetVerify)
        // The countdown starts when the code is sent, and one second of looper time later the
        // label shows 119.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(page.getString(R.string.str_pl_count_time_reset, "119"), retry.text.toString())
        assertFalse(retry.isEnabled)

        // 130 more seconds carry the countdown well past its end, so the label returns to the
        // request text. A click then sends a second code and disables the button again.
        ShadowLooper.idleMainLooper(130, TimeUnit.SECONDS)
        assertEquals(page.getString(R.string.str_pl_et_phone_code_text), retry.text.toString())
        retry.performClick()
        await { login.inbox.takeIf { it.size == 2 } }
        await { retry.takeUnless { it.isEnabled } }
    }

    @Test
    fun theCodeWaitsForTheAgreements() {
        val host = host()
        UIHelper.showLogin(host)
        val page = smsPage(host)
        page.findViewById<TextView>(R.id.etInputPhone).text = PHONE
        page.findViewById<View>(R.id.btnGetPhone).performClick()
        // Without the agreement, the request opens a LoginHost dialog and nothing reaches the
        // inbox. Clicking the dialog's agree selects the page's box and sends the code for PHONE.
        val dialog = ShadowDialog.getLatestDialog() as LoginHost
        ShadowLooper.idleMainLooper()
        assertTrue(login.inbox.isEmpty())

        dialog.binding.agree.performClick()
        assertTrue(page.findViewById<View>(R.id.multipleIvAgree).isSelected)
        await { login.inbox.singleOrNull()?.takeIf { it.first == PHONE } }
    }

    @Test
    fun theAgreementLinksOpenTheirPages() {
        val host = host()
        UIHelper.showLogin(host)
        val page = smsPage(host)
        val info = page.findViewById<TextView>(R.id.agreeInfo)
        (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java).first().onClick(info)
        // The first clickable span in the agreement text opens the web page with the privacy URL
        // as its url extra. That page takes its title from the privacy policy string.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(app.getString(R.string.privacy_url), intent.getStringExtra("url"))
        val web = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.str_pl_privacy_policy), web.findViewById<TextView>(R.id.tv_web_title).text.toString())
    }

    @Test
    fun theOneKeyLoginLogsInWithTheSimNumber() {
        // With a SIM number set on the TelephonyManager shadow, the test waits for a shown dialog
        // that holds the llPlSmsLogin view and logs in from it.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number(SIM)
        val host = host()
        var loggedIn = false
        UIHelper.showLogin(host) { loggedIn = true }
        val authPage = await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.llPlSmsLogin) != null } }
        val root = authPage.window!!.decorView
        // The checkbox is found by its label, the protocol and privacy titles each in 《》 brackets,
        // and is ticked before the one-key button is clicked.
        root.find("《${app.getString(R.string.str_pl_str_protocol)}》《${app.getString(R.string.str_pl_privacy_policy)}》", CheckBox::class.java)!!.isChecked = true
        root.find(app.getString(R.string.str_pl_phone_one_key_login), Button::class.java)!!.performClick()
        await { loggedIn.takeIf { it } }
        assertEquals(SIM, PaySdk.userFlow.value?.phoneNum)
        assertFalse(authPage.isShowing)
    }

    @Test
    fun aHuaweiPhoneLogsInWithItsHuaweiAccount() {
        // An installed package named com.huawei.hwid is enough for loginWithPay to log in without
        // any page being driven, and the new user's openId starts with hw-.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        var loggedIn = false
        UIHelper.loginWithPay(host(), 5) { loggedIn = true }
        await { loggedIn.takeIf { it } }
        assertTrue(PaySdk.userFlow.value!!.openId!!.startsWith("hw-"))
    }

    private companion object {
        /**
         * PHONE and SIM differ, so a test can tell which number the user was logged in with.
         */
        const val PHONE = "13800138000"
        const val SIM = "13900139000"
    }
}
