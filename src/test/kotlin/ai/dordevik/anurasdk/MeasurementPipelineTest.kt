/*
 * Drives the measurement pipeline end to end under Robolectric, with a local DfxCloud as its
 * server and a shadowed front camera whose images show a synthetic face with a pulsing green
 * channel. Each test first calls readyPipeline, which saves a token, waits for the study file,
 * builds the pipeline and feeds frames until it reports ReadyToMeasure. The test then starts a
 * measurement and keeps feeding until a result or an error arrives. The listener writes every
 * callback into fields that the assertions read. Frames come from posting a canvas to the
 * pipeline's own ImageReader surface while the main looper clock is advanced step by step.
 */
package ai.dordevik.anurasdk

import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.config.Configuration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig
import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.core.MeasurementPipeline
import ai.dordevik.anurasdk.core.MeasurementPipelineListener
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.network.TokenStore
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.dfx.ChunkPayload
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.util.Base64
import android.util.Range
import dfxcloud.DfxCloud
import `fun`.game4play.health.android.anura.AnuraData
import `fun`.game4play.health.android.anura.PreferenceDelegate
import java.nio.ByteBuffer
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeasurementPipelineTest.CameraImage::class, MeasurementPipelineTest.CameraKeys::class])
class MeasurementPipelineTest {

    /**
     * The camera's part: image n is taken at n / 30 s and shows a skin-coloured face on a dark
     * background whose green pulses at 72 beats a minute, as YUV_420_888 planes.
     */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class CameraImage : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject
        lateinit var image: Image

