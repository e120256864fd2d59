/*
 * Drives AnuraMeasurementActivity end to end against a local DfxCloud licence server and a local
 * app API server. A front camera is registered in Robolectric's CameraManager, and the test pushes
 * images into the scan pipeline's ImageReader. Each test first gets a study file from behind the
 * licence gate, then opens the screen and feeds frames until a stop condition holds. It then
 * checks the next screen, the stored history, the free-trial count and the gate. waitUntil
 * advances the main looper in 30 ms steps throughout, and the paused choreographer keeps
 * animations on that clock.
 */
package `fun`.game4play.health.android.anura.ui

import ai.dordevik.anurasdk.MeasurementPipelineTest
import ai.dordevik.anurasdk.network.TokenStore
import ai.dordevik.anurasdk.output.measurement.AiMeasurementFragment
import ai.dordevik.anurasdk.output.measurement.RealMeasurementFragment
import ai.dordevik.anurasdk.output.measurement2.MeasurementGate
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.ImageReader
import android.media.MediaFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.provider.Settings
import android.util.Range
import android.widget.TextView
import androidx.fragment.app.Fragment
import dfxcloud.DfxCloud
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.anura.AnuraManager
import `fun`.game4play.health.android.anura.PreferenceDelegate
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.entity.IndicatorType
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.utils.MMKvUtils
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.AppApiServer

