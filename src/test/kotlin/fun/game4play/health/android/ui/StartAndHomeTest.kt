/*
 * Walks the launch flow from SplashActivity through the privacy dialog, the three-page guide and
 * the personal-info chat to MainActivity. It then covers the home report list with its day
 * headers, long-press delete and load-more. Before each test the app is pointed at local servers
 * through system properties, and MMKV and the report repository are wiped, so every launch starts
 * as a first install. The consent test runs with a Build shadow whose getSerial throws, plus a
 * fixed ANDROID_ID. The home test seeds 26 reports over two days and counts adapter items with
 * their headers.
 */
package `fun`.game4play.health.android.ui

import `fun`.game4play.health.android.await
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.dialog.PrivacyDialog
import ai.dordevik.anurasdk.output.measurement2.GuideStats
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PaySdk
import com.tools.pay.backend.PayBackendServer
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.data.PersonalInfoData
import `fun`.game4play.health.android.entity.UserInfoBean
import `fun`.game4play.health.android.entity.ReportsFaceHistory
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.AppApiServer

/** The app's start: consent, guide and home, from the launcher as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {
    private val api = AppApiServer()
    private val pay = PayBackendServer()
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        MMKvUtils.clear()
        FacesReportRepository.clearReports()
    }

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        api.close()
        pay.close()
    }

    @Test
    fun declinedConsentClosesTheApp() {
        // Rejecting the first-launch privacy dialog finishes the splash and leaves PrivacyAccepted
        // false.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        dialog.findViewById<TextView>(R.id.reject).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(MMKvUtils.getBoolean("PrivacyAccepted"))
    }

    /** A device as apps see it: its serial takes a privileged permission that they lack. */
    @Implements(Build::class)
    class SerialNeedsPrivilege {
        companion object {
            @JvmStatic
            @Implementation
            fun getSerial(): String = throw SecurityException("READ_PRIVILEGED_PHONE_STATE")
        }
    }

    @Test
    @Config(shadows = [SerialNeedsPrivilege::class])
    fun consentLeadsThroughTheGuideToHomeThenOnceThroughThePersonalInfoChat() {
        // Gives the device a non-empty ANDROID_ID while the serial is unavailable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<TextView>(R.id.accept).performClick()
        assertTrue(MMKvUtils.getBoolean("PrivacyAccepted"))
        // Accepting stores the flag, and on this first launch the splash starts the guide.
        val guideIntent = await { shadowOf(splash).nextStartedActivity }
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        // One next tap per guide page. The looper is idled first so the current page exists, and
        // it is found through the pager's inner RecyclerView layout manager.
        repeat(3) {
            ShadowLooper.idleMainLooper()
            val page = (guide.binding.vpGuide.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
                .layoutManager!!.findViewByPosition(guide.binding.vpGuide.currentItem)!!
            page.findViewById<TextView>(R.id.tv_next).performClick()
        }
        assertTrue(GuideStats.isGuideFinished())
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)

        // A second launch shows no privacy dialog and goes to the info chat rather than home.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it is PrivacyDialog })
        val chatIntent = await { shadowOf(again).nextStartedActivity }
        assertEquals(PersonalInfoInputAct::class.java.name, chatIntent.component?.className)

        // the chat asks gender, age, height, weight and concerns, each once the last is answered
        val chat = Robolectric.buildActivity(PersonalInfoInputAct::class.java, chatIntent).setup().get()
        val list = chat.binding.recyclerView
        // Each question is awaited by laying the chat list out 20000 px tall so the item at
        // position count - 1 is bound. Gender is at 4, then age, height and weight every two items
        // (6, 8, 10), and the concerns list at 12.
        fun question(id: Int, count: Int): View = await {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 20000)
            list.findViewHolderForAdapterPosition(count - 1)?.itemView?.findViewById<View>(id)
        }
        question(R.id.gender_male, 4).performClick()
        listOf(6 to "30", 8 to "170", 10 to "120").forEach { (count, answer) ->
            val input = question(R.id.input_edit, count) as EditText
            input.setText(answer)
            // IME_ACTION_DONE submits the answer as the keyboard's done key would.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        val concerns = question(R.id.recyclerView, 12) as RecyclerView
        // The nested options list is laid out so its first option exists and can be clicked.
        concerns.measure(0, 0)
        concerns.layout(0, 0, 1080, 2000)
        concerns.getChildAt(0).findViewById<View>(R.id.tv_health_option).performClick()
        question(R.id.tv_done, 12).performClick()
        assertEquals(MainActivity::class.java.name, await { shadowOf(chat).nextStartedActivity }.component?.className)
        // Weight typed as 120 is expected stored as 60f, and the first concern is saved by its
        // name.
        assertEquals(UserInfoBean("MALE", 30, 170f, 60f, listOf("心脏")), PersonalInfoData.userInfo)

        // A third launch skips the chat and goes straight to MainActivity.
        val third = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, await { shadowOf(third).nextStartedActivity }.component?.className)
    }

    /**
     * All three times equal day, and locked is false.
     */
    private fun report(day: Long) = ReportsFaceHistory(
        "", emptyList(), emptyList(), null, day, day, "MALE", false, day, 80, ""
    )

    @Test
    fun homeListsReportsByDayDeletesAfterTheConfirmAndLoadsMore() {
        MMKvUtils.putBoolean("PrivacyAccepted", true)
        MMKvUtils.putBoolean("IsNeedGoToMeasure", false)
        app.initSdks()
        await { PaySdk.userFlow.value }
        // 25 reports at 20 * 86400 + 43200 plus 1 to 25 minutes, and one at 19 * 86400 + 43200, so
        // the newest 20 all share day 20.
        val day = 86_400L
        runBlocking { apiService.addReports((1..25L).map { report(20 * day + day / 2 + it * 60) } + report(19 * day + day / 2)) }

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = controller.get()
        // a non-subscriber is offered the subscription once
        assertEquals(SubscribeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        // Cycling through pause, stop, start and resume must not offer the subscription a second
        // time.
        controller.pause().stop().start().resume()
        assertNull(shadowOf(home).nextStartedActivity)

        val list = home.binding.rvHistory
        // the first page: 20 reports of one day under one date header
        await { list.adapter!!.itemCount.takeIf { it == 21 } }
        // Laid out tall so the children exist; child 1 is the first report below the date header.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // Pressing the dialog's cancel-id button removes a report: the server drops from 26 to 25
        // and the list from 21 items to 20.
        list.getChildAt(1).performLongClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(R.id.cancel).performClick()
        await { api.reportsOf("").size.takeIf { it == 25 } }
        await { list.adapter!!.itemCount.takeIf { it == 20 } }

        // Load-more adds the remaining 5 reports plus one new header: 20 + 5 + 1 = 26 items.
        home.binding.srlLayout.autoLoadMore()
        // the second page: four more of that day and one of the day before, under its own header
        await { list.adapter!!.itemCount.takeIf { it == 26 } }
        // The activity is ended explicitly before stop closes the servers.
        controller.pause().stop().destroy()
    }
}