        @Implementation
        protected fun getTimestamp(): Long = ReflectionHelpers.getField<Long>(image, "mTimestamp") * 1_000_000_000L / 30

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> {
            // this$0 is the inner class's reference to its enclosing ImageReader, which supplies
            // the frame size for the planes.
            val reader = ReflectionHelpers.getField<ImageReader>(image, "this\$0")
            return facePlanes(reader.width, reader.height, getTimestamp() / 1e9)
        }
    }

    /** The camera's settable request keys. */
    @Implements(CameraCharacteristics::class)
    class CameraKeys : ShadowCameraCharacteristics() {
        /**
         * Listing AE lock, AWB lock and the target FPS range as settable lets the camera adapter
         * request those three keys.
         */
        @Implementation
        protected fun getAvailableCaptureRequestKeys(): List<CaptureRequest.Key<*>> = listOf(
            CaptureRequest.CONTROL_AE_LOCK, CaptureRequest.CONTROL_AWB_LOCK, CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The server is started once per test instance, and setUp points the dfx.server system
     * property at its address.
     */
    private val cloud = DfxCloud().start()
    private val events = mutableListOf<String>()
    private var state = MeasurementState.Off
    /**
     * Holds a copy of the histogram x values, which the first test reads as the forehead region's
     * centre (x, then y).
     */
    private var centres = FloatArray(0)
    private var results: MeasurementResults? = null
    private var lastPayload: ChunkPayload? = null
    private var error: AnuraError? = null

    private val listener = object : MeasurementPipelineListener {
        override fun onMeasurementFaceDetected(isFaceDetected: Boolean) {
            events += "face $isFaceDetected"
        }

        override fun onMeasurementStateLiveData(measurementStateLiveData: androidx.lifecycle.LiveData<MeasurementState>) {
            // observeForever needs no lifecycle owner, so state follows every value the pipeline
            // posts for the rest of the test.
            measurementStateLiveData.observeForever { state = it }
        }

        override fun onHistogramReceived(xs: FloatArray, ys: FloatArray) {
            centres = xs.clone()
        }

        override fun onMeasurementFinishAnalyzing() {
            events += "last chunk"
        }

        override fun onMeasurementDone(chunkPayload: ChunkPayload?, measurementResults: MeasurementResults) {
            lastPayload = chunkPayload
            results = measurementResults
        }

        override fun onMeasurementError(errorCode: AnuraError) {
            error = errorCode
        }
    }

    @Before
    fun setUp() {
        System.setProperty("dfx.server", cloud.address)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 0)
        // The fixed 30..30 range matches the 30 fps asked of the pipeline.
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        // Registers the characteristics as camera "1", so the pipeline finds one front-facing
        // camera.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
    }

    @After
    fun tearDown() = cloud.close()

    @Test
    fun framesInGiveFacePointsConstraintsChunksAndAResult() {
        val pipeline = readyPipeline()
        assertTrue(events.contains("face true"))
        // the forehead region (3), placed from the face points, lies inside the face
        assertEquals(WIDTH / 2f, centres[0], WIDTH * 0.1f)
        assertTrue(centres[1] > HEIGHT * 0.15f && centres[1] < HEIGHT / 2f)

        startAndFeed(pipeline) { results == null && error == null }
        assertEquals(null, error)
        assertTrue(events.contains("last chunk"))
        // The payload passed to onMeasurementDone is expected to be chunk number 5.
        assertEquals(5L, lastPayload!!.chunkNumber)
        assertEquals(MeasurementState.Complete, state)
        // 72 follows from the pulse frequency in facePlanes: 1.2 Hz * 60 = 72 beats a minute.
        assertEquals(72.0, results!!.heartRate, 3.0)
        assertTrue(results!!.isSNRGood)
        pipeline.close()
    }

    @Test
    fun measurementEndsInTheLicenceErrorWhenTheCloudRefuses() {
        val pipeline = readyPipeline()
        // The tokens are revoked only after the pipeline is ready, so the refusal comes during the
        // measurement and not during setup.
        cloud.revokeTokens()
        startAndFeed(pipeline) { error == null }
        assertEquals(AnuraError.Network.LICENSE_EXPIRED, error)
        assertEquals(null, results)
        pipeline.close()
    }

    /** Behind the licence gate: the test's token fetches the study file, then the pipeline is built as the fragments build it and fed until it is ready. */
    private fun readyPipeline(): MeasurementPipeline {
        PreferenceDelegate.init(context)
        val anuraData = AnuraData()
        // The JSON carries the DfxCloud-issued token as the device token, and initialize then uses
        // it to fetch the study file.
        anuraData.extractTokensAndSave("""{"Token":"${cloud.issueToken()}","RefreshToken":"r"}""", TokenStore.TokenType.Device)
        runBlocking { anuraData.initialize() }
        // Each read of this delegated property goes back to the preference, so the wait below sees
        // the value once it is stored.
        var study by PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.studyFile", "")
        waitUntil { study.isEmpty() }

        val core = Core.createAnuraCore(context)
        val format = VideoFormat(VideoFormat.ColorFormat.RGBA, 30, HEIGHT, WIDTH)
        val render = Render.createGL20Render(format, true)
        val dfxConfig = DfxPipeConfiguration(context, null).apply {
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED, true)
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT, true)
        }
        val renderConfig = RenderingVideoSinkConfig(context, null).apply {
            setRuntimeParameter(RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM, "true")
        }
        // Configurations are keyed by their id, which is the shape createMeasurementPipeline
        // takes.
        val configs = listOf<Configuration<*, *>>(CameraConfiguration(context, null), dfxConfig, renderConfig).associateBy { it.id }
        val pipeline = MeasurementPipeline.createMeasurementPipeline(
            core, 30, format, Base64.decode(study, Base64.DEFAULT), render, configs, MediaPipeFaceTracker(core.context), listener)
        // prepare must succeed before any frames are fed, because feed reads the camera adapter's
        // reader by reflection.
        assertEquals(AnuraError.Core.OK, pipeline.prepare(true))
        feed(pipeline) { state != MeasurementState.ReadyToMeasure }
        return pipeline
    }

    private fun startAndFeed(pipeline: MeasurementPipeline, whileTrue: () -> Boolean) {
        // The questionnaire is empty and the last argument is an empty string.
        assertEquals(AnuraError.Core.OK, pipeline.startMeasurement(MeasurementQuestionnaire(), AnuraData.STUDY_ID, ""))
        feed(pipeline, whileTrue)
    }

    /** Posts a camera image every 30 ms of the main looper's clock until the condition ends. */
    private fun feed(pipeline: MeasurementPipeline, whileTrue: () -> Boolean) {
        // The frames have to go through the pipeline's own reader, so its private cameraAdapter
        // field and that adapter's imageReader are read by reflection.
        val adapter = ReflectionHelpers.getField<Any>(pipeline, "cameraAdapter")
        val reader = ReflectionHelpers.getField<ImageReader>(adapter, "imageReader")
        // 2400 steps of 30 ms allow up to 72 s of looper time for a whole measurement.
        waitUntil(2400) {
            // Under Robolectric each lock and post on the reader's surface makes an image
            // available, and the CameraImage shadow fills it.
            reader.surface.unlockCanvasAndPost(reader.surface.lockCanvas(null))
            whileTrue()
        }
    }

    private fun waitUntil(steps: Int = 200, condition: () -> Boolean) {
        var step = 0
        // The condition is checked before any step, so a condition that already holds returns at
        // once.
        while (condition()) {
            // The failure message reports the state, the events and the error seen at the timeout.
            // The default of 200 steps covers 6 s of looper time.
            assertTrue("timed out in $state, $events, $error", step++ < steps)
            // The short real sleep gives background threads time to work between advances of the
            // main looper.
            Thread.sleep(8)
            ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }

    companion object {
        private const val WIDTH = 160
        private const val HEIGHT = 120

        fun facePlanes(width: Int, height: Int, seconds: Double): Array<Image.Plane> {
            val y = ByteArray(width * height)
            // The chroma planes are 4:2:0, one sample per 2x2 block, so at 160x120 each holds 4800
            // bytes against 19200 for Y.
            val u = ByteArray(width * height / 4)
            val v = ByteArray(width * height / 4)
            // The green level swings between 132 and 148 at 1.2 Hz, and only the face pixels carry
            // it.
            val green = 140 + 8 * sin(2 * Math.PI * 1.2 * seconds)
            for (row in 0 until height) {
                for (col in 0 until width) {
                    // The face is an ellipse with semi-axes of 30% of the width and 35% of the
                    // height, so 48 px by 42 px around (80, 60) at 160x120.
                    val dx = (col - width / 2.0) / (width * 0.3)
                    val dy = (row - height / 2.0) / (height * 0.35)
                    val face = dx * dx + dy * dy <= 1
                    val r = if (face) 200.0 else 20.0
                    val g = if (face) green else 40.0
                    val b = if (face) 110.0 else 90.0
                    // These are BT.601 studio-range coefficients. A face pixel with g = 140 gives
                    // Y = 16 + 51.4 + 70.56 + 10.78 = 148, and the background gives 50. toByte
                    // keeps the low 8 bits, so 148 reads back as the same unsigned byte.
                    y[row * width + col] = (16 + 0.257 * r + 0.504 * g + 0.098 * b).toInt().toByte()
                    // Chroma is taken from the top-left pixel of each 2x2 block. With g = 140 a
                    // face pixel gives U = 105 and V = 156.
                    if (row % 2 == 0 && col % 2 == 0) {
                        val i = row / 2 * (width / 2) + col / 2
                        u[i] = (128 - 0.148 * r - 0.291 * g + 0.439 * b).toInt().toByte()
                        v[i] = (128 + 0.439 * r - 0.368 * g - 0.071 * b).toInt().toByte()
                    }
                }
            }
            return arrayOf(plane(y, width), plane(u, width / 2), plane(v, width / 2))
        }

        private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
            // A pixel stride of 1 with these row strides marks the planes as fully planar, without
            // interleaved chroma.
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            // Every call wraps the array afresh, so each reader starts at position 0.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }
    }
}
