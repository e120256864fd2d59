/*
 * Stores a face report in the Room database and opens the results page on it through
 * ResultsActivity.start. It then checks the indicator rows, the score and the unlock flow: tapping
 * a row's pay mask shows the SKU sheet, and a reported payment makes the mask go. A local API
 * server and a pay backend serve the app through system properties. JUnit builds a new instance
 * for each test, so each test gets fresh servers, and stop closes them.
 */
package `fun`.game4play.health.android.anura

import `fun`.game4play.health.android.await
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PaySdk
import com.tools.pay.backend.PayBackendServer
import com.tools.pay.entity.Sku
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.anura.ui.ResultsActivity
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.databinding.ItemIndicatorsBinding
import `fun`.game4play.health.android.entity.CompositeDimension
import `fun`.game4play.health.android.entity.HealthIndicator
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.ui.dialog.BottomSkuDialog
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.AppApiServer

@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    private val api = AppApiServer()
    private val pay = PayBackendServer()
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun stop() {
        System.clearProperty("app.api.baseUrl")
        System.clearProperty("pay.baseUrl")
        api.close()
        pay.close()
    }

    /**
     * Reads only the rows the RecyclerView has attached as children, not every adapter item, so it
     * counts only what is laid out.
     */
    private fun labels(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(`fun`.game4play.health.android.R.id.tv_label).text.toString()
    }

    @Test
    fun aStoredReportShowsItsIndicatorsAndALockedOneOpensTheUnlockSheet() {
        System.setProperty("app.api.baseUrl", api.url)
        System.setProperty("pay.baseUrl", pay.url)
        // Gives the pay backend one 30-day SKU on page1, with showPrice 1800, before the SDKs
        // start.
        pay.addSku("page1", Sku(id = "month", payChannel = 1, days = 30, showPrice = 1800))
        MMKvUtils.putString("UserId", "")
        app.initSdks()
        // Blocks until PaySdk.userFlow holds a non-null value after initSdks.
        await { PaySdk.userFlow.value }
        val report = ReportsFaceHistory(
            "stored", listOf("MENTAL_SCORE", "PHYSICAL_SCORE", "PHYSIO_SCORE", "RISKS_SCORE", "VITAL_SCORE").map { CompositeDimension(name = it, value = 4f) },
            listOf(HealthIndicator(name = "HR_BPM", value = "120"), HealthIndicator(name = "BP_CVD", value = "45")),
            null, 1, 1, "MALE", true, 1, 70, ""
        )
        // The insert runs on the IO dispatcher, off the main thread, and runBlocking waits until
        // the row is written.
        runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().insert(report) }

        // A bare activity only receives the intent that ResultsActivity.start builds, which is
        // then used to build the real page.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResultsActivity.start(opener, ResultsActivity.ResultType.History, "stored")
        val results = Robolectric.buildActivity(ResultsActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        val core = results.binding.rvCore
        // The report loads asynchronously, so the labels are read only once the list has rows.
        await { core.takeIf { it.childCount > 0 } }
        assertEquals(listOf("心率", "心血管疾病风险"), labels(core))
        // 70 is the value passed in the stored report's constructor.
        assertEquals("70", results.binding.hgvScore.text.toString())

        val heartRate = DataBindingUtil.getBinding<ItemIndicatorsBinding>(core.getChildAt(0))!!
        assertEquals(View.VISIBLE, heartRate.ivPayMask.visibility)
        // The click on the first row's visible mask should open the BottomSkuDialog as the latest
        // dialog.
        heartRate.ivPayMask.performClick()
        val sheet = await { ShadowDialog.getLatestDialog() as? BottomSkuDialog }
        assertTrue(sheet.isShowing)

        // a paid unlock reloads the same report into the page
        sheet.paySuccess()
        // The binding is looked up again on each pass, because the reload may bind a different
        // view at position 0.
        await { DataBindingUtil.getBinding<ItemIndicatorsBinding>(core.getChildAt(0))!!.ivPayMask.takeIf { it.visibility != View.VISIBLE } }
        assertEquals(listOf("心率", "心血管疾病风险"), labels(core))
    }
}