/**
 * The scan screens as the app opens them, with the camera's frames fed by the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeasurementPipelineTest.CameraImage::class, MeasurementPipelineTest.CameraKeys::class])
class MeasurementScreensTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The cloud and the API server start when the test instance is built, so each test gets its
     * own pair, and tearDown closes both.
     */
    private val cloud = DfxCloud().start()
    private val api = AppApiServer()

    @Before
    fun setUp() {
        // The properties are set before the test starts anything that reads the server addresses.
        System.setProperty("dfx.server", cloud.address)
        System.setProperty("app.api.baseUrl", api.url)
        // Local reports left by earlier tests are removed, so the history checks see only this
        // test's scan.
        runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().deleteAllLocalReports() }
        // One front camera, id 1, at FULL hardware level, with sensor orientation 0 and two
        // frame-rate ranges: 15–30 and a fixed 30 fps.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 0)
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
        // The camera is granted up front. The denial test revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the screens' animations run on the main looper's clock, which the test advances
        ShadowChoreographer.setPaused(true)
        // as from the app's start: no free trial
        SkuHelper.freeTrialLimit = 0
    }

    @After
    fun tearDown() {
        System.clearProperty("app.api.baseUrl")
        cloud.close()
        api.close()
    }

    @Test
    fun uploadPathRecordsTheScanAndOpensItsStoredReport() {
        studyBehindTheLicenceGate()
        // the host has no H.264 encoder: the test's keeps every 256th byte of each frame
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES / 256, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // Absolute get(i) reads leave the input buffer's position where it was.
                for (i in input.position() until input.limit() step 256) output.put(input.get(i))
            }
        }))
        // no free trial: the upload path, and its report is locked
        val activity = open(launcherIntent(realMeasurement = false))
        // The launcher intent without realMeasurement lands on AiMeasurementFragment.
        assertTrue(fragment(activity) is AiMeasurementFragment)
        // The scan ends once the activity finishes itself after starting the results page.
        scan(activity) { activity.isFinishing }

        val results = shadowOf(activity).nextStartedActivity
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        // The result type and the report id travel as extras under these keys, and are read back
        // here.
        assertEquals(ResultsActivity.ResultType.AI, results.getSerializableExtra("key_result_type"))
        var stored = emptyList<ReportsFaceHistory>()
        // The report is stored asynchronously, so the history is polled for up to 100 steps, about
        // 3 s of looper time.
        waitUntil(100) { stored = runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().getAllHistory() }; stored.isNotEmpty() }
        val report = stored.single()
        assertEquals(report.id, results.getStringExtra("key_report_id"))
        assertTrue(report.locked)
        // The API server holds a single report with the same id, so the upload reached it.
        assertEquals(report.id, api.reportsOf("").single().id)
        // With freeTrialLimit 0, no trial was counted.
        assertEquals(0, MMKvUtils.getInt("FreeTrialCount", 0))

        // the results page counts the levels that its report shows
        val page = Robolectric.buildActivity(ResultsActivity::class.java, results).setup().get()
        // abnormalContent becoming non-null is taken as the sign that the page's data has loaded.
        waitUntil(100) { page.viewModel.abnormalContent.value != null }
        page.binding.materialSwitch.isChecked = true
        // Each bean with an indicatorRule yields its indicator type and rule level. The six lists
        // together are everything the page lists.
        val abnormal = with(page.viewModel) { listOf(dataCore, dataCardiocerebrovascular, dataDiabetes, dataHyperlipidemia, dataObesity, dataBody) }
            .flatMap { it.value!! }.mapNotNull { bean -> bean.indicatorRule?.let { bean.indicator.type to it.level } }
        // Pairs each of the three risk levels with how many abnormal beans carry it. Each content
        // view must read the level, a full-width colon, then the count.
        val risks = listOf("极高风险", "高风险", "中风险").map { level -> level to abnormal.count { it.second == level } }
        assertEquals(risks.map { "${it.first}：${it.second}" }, listOf(page.binding.tvHighestRiskContent, page.binding.tvHighRiskContent, page.binding.tvMidRiskContent).map { it.text.toString() })
        // The abnormal total adds the Indicator-type beans to the three risk counts. For example,
        // 2 indicators plus risks of 1, 0 and 3 give 6.
        val count = abnormal.count { it.first == IndicatorType.Indicator } + risks.sumOf { it.second }
        assertTrue(count > 0)
        assertEquals("$count", page.binding.tvAbnormalContent.text.toString())
    }

    @Test
    fun realScanBehindTheGateReachesItsResults() {
        studyBehindTheLicenceGate()
        // Allowing one free trial is what selects the real scan.
        SkuHelper.freeTrialLimit = 1
        // as home opens it, the real scan when a trial is left and the gate is open
        val activity = open(Intent(app, AnuraMeasurementActivity::class.java))
        assertTrue(fragment(activity) is RealMeasurementFragment)
        scan(activity) { activity.isFinishing }

        val results = shadowOf(activity).nextStartedActivity
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        assertEquals(ResultsActivity.ResultType.Real, results.getSerializableExtra("key_result_type"))
        // the frame captured when the face was ready, for the report
        val cover = File(results.getStringExtra("key_image_path")!!).readBytes()
        // The cover keeps the 640-pixel width of the 640 × 480 frames that scan feeds in.
        assertEquals(640, BitmapFactory.decodeByteArray(cover, 0, cover.size).width)
        // A finished real scan closes the gate and uses up the single trial.
        assertFalse(MeasurementGate.isOpen())
        assertFalse(SkuHelper.isFreeTrialAvailable())

        // a report that the server can't take stays in the history under its local id
        api.close()
        // With the API server closed, the results page keeps the report under an id that starts
        // with local_.
        Robolectric.buildActivity(ResultsActivity::class.java, results).setup()
        waitUntil(100) { runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().getAllHistory() }.any { it.id.startsWith("local_") } }

        // restored from its saved state, the screen brings its scan back
        val scan = Robolectric.buildActivity(AnuraMeasurementActivity::class.java, launcherIntent(realMeasurement = true)).setup()
        // The activity's state is saved, and then it is taken fully down before a new activity is
        // built from the same intent and that state.
        val state = Bundle().also { scan.saveInstanceState(it).pause().stop().destroy() }
        val restored = Robolectric.buildActivity(AnuraMeasurementActivity::class.java, scan.intent).setup(state)
        assertTrue(fragment(restored.get()) is RealMeasurementFragment)
        // The restored activity is taken down too, so none of its scan is left running.
        restored.pause().stop().destroy()
    }

    @Test
    fun realScanEndsInTheLicenceErrorWhenTheCloudRefusesIt() {
        studyBehindTheLicenceGate()
        // The real scan starts while the token is still valid. Only the requests after the next
        // line are refused.
        val activity = open(launcherIntent(realMeasurement = true))
        // the licence server refuses the token from here on
        cloud.revokeTokens()
        // The scan runs until a toast appears, since no results page will follow.
        scan(activity) { ShadowToast.shownToastCount() > 0 }

        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(app.getString(R.string.ERR_SERVER_CONNECTION), toast.text)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(MeasurementGate.isOpen())
        assertEquals(0, MMKvUtils.getInt("FreeTrialCount", 0))
    }

    @Test
    fun aDeniedCameraPermissionLeadsToTheAppSettingsOrOutOfTheScan() {
        studyBehindTheLicenceGate()
        // With the camera denied, setting up the scan screen starts the permission screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(AnuraMeasurementActivity::class.java, launcherIntent(realMeasurement = false)).setup()
        val permissionScreen = shadowOf(scan.get()).nextStartedActivity
        assertEquals(MeasurePermissionActivity::class.java.name, permissionScreen.component!!.className)

        val screen = Robolectric.buildActivity(MeasurePermissionActivity::class.java, permissionScreen).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        // A denial shows a prompt. Its sure button opens the app's details page in Settings, and
        // the permission screen stays open.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val prompt = ShadowDialog.getLatestDialog()
        prompt.findViewById<TextView>(R.id.sure).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertFalse(screen.isFinishing)

        // still denied: cancel closes the permission screen, and the scan behind it
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The second denial shows a new prompt, which is taken again as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel).performClick()
        assertTrue(screen.isFinishing)
        // The scan is paused and resumed before the check, because it reacts to the permission
        // screen's outcome only when it comes back.
        scan.pause().resume()
        assertTrue(scan.get().isFinishing)
    }

    /** Behind the licence gate: the test issues the token the app's SDK start fetches the study file with. */
    private fun studyBehindTheLicenceGate() {
        // PreferenceDelegate is given the application before the token save and the SDK start that
        // follow.
        PreferenceDelegate.init(app)
        // The token is issued by the local cloud and saved as a device token, so the SDK start has
        // one the cloud accepts.
        AnuraManager.anuraData.extractTokensAndSave("""{"Token":"${cloud.issueToken()}","RefreshToken":"r"}""", TokenStore.TokenType.Device)
        AnuraManager.init(app)
        // The delegated local reads the preference that the study file is stored under. It is
        // polled for up to 200 steps, about 6 s of looper time.
        var study by PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.studyFile", "")
        waitUntil(200) { study.isNotEmpty() }
    }

    private fun launcherIntent(realMeasurement: Boolean): Intent {
        // Starting from the application context with newTask only records the intent on the
        // shadow. The intent is taken back here so the test can build the activity itself.
        AnuraMeasurementActivity.LAUNCHER.start(app, realMeasurement, newTask = true)
        return shadowOf(app).nextStartedActivity
    }

    private fun open(intent: Intent): AnuraMeasurementActivity {
        val activity = Robolectric.buildActivity(AnuraMeasurementActivity::class.java, intent).setup().get()
        // Runs the work that setup left queued on the main looper before the caller reads the
        // fragment.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Reads the fragment in fragment_container. The !! fails the test if none was added.
     */
    private fun fragment(activity: AnuraMeasurementActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * The device's part: the GL thread has a surface, so the renderer takes frames (GLES draws
     * nothing here), and the camera takes a picture every 30 ms of the main looper's clock.
     */
    private fun scan(activity: AnuraMeasurementActivity, until: () -> Boolean) {
        val fragment = fragment(activity)
        // Reaches the fragment's private render field and gives it a 640 × 480 surface, as a GL
        // thread would.
        ReflectionHelpers.getField<GLSurfaceView.Renderer>(fragment, "render").onSurfaceChanged(null, 640, 480)
        val pipeline = ReflectionHelpers.getField<Any>(fragment, "measurementPipeline")
        waitUntil(STEPS) {
            // The camera adapter and its reader are looked up again on every pass, because they
            // may not exist yet when the scan starts. Until they do, no frame is posted.
            val adapter = ReflectionHelpers.getField<Any>(pipeline, "cameraAdapter")
            val reader = adapter?.let { ReflectionHelpers.getField<ImageReader?>(it, "imageReader") }
            // Locking an empty canvas and posting it queues one image on the reader's surface.
            reader?.surface?.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }
            until()
        }
    }

    /**
     * The condition is checked before each step, so one that already holds costs nothing.
     * Otherwise each step sleeps 8 ms of wall time and advances the looper 30 ms. The test fails
     * after the given number of steps; for example, 100 steps is 3 s of looper time.
     */
    private fun waitUntil(steps: Int, condition: () -> Boolean) {
        var step = 0
        while (!condition()) {
            assertTrue("timed out", step++ < steps)
            Thread.sleep(8)
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
        }
    }

    companion object {
        /**
         * One 640 × 480 YUV 4:2:0 frame is 460800 bytes. STEPS × 30 ms gives a scan up to 120 s of
         * looper time.
         */
        private const val FRAME_BYTES = 640 * 480 * 3 / 2
        private const val STEPS = 4000
    }
}
