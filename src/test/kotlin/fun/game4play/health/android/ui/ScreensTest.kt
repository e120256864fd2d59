/*
 * Drives the about, feedback and personal-info screens through Robolectric against local app and
 * pay servers. Each test checks the screen's outcome, such as toast text and whether the activity
 * finishes, together with the resulting server and MMKV state. start wipes MMKV and the personal
 * info, runs initSdks and waits until the pay SDK's user flow holds a value, so every test begins
 * signed out with a pay user present. signIn adds an app-API login only where a test needs one,
 * and lastToast reads the latest toast's message view.
 */
package `fun`.game4play.health.android.ui

import `fun`.game4play.health.android.await
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.tools.pay.AccountManager
import com.tools.pay.PaySdk
import com.tools.pay.backend.PayBackendServer
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.PersonalInfoData
import `fun`.game4play.health.android.entity.LoginParams
import `fun`.game4play.health.android.entity.UserInfoBean
import `fun`.game4play.health.android.entity.UserInfoParams
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppApiServer

/** The screens that settings opens, each started as settings starts it, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val api = AppApiServer()
    private val pay = PayBackendServer()
    private val app = RuntimeEnvironment.getApplication() as App

    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Builds the activity from an explicit intent naming it and takes it through setup, so it is
     * created, started and resumed.
     */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type, Intent(app, type)).setup().get()

    /** Signs the user in on the app API as login does, and returns the stored user id. */
    private fun signIn(): String {
        val result = runBlocking { apiService.login(LoginParams("phone-1", "user")) }.data
        MMKvUtils.putString("UserId", result.id)
        Data.loggedIn = true
        return result.id
    }

    @Before
    fun start() {
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        // Storage and personal info are wiped before initSdks, so nothing from an earlier test
        // carries over.
        MMKvUtils.clear()
        Data.loggedIn = false
        PersonalInfoData.clearUserInfo()
        app.initSdks()
        // Waits until the pay SDK has published a user before any screen opens.
        await { PaySdk.userFlow.value }
    }

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        api.close()
        pay.close()
    }

    @Test
    fun aboutDeregistersAfterTheConfirm() {
        val userId = signIn()
        // A profile is uploaded first, so the last check can see it gone from the server after
        // deregistering.
        runBlocking { apiService.updateUserInfo(userId, UserInfoParams(user_info = UserInfoBean("MALE", 30, 170f, 60f, listOf()))) }
        val about = open(AboutActivity::class.java)
        about.binding.llDeregister.performClick()
        // The click opens a CommonDialog; only its sure button confirms, and the screen finishes
        // after that.
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        confirm.findViewById<TextView>(R.id.sure).performClick()
        await { about.isFinishing.takeIf { it } }
        assertEquals(app.getString(R.string.unregister_success), lastToast())
        // Deregistering is expected to remove the pay account for this device token, the stored
        // user id and both login flags.
        assertNull(pay.user(AccountManager.deviceToken))
        assertEquals("", MMKvUtils.getString("UserId", ""))
        assertFalse(Data.isLoggedIn())
        assertFalse(PaySdk.isLogin())
        // Polled, because the server-side removal of the user info may land after the activity has
        // finished.
        await { runBlocking { apiService.getUserInfo(userId) }.takeIf { it.data == null } }
    }

    @Test
    fun feedbackIsSentAndAnEmptyOneRefused() {
        val empty = open(FeedbackActivity::class.java)
        // Submitting with both fields empty shows the failure toast and leaves the screen open.
        empty.binding.submit.performClick()
        await { lastToast() }
        assertEquals(app.getString(R.string.feedback_fail), lastToast())
        assertFalse(empty.isFinishing)

        val feedback = open(FeedbackActivity::class.java)
        feedback.binding.contentInput.setText("The report page is slow")
        feedback.binding.contactInput.setText("13800000000")
        feedback.binding.submit.performClick()
        await { feedback.isFinishing.takeIf { it } }
        assertEquals(app.getString(R.string.feedback_success), lastToast())
        // single also fails if the refused empty submit had reached the server.
        val sent = api.feedback.single()
        assertEquals("The report page is slow", sent.content.content)
        assertEquals("13800000000", sent.contact)
    }

    @Test
    fun personalInfoIsSavedAndUploadedAndAnAgeOutOfRangeRefused() {
        val userId = signIn()
        val edit = open(PersonalInfoEditAct::class.java)
        edit.binding.genderMale.performClick()
        // Age 16 is refused: the toast appears, the age field is cleared and no user info is
        // saved.
        edit.binding.ageInput.setText("16")
        edit.binding.heightInput.setText("170")
        // Entered as 120 but expected back as 60f in the saved bean below.
        edit.binding.weightInput.setText("120")
        // Picks the first health option, which the saved bean expects as allOptions[0].name.
        edit.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_health_option).performClick()
        edit.binding.tvSave.performClick()
        assertEquals("请输入合理的年龄", lastToast())
        assertEquals("", edit.binding.ageInput.text.toString())
        assertNull(PersonalInfoData.userInfo)

        edit.binding.ageInput.setText("30")
        edit.binding.tvSave.performClick()
        await { edit.isFinishing.takeIf { it } }
        val saved = UserInfoBean("MALE", 30, 170f, 60f, listOf(PersonalInfoData.allOptions[0].name))
        assertEquals(saved, PersonalInfoData.userInfo)
        assertEquals(saved, runBlocking { apiService.getUserInfo(userId) }.data?.user_info)
        // Besides the in-memory userInfo and the server copy, a non-empty entry must be stored
        // under key_health_user_info.
        assertTrue(MMKvUtils.getString("key_health_user_info", "").isNotEmpty())
    }

    @Test
    fun aSaveThatCannotReachTheServerKeepsTheScreenOpenForARetry() {
        signIn()
        val edit = open(PersonalInfoEditAct::class.java)
        edit.binding.genderMale.performClick()
        edit.binding.ageInput.setText("30")
        edit.binding.heightInput.setText("170")
        edit.binding.weightInput.setText("60")
        edit.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_health_option).performClick()
        // Closing the app server before saving makes the upload fail; the screen shows the retry
        // toast and stays open.
        api.close()
        edit.binding.tvSave.performClick()
        await { lastToast()?.takeIf { it == "保存数据失败，请重试" } }
        assertFalse(edit.isFinishing)
    }
}
