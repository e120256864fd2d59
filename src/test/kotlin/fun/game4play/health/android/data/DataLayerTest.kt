/*
 * Exercises the data layer against local AppApiServer and PayBackendServer instances. Their URLs
 * go into system properties before each test and are cleared after it. One test pushes 25 reports
 * to the API, pages them through MainViewModel and mirrors them into Room through
 * FacesReportRepository, then deletes one and unlocks the rest on both sides. Another loads the
 * free-trial quota from the config into SkuHelper and checks how non-VIP and VIP users use it up.
 * The last watches FlowBusCore for the package-config event after initSdks and checks that the
 * user is stored in MMKV.
 */
package `fun`.game4play.health.android.data

import `fun`.game4play.health.android.await
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.tools.base.network.state.ResultState
import com.tools.pay.backend.PayBackendServer
import com.tools.pay.entity.User
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.ui.viewmodel.MainViewModel
import `fun`.game4play.health.android.utils.Event
import `fun`.game4play.health.android.utils.FlowBusCore
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.AppApiServer

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val api = AppApiServer()
    private val pay = PayBackendServer()
    /**
     * Robolectric builds the application class itself; the cast needs it to be App, whose initSdks
     * the last test calls.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        // Points the app API and pay base URLs at the servers created by the fields above; stop
        // clears both again.
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        // An empty stored user id matches the empty user field of the reports built below, which
        // the api.reportsOf("") checks rely on.
        MMKvUtils.putString("UserId", "")
    }

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        api.close()
        pay.close()
    }

    /**
     * All three time fields equal measuredAt, so measuredAt alone decides the order; the id and
     * user fields are left empty.
     */
    private fun report(measuredAt: Long) = ReportsFaceHistory(
        "", emptyList(), emptyList(), null, measuredAt, measuredAt, "MALE", true, measuredAt, 75, ""
    )

    @Test
    fun historyIsReadByPageDeletedAndUnlocked() {
        // Reports measured at 1 through 25. The first page is expected newest first with 20 items,
        // so it starts at 25, and page 2 holds the remaining 25 - 20 = 5.
        runBlocking { apiService.addReports((1..25L).map { report(it) }) }
        val viewModel = MainViewModel()
        viewModel.getFacesList(1)
        val first = await { (viewModel.facesList.value as? ResultState.Success)?.data }
        assertEquals(20, first.size)
        assertEquals(25L, first.first().measured_at)
        // Cleared by hand before the second page is asked for.
        viewModel.isRequest = false
        viewModel.getFacesList(2)
        // facesList still holds the first page until the second arrives, so the wait ignores a
        // value equal to first.
        val second = await { (viewModel.facesList.value as? ResultState.Success)?.data?.takeIf { it != first } }
        assertEquals(5, second.size)

        // Local table and repository are emptied so the appended 25 are the only rows; the next
        // wait polls until Room returns exactly 25.
        runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().deleteAllLocalReports() }
        FacesReportRepository.replaceReports(mutableListOf())
        FacesReportRepository.appendReports(first + second)
        await { runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().getAllHistory() }.size.takeIf { it == 25 } }
        // Deleting the newest report must reach the server, leaving 24 for the empty user, and the
        // repository live data; each is polled on its own.
        viewModel.deleteFace(first.first().id)
        await { api.reportsOf("").size.takeIf { it == 24 } }
        await { FacesReportRepository.getReportsLiveData().value?.size?.takeIf { it == 24 } }

        // Server and Room are unlocked by separate calls, and each store is then checked
        // separately.
        val local = runBlocking(Dispatchers.IO) {
            apiService.unlockAll()
            AppDatabase.instance.historyDao().unlockAllHistory()
            AppDatabase.instance.historyDao().getAllHistory()
        }
        assertTrue(api.reportsOf("").none { it.locked })
        assertEquals(24, local.size)
        assertTrue(local.none { it.locked })
    }

    @Test
    fun freeTrialNeedsAQuotaFromConfigAndCountsUsesOfNonVips() {
        // A default, non-VIP user; the quota from the unchanged config is expected to leave no
        // trial available.
        Data.userState = MutableStateFlow(User())
        val viewModel = MainViewModel()
        viewModel.loadConfig()
        val config = await { (viewModel.config.value as? ResultState.Success)?.data }
        SkuHelper.freeTrialLimit = config.config.free_trial.suggest.quota
        assertFalse(SkuHelper.isFreeTrialAvailable())

        // With the quota raised to 2, the takeIf skips the earlier config, whose quota was not
        // positive.
        api.setFreeTrialQuota(2)
        viewModel.loadConfig()
        SkuHelper.freeTrialLimit = await { (viewModel.config.value as? ResultState.Success)?.data?.config?.free_trial?.suggest?.quota?.takeIf { it > 0 } }
        // Counter starts at 0: after one use 1 < 2 keeps the trial open, and after the second the
        // count reaches the limit of 2.
        MMKvUtils.putInt("FreeTrialCount", 0)
        SkuHelper.incrementFreeTrialCount()
        assertTrue(SkuHelper.isFreeTrialAvailable())
        SkuHelper.incrementFreeTrialCount()
        assertFalse(SkuHelper.isFreeTrialAvailable())

        // For a VIP the increment leaves the stored count at 2, and the trial still reads as
        // available although the count equals the limit.
        Data.userState = MutableStateFlow(User(isVip = true))
        SkuHelper.incrementFreeTrialCount()
        assertEquals(2, MMKvUtils.getInt("FreeTrialCount", 0))
        assertTrue(SkuHelper.isFreeTrialAvailable())
    }

    @Test
    fun prepareLoadsThePackageConfigAndStoresTheUser() {
        // A bare owner already RESUMED, so an observer bound at minimum state CREATED is active at
        // once without any activity.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        var loaded: Any? = null
        // Registered before initSdks, so the PkgConfigLoaded event posted during start-up is
        // caught; the callback only records the payload.
        FlowBusCore.observeEvent(owner, Event.PkgConfigLoaded::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main, true) { loaded = it }
        // Consent is stored before initSdks runs.
        MMKvUtils.putBoolean("PrivacyAccepted", true)
        app.initSdks()
        await { loaded }
        assertFalse(Data.isAgreeEnabled2())
        // Waits for a non-empty user id, then checks that the same id was serialised as JSON under
        // UserJson.
        val user = await { Data.userState.value.takeIf { it.id.isNotEmpty() } }
        assertEquals(user.id, MMKvUtils.getString("UserJson").let { com.blankj.utilcode.util.GsonUtils.fromJson(it, User::class.java).id })
        assertFalse(Data.isSubscribed())
    }
}
