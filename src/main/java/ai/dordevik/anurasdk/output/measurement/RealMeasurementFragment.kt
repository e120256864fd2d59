/*
 * Runs one camera-based measurement screen. It builds a core, face tracker, renderer, countdown
 * and measurement pipeline when the view is created, prepares the camera on resume and releases it
 * on pause. Pipeline callbacks drive the screen. State changes, constraints, progress, histograms,
 * light values and chunk results are turned into prompts, progress, stars and heart rate, mostly
 * by posting work to the UI thread. A final result either opens the results screen when its SNR is
 * good or shows a retry dialog. A shared state value, a network flag and a prepared flag gate
 * which prompts and camera calls take effect.
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anuracream.ui.views.MeasurementView
import ai.dordevik.anuracream.utils.DisplayUtil
import ai.dordevik.anurasdk.R
import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.config.Configuration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig
import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.core.MeasurementPipeline
import ai.dordevik.anurasdk.core.MeasurementPipelineListener
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.FaceTrackerAdapter
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.gl.FrameListener
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import ai.dordevik.anurasdk.output.measurement2.MeasurementGate
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.anurasdk.utils.Countdown
import ai.dordevik.anurasdk.utils.DCResult
import ai.dordevik.anurasdk.utils.DefaultCountdown
import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.anurasdk.views.AbstractTrackerView
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import ai.dordevik.dfx.ChunkPayload
import ai.dordevik.dfx.ConstraintResult
import ai.dordevik.dfx.ConstraintResult.ConstraintReason
import ai.dordevik.dfx.ConstraintResult.ConstraintStatus
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tools.base.ext.dp
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R.string
import `fun`.game4play.health.android.anura.AnuraBitmapGenerator
import `fun`.game4play.health.android.anura.PreferenceDelegate
import `fun`.game4play.health.android.anura.frame.UpdateFrameProxyListener
import `fun`.game4play.health.android.anura.ui.AnuraMeasurementActivity
import `fun`.game4play.health.android.anura.ui.ResultsActivity
import `fun`.game4play.health.android.databinding.FragRealAnuraMeasurementBinding
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.max

/**
 * Acts as its own pipeline listener and tracker-view listener, so every callback below arrives on
 * this instance. The fields are filled in a fixed order: activity on attach, binding in
 * onCreateView, then the view and pipeline objects through setupViews.
 */
class RealMeasurementFragment : Fragment(),
    MeasurementPipelineListener,
    AbstractTrackerView.TrackerViewListener {
    /**
     * These values live in the companion, so every instance of the fragment shares them.
     * loadDurationConfig overwrites the chunk count and duration each time a view is created.
     */
    companion object {
        private var frameHeight = 640F
        private var frameWidth = 480F
        private var measurementDuration = 30.0
        private var totalChunks = 6
    }

    // Set on attach, so the fragment manager can recreate this fragment with no arguments.
    private lateinit var activity: AnuraMeasurementActivity

    /**
     * Set once a final result has been shown. While it is true, stopMeasurement leaves the
     * analyzing view on screen at full progress. A retry clears it.
     */
    private var measurementCompleted = false
    /**
     * Created by addOpticalQualityView and written only from updatePromptForProgress and
     * resetMeasurementUi, so it stays null-safe before the view exists.
     */
    private var opticalQualityView: TextView? = null
    lateinit var binding: FragRealAnuraMeasurementBinding

    private var core: Core? = null
    private lateinit var measurementPipeline: MeasurementPipeline
    private lateinit var faceTracker: FaceTrackerAdapter
    private lateinit var videoFormat: VideoFormat
    private lateinit var render: Render
    private lateinit var measurementView: MeasurementView
    private lateinit var measurementUIConfig: MeasurementUIConfiguration
    private lateinit var measurementStartCountdown: Countdown

    /**
     * Pairs prepare and unprepare so the pipeline is prepared at most once per resume and
     * unprepared only after a successful prepare.
     */
    private var cameraPrepared = false
    private var analyzingAnimator: android.animation.ValueAnimator? = null

    private var reportDialog: CommonDialog? = null
    /**
     * Stamped on the Idle state and read by showResults to report the scan length in seconds.
     */
    private var measurementStartTime: Long = 0

    /**
     * The last state accepted by applyStateChange. A repeated state is ignored. States rejected
     * for lack of network are never stored here, so they are handled again when they arrive later.
     */
    private var currentState: MeasurementState = MeasurementState.Off
    /**
     * Preference-backed Base64 text that getStudyConfigBytes decodes into the study configuration
     * handed to the pipeline.
     */
    private var deepAffexExtractionLibraryStudyConfigData by PreferenceDelegate(
        "fun.game4play.health.android.ai.anurasdk.studyFile",
        "",
    )
    /**
     * Updated only by onNetworkChange. While it is false, constraint prompts are suppressed and
     * the four pre-measurement states show the no-network prompt instead.
     */
    private var networkAvailable = true
    /**
     * Sits between the renderer and the bitmap generator. The renderer reports frames to this
     * proxy, and the proxy forwards each frame to bitmapGenerator.
     */
    private val updateFrameListener = UpdateFrameProxyListener()
    private val bitmapGenerator = AnuraBitmapGenerator()

    /**
     * Must run before initPipeline, which reads measurementView and measurementUIConfig in
     * loadDurationConfig, createRenderer and createMeasurementPipeline. The tracker gets the fixed
     * frame size so its overlay coordinates match the 480 by 640 video.
     */
    private fun configureMeasurementView() {
        measurementView = binding.measurementView
        measurementUIConfig = MeasurementUIConfiguration()
        measurementUIConfig.showHeartRateDuringMeasurement = false
        measurementUIConfig.showHistograms = true
        measurementUIConfig.histogramInactiveColor = Color.parseColor("#FF304F")
        measurementView.setMeasurementUIConfiguration(measurementUIConfig)
        measurementView.tracker.let {
            it.setImageDimension(frameWidth, frameHeight)
            it.setListener(this@RealMeasurementFragment)
        }
        measurementView.anuraIconIv.visibility = View.INVISIBLE
    }

    private fun configureMeasurementViewAsync() {
        ThreadUtils.runOnUiThread { configureMeasurementView() }
    }

    /**
     * Puts the tracker into progress mode at zero. Calling updatePromptForProgress(0f) sets the
     * first stage text, and the countdown digits are cleared.
     */
    private fun showMeasurementStarted() {
        measurementView.tracker.showMeasurementProgress(true)
        measurementView.tracker.setMeasurementProgress(0f)
        updatePromptForProgress(0f)
        measurementView.setCountdown("")
    }

    private fun startMeasurementUi() {
        ThreadUtils.runOnUiThread { showMeasurementStarted() }
    }

    /**
     * The video format and the GL renderer are built from the shared frame size at 30 fps. The
     * renderer draws an oval outline only when the UI configuration asks for OVAL.
     */
    private fun createRenderer() {
        videoFormat =
            VideoFormat(
                VideoFormat.ColorFormat.RGBA,
                30,
                frameWidth.toInt(),
                frameHeight.toInt(),
            )
        render =
            Render.createGL20Render(
                videoFormat,
                measurementUIConfig.measurementOutlineStyle ==
                    MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL,
            )
    }

    private fun postStarsPosition() {
        ThreadUtils.runOnUiThread { applyStarsPosition() }
    }

    /**
     * Scales the fixed star offset by the larger of the two screen-to-frame ratios. For a 1080 by
     * 2400 screen, the ratios are 2.25 and 3.75, so the top offset is 474 times 3.75, which gives
     * 1777 pixels.
     */
    private fun applyStarsPosition() {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val scale =
            max(
                screenWidth / frameWidth,
                screenHeight / frameHeight,
            )
        val baseStar = 474
        measurementView.setStarsPosition(
            30,
            (baseStar * scale).toInt(),
            30,
            0,
        )
    }

    /**
     * Sets the fixed hold-still prompt on every call. The stage text cycles through four levels in
     * 13-point steps, twice over 0 to 100. For example, 30 gives level 3, 60 gives level 1 again,
     * and anything above 100 gives level 0 with empty text.
     */
    private fun updatePromptForProgress(progress: Float) {
        measurementView.setPromptMsg("请保持住，不要动")
        val newLevel =
            when {
                progress <= 13f -> 1
                progress <= 26f -> 2
                progress <= 39f -> 3
                progress <= 52f -> 4
                progress <= 65f -> 1
                progress <= 78f -> 2
                progress <= 91f -> 3
                progress <= 100f -> 4
                else -> 0
            }

        // Only a level change rewrites the text view. Since lastProgressLevel starts at -1 and is
        // reset to -1, the first progress after a reset always writes it.
        if (newLevel != lastProgressLevel) {
            lastProgressLevel = newLevel
            opticalQualityView?.text =
                when (newLevel) {
                    1 -> "正在测量心率…"
                    2 -> "正在测量血压…"
                    3 -> "正在测量心脑血管…"
                    4 -> "正在测量整体代谢…"
                    else -> ""
                }
        }
    }

    private var lastProgressLevel = -1

    /**
     * Any earlier animator is cancelled first, so only one drives the bar. The bar runs 0 to 1000
     * in a straight line over 15 seconds.
     */
    private fun startAnalyzingAnimation() {
        analyzingAnimator?.cancel()

        val totalDurationMs = 15_000L
        analyzingAnimator =
            android.animation.ValueAnimator.ofInt(0, 1000).apply {
                duration = totalDurationMs
                interpolator = android.view.animation.LinearInterpolator()
                addUpdateListener(::updateAnalyzingProgress)
                start()
            }
    }

    /**
     * Holds the bar at 900, which it reaches after 13.5 seconds of the 15-second run. Only
     * showResults moves it to 1000, so the bar waits just short of full until a result arrives.
     */
    private fun updateAnalyzingProgress(animation: android.animation.ValueAnimator) {
        val value = animation.animatedValue as Int
        val targetProgress =
            if (value >= 900) {
                900
            } else {
                value
            }

        binding.analyzingProgress.setProgress(targetProgress, false)
    }

    /**
     * Called when the start countdown ends. The analytics event is sent whatever the pipeline
     * returns, but the progress UI is switched on only for an OK status.
     */
    private fun startMeasurement() {
        if (core == null) return
        val questionnaire = MeasurementQuestionnaire()
        val status =
            measurementPipeline
                .startMeasurement(
                    questionnaire,
                    "00000000-0000-0000-0000-000000000000",
                    "",
                )
        // 埋点：调用sdk开始测量
        AnalyticsTracker.track("sdk_start_measurement_call")
        if (status == AnuraError.Core.OK) {
            startMeasurementUi()
        }
    }

    /**
     * Needs core, render, videoFormat, faceTracker and measurementDuration, all set earlier in
     * initPipeline. The duration is truncated to whole seconds, so 30.0 becomes 30.
     */
    private fun createMeasurementPipeline() {
        LogUtils.i("RealMeasurementFrag", "createMeasurementPipeline")
        measurementPipeline =
            MeasurementPipeline.createMeasurementPipeline(
                core!!,
                measurementDuration.toInt(),
                videoFormat,
                getStudyConfigBytes(),
                render,
                createConfigurationMap(),
                faceTracker,
                this,
            )
        // The renderer is cast both to a GL surface renderer for the tracker image view and to a
        // frame listener for the proxy. Both casts throw if the render object is not of those
        // types.
        val imageView = measurementView.trackerImageView
        imageView.setRenderer(render as GLSurfaceView.Renderer)
        updateFrameListener.bindSource(render as FrameListener)
        render.setUpdateFrameListener(updateFrameListener)
        // Frames from the renderer reach bitmapGenerator here. Its capture is requested on
        // ReadyToMeasure, and its output file is later passed to the results screen.
        updateFrameListener.setFrameListener(
            object : UpdateFrameProxyListener.UpdateAnuraVideoFrameListener {
                override fun onVideoFrame(frame: AnuraVideoFrame) {
                    bitmapGenerator.onVideoFrame(frame)
                }
            },
        )
    }

    private fun stopMeasurementAsync() {
        ThreadUtils.runOnUiThread { stopMeasurement() }
    }

    private fun hideAnalyzingViewAsync() {
        ThreadUtils.runOnUiThread { hideAnalyzingView() }
    }

    /**
     * The UI is touched only when the pipeline reports OK. The analyzing view stays visible after
     * a completed measurement, so the finished bar remains on screen.
     */
    private fun stopMeasurement() {
        if (core == null) return
        if (measurementPipeline.stopMeasurement() == AnuraError.Core.OK) {
            if (!measurementCompleted) {
                hideAnalyzingViewAsync()
            }
            resetMeasurementAsync()
        }
    }

    /**
     * Cancelling the animator first stops updateAnalyzingProgress from moving a hidden bar.
     */
    private fun hideAnalyzingView() {
        analyzingAnimator?.cancel()
        val group = binding.gpAnalyzing
        if (group.visibility == View.VISIBLE) {
            group.visibility = View.GONE
        }
    }

    private fun showAnalyzingAsync() {
        ThreadUtils.runOnUiThread { showAnalyzing() }
    }

    fun updateHeartRateAsync(results: MeasurementResults) {
        ThreadUtils.runOnUiThread { updateHeartRate(results) }
    }

    /**
     * NaN shows as a placeholder. Any other value is rounded to a whole number, so 72.6 displays
     * as 73.
     */
    private fun updateHeartRate(results: MeasurementResults) {
        if (!results.heartRate.isNaN()) {
            val heartRate = String.format("%.0f", results.heartRate)
            measurementView.setHeartRate(heartRate)
        } else {
            measurementView.setHeartRate("--")
        }
    }

    /**
     * Clears any previous analyzing run before showing the group and restarting the 15-second
     * animation.
     */
    private fun showAnalyzing() {
        hideAnalyzingViewAsync()
        binding.gpAnalyzing.visibility = View.VISIBLE
        startAnalyzingAnimation()
    }

    /**
     * Runs only when a core exists (see onResume). Prepare is skipped when the camera is already
     * prepared or permission is missing. The listener is set again before prepare in case the
     * pipeline was unprepared.
     */
    private fun prepareOnResume() {
        LogUtils.i(
            "RealMeasurementFrag",
            "doPrepareOnResume hasCameraAccessPermission:${activity.hasCameraPermission()}",
        )
        // 停止、重试，弹窗正在显示，不让走下面逻辑
        if (reportDialog?.isShowing == true) return
        if (!cameraPrepared && activity.hasCameraPermission()) {
            cameraPrepared = true
            measurementPipeline.setListener(this)
            val errCore = measurementPipeline.prepare(true)
            LogUtils.i(
                "RealMeasurementFrag",
                "doPrepareOnResume status:$errCore",
            )

            // Clearing the flag on failure lets the next resume try prepare again. The error goes
            // through the same handler as pipeline errors.
            if (errCore != AnuraError.Core.OK) {
                cameraPrepared = false
                handleMeasurementError(errCore)
                // 埋点
                AnalyticsTracker.track("sdk_invoke", mapOf("camera_invoke" to "fail"))
                AnalyticsTracker.track("camera_invoke_sdk_fail")
            } else {
                AnalyticsTracker.track("sdk_invoke", mapOf("camera_invoke" to "success"))
                AnalyticsTracker.track("camera_invoke_sdk_success")
            }
        }
    }

    /**
     * While the failure dialog is showing, the pipeline keeps its current preparation. Otherwise
     * it is unprepared only if it was prepared.
     */
    private fun releasePipeline() {
        if (reportDialog?.isShowing == true) return
        if (cameraPrepared) {
            cameraPrepared = false
            measurementPipeline.unprepare()
        }
    }

    private fun createCameraConfiguration(): CameraConfiguration =
        CameraConfiguration(
            activity,
            null,
        )

    /**
     * Each configuration is stored under its own id. Two configurations with the same id would
     * leave only the last one in the map.
     */
    private fun createConfigurationMap(): HashMap<String, Configuration<*, *>> {
        val configurationMap: HashMap<String, Configuration<*, *>> = HashMap()
        val cameraConfig = createCameraConfiguration()
        val dfxConfig = createDfxPipeConfiguration()
        val renderConfig = createRenderingVideoSinkConfig()
        configurationMap[cameraConfig.id] = cameraConfig
        configurationMap[dfxConfig.id] = dfxConfig
        configurationMap[renderConfig.id] = renderConfig
        return configurationMap
    }

    /**
     * Switches on the face distance, maximum distance, centering, direction and movement checks.
     * Their outcomes arrive through onMeasurementConstraint.
     */
    private fun createDfxPipeConfiguration(): DfxPipeConfiguration =
        DfxPipeConfiguration(
            App.instance.appContext(),
            null,
        ).apply {
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE, true)
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE, true)
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED, true)
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DIRECTION, true)
            setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT, true)
        }

    /**
     * The histogram flag is passed as text, for example "true", matching whether the tracker shows
     * histograms.
     */
    private fun createRenderingVideoSinkConfig(): RenderingVideoSinkConfig =
        RenderingVideoSinkConfig(
            App.instance.appContext(),
            null,
        ).apply {
            setRuntimeParameter(
                RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM,
                measurementUIConfig.showHistograms.toString(),
            )
        }

    /**
     * Decodes the stored preference as Base64. Text that is not valid Base64 makes decode throw,
     * and that happens while the pipeline is being created.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun getStudyConfigBytes(): ByteArray {
        val base64WithPrefix = deepAffexExtractionLibraryStudyConfigData
        val base64Content = base64WithPrefix
        return Base64.Default.decode(base64Content)
    }

    private fun handleMeasurementError(error: AnuraError) {
        ThreadUtils.runOnUiThread { handleMeasurementErrorUi(error) }
    }

    /**
     * Must run on the UI thread because it reads resources and writes prompts.
     * handleMeasurementError posts it there.
     */
    private fun handleMeasurementErrorUi(error: AnuraError) {
        LogUtils.i("RealMeasurementFrag", "handleMeasurementError:$error")
        // Every error path first stops the measurement, so its reset runs before the prompt is set.
        stopMeasurementAsync()
        when {
            error is AnuraError.Core -> {
                val errorMessage =
                    when (error) {
                        AnuraError.Core.FACE_TRACKER_ERROR -> getString(string.FACE_TRACKER_ERROR)
                        AnuraError.Core.CAMERA_NOT_SUPPORTED -> getString(string.CAMERA_NOT_SUPPORTED_ERROR)
                        else -> ""
                    }
                // Only these two core errors get a prompt. Other core errors map to a blank string
                // and skip the reset; the measurement was stopped above.
                if (errorMessage.isNotBlank()) {
                    resetMeasurementAsync()
                    measurementView.setPromptMsg(errorMessage)
                }
            }
            // An expired license shows only a toast. No cancel prompt is written.
            error == AnuraError.Network.LICENSE_EXPIRED -> {
                ToastHelper.showToast(resources.getString(string.ERR_SERVER_CONNECTION))
            }
            error == AnuraError.Network.LOW_SNR -> {
                showErrorPrompt(resources.getString(string.ERR_MSG_SNR_SHORT))
            }
            error == AnuraError.Network.DFX_VALIDATION_ERROR -> {
                showErrorPrompt(resources.getString(string.ERR_MSG_ANALYZER_FAILED))
            }
            error == AnuraError.Network.DFX_GENERAL_ERROR ||
                error == AnuraError.Network.DFX_DISCONNECTED_ERROR -> {
                showErrorPrompt(resources.getString(string.ERR_SERVER_CONNECTION))
            }
            error == AnuraError.Network.DFX_REQUEST_TIMEOUT -> {
                showErrorPrompt(resources.getString(string.ERR_SERVER_CONNECTION))
            }
            error == AnuraError.Network.LICENSE_TOKEN_EXPIRED ||
                error == AnuraError.Network.LICENSE_TOKEN_INVALID -> {
                showErrorPrompt(resources.getString(string.ERR_MSG_ANALYZER_FAILED))
            }
            else -> {
                showErrorPrompt(resources.getString(string.ERR_MSG_MEASUREMENT_FAILED))
            }
        }
    }

    private fun returnToHome() {
        activity.finish()
    }

    /**
     * A retry clears the completed flag and prepares the camera again, but only while a free trial
     * is available. Otherwise the activity is closed.
     */
    private fun retryMeasurement() {
        if (SkuHelper.isFreeTrialAvailable()) {
            measurementCompleted = false
            hideAnalyzingViewAsync()
            prepareOnResume()
        } else {
            activity.finish()
        }
    }

    private fun handleStateChange(newState: MeasurementState) {
        ThreadUtils.runOnUiThread {
            applyStateChange(newState)
        }
    }

    /**
     * Applies one pipeline state to the screen. The network check comes before the duplicate
     * check, so a blocked state keeps showing the no-network prompt each time it is reported.
     */
    private fun applyStateChange(newState: MeasurementState) {
        if (!networkAvailable && (
                newState == MeasurementState.Idle ||
                    newState == MeasurementState.Extracting ||
                    newState == MeasurementState.Hold ||
                    newState == MeasurementState.ReadyToMeasure
            )
        ) {
            showErrorPrompt(
                resources.getString(string.ERR_CONSTRAINT_NO_NETWORK),
            )
            return
        }

        if (newState == currentState) return

        when (newState) {
            MeasurementState.Off -> {
                resetMeasurementAsync()
            }
            // Idle marks the start time used for the reported scan duration and shows the default
            // positioning prompt.
            MeasurementState.Idle -> {
                measurementStartTime = System.currentTimeMillis()
                resetMeasurementAsync()
                measurementView.setPromptMsg(resources.getString(string.MEASURING_MSG_DEFAULT))
            }
            MeasurementState.Hold -> {
                showPerfectPositionAsync()
            }
            // Extracting raises screen brightness. Analyzing, reset and pause bring it back.
            MeasurementState.Extracting -> {
                resetMeasurementAsync()
                DisplayUtil.maximizeScreenBrightness(activity)
                measurementView.tracker.showHistograms(measurementUIConfig.showHistograms)
            }
            // Requests one captured frame and starts the 3-second countdown. The countdown's end
            // calls startMeasurement.
            MeasurementState.ReadyToMeasure -> {
                bitmapGenerator.requestCapture()
                measurementStartCountdown.start()
                measurementView.setPromptMsg(resources.getString(string.MEASURING_COUNTDOWN))
            }
            MeasurementState.Measuring -> {
                measurementView.showHeartRate(true)
                measurementView.setHeartRate("--")
                measurementView.setPromptMsg("")
            }
            // Brightness is restored and the tracker is reset before the analyzing bar takes over
            // the screen.
            MeasurementState.Analyzing -> {
                DisplayUtil.resumeScreenBrightness(activity)
                resetMeasurementAsync()
                showAnalyzingAsync()
            }
            MeasurementState.Complete -> {
                stopMeasurementAsync()
            }
            MeasurementState.Locked -> {
                resetMeasurementAsync()
            }
            MeasurementState.Failure -> {
                stopMeasurementAsync()
            }
            // Calibrating changes nothing on screen but is still recorded as the current state.
            MeasurementState.Calibrating -> {
            }
        }

        currentState = newState
    }

    /**
     * The order matters. The optical text view and the measurement view are set up before
     * initPipeline reads them, and the reset needs the countdown created inside initPipeline.
     */
    private fun setupViews() {
        addOpticalQualityView()
        configureMeasurementViewAsync()
        initPipeline()
        resetMeasurementAsync()
    }

    /**
     * Adds a text view below the prompt label, centered, 20 dp down, inside the tracker's optical
     * quality container. It shows the stage text set by updatePromptForProgress.
     */
    private fun addOpticalQualityView() {
        val container:
            RelativeLayout =
            binding.measurementView.findViewById(
                R.id.container_optical_quality_meter,
            )
        opticalQualityView =
            TextView(activity).apply {
                textSize = 24f
                setTextColor(Color.BLACK)
                // 设置文本位置
                val params =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        addRule(RelativeLayout.BELOW, R.id.label_measurement_prompt)
                        addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                        topMargin = 20.dp()
                    }
                container.addView(this, params)
            }
    }

    private fun updateHistograms(
        hists: FloatArray,
        centers: FloatArray,
    ) {
        LogUtils.i("RealMeasurementFrag", "onHistogramReceived")
        measurementView.tracker.setHistograms(hists, centers)
    }

    private fun updateStars(starValue: Float) {
        measurementView.setStars(starValue)
    }

    private fun onMeasurementStateChanged(newState: MeasurementState) {
        handleStateChange(newState)
    }

    /**
     * The face target box is recomputed for the new view size. The tracking region widens to the
     * whole view, and the sizes are forwarded so the pipeline can map between screen and frame.
     */
    private fun handleSizeChanged(
        w: Int,
        h: Int,
        oldWidth: Int,
        oldHeight: Int,
    ) {
        LogUtils.i("RealMeasurementFrag", "onSizeChanged w=$w h=$h")
        val boxRect =
            ImageUtils.getFaceTargetBox(
                w,
                h,
                frameWidth.toInt(),
                frameHeight.toInt(),
                measurementUIConfig.measurementOutlineStyle ==
                    MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL,
            )
        measurementView.tracker.setFaceTargetBox(boxRect)
        faceTracker.setTrackingRegion(0, 0, w, h)
        measurementPipeline.setScreenSize(w, h, oldWidth, oldHeight)
    }

    private fun showPerfectPositionAsync() {
        ThreadUtils.runOnUiThread { applyPerfectPosition() }
    }

    /**
     * Shown on Hold. The tracker changes color, the perfect-position prompt appears, and the stars
     * restart from zero while the heart rate stays hidden.
     */
    private fun applyPerfectPosition() {
        measurementView.tracker.flipTrackerColor(true)
        measurementView.setPromptMsg(measurementView.resources.getString(string.MEASURING_PERFECT))
        measurementView.tracker.showHistograms(measurementUIConfig.showHistograms)
        measurementView.showHeartRate(false)
        measurementView.setStars(0f)
        measurementView.showStars(true)
    }

    private fun resetMeasurementAsync() {
        ThreadUtils.runOnUiThread { resetMeasurementUi() }
    }

    /**
     * Returns the screen to its idle look: normal brightness, no countdown, no stage text, the
     * mask shown, progress and histograms hidden. The star position is recomputed afterward.
     */
    private fun resetMeasurementUi() {
        DisplayUtil.resumeScreenBrightness(activity)
        measurementStartCountdown.cancel()
        lastProgressLevel = -1
        opticalQualityView?.text = ""
        measurementView.tracker.apply {
            showMask(true)
            showMeasurementProgress(false)
            setMeasurementProgress(0f)
            flipTrackerColor(false)
            showHistograms(false)
        }
        measurementView.reset()
        measurementView.setPromptMsg("")
        measurementView.showHeartRate(false)
        measurementView.showStars(false)
        postStarsPosition()
    }

    /**
     * Turns the reported constraint reason into a prompt. The error flag picks the error wording
     * over the warning wording for each reason, and unknown or empty-image reasons fall back to
     * the default prompt.
     */
    private fun showConstraintPrompt(
        error: Boolean,
        status: ConstraintStatus,
        reason: ConstraintReason,
    ) {
        var prompt = ""
        prompt =
            when (reason) {
                ConstraintReason.UNKNOWN,
                ConstraintReason.IMAGE_EMPTY,
                ->
                    resources.getString(
                        string.MEASURING_MSG_DEFAULT,
                    )

                ConstraintReason.FACE_NONE,
                ConstraintReason.FACE_OFFTARGET,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_POSITION,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_POSITION,
                        )
                    }

                ConstraintReason.FACE_FAR,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_TOO_FAR,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_TOO_FAR,
                        )
                    }

                ConstraintReason.FACE_MOVEMENT,
                ConstraintReason.CAMERA_MOVEMENT,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_MOVEMENT,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_MOVEMENT,
                        )
                    }

                ConstraintReason.LOW_FPS,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_FPS,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_FPS,
                        )
                    }

                ConstraintReason.IMAGE_BACKLIT,
                ConstraintReason.IMAGE_BRIGHT,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_BRIGHTNESS,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_BRIGHTNESS,
                        )
                    }

                ConstraintReason.IMAGE_QUALITY,
                ConstraintReason.IMAGE_DARK,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_DARKNESS,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_DARKNESS,
                        )
                    }

                ConstraintReason.FACE_DIRECTION,
                ->
                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_GAZE,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_GAZE,
                        )
                    }

                // A face that is too near shares the position error text but has its own too-close
                // warning.
                ConstraintReason.FACE_NEAR,
                ->

                    if (error) {
                        resources.getString(
                            string.ERR_CONSTRAINT_POSITION,
                        )
                    } else {
                        resources.getString(
                            string.WARNING_CONSTRAINT_TOO_CLOSE,
                        )
                    }
            }

        // In the error case, with status Error or Warn, the cancel message goes above the reason.
        // For example, with error true and status Warn for FACE_FAR, the result is the cancel
        // text, a line break, then the too-far error.
        if (error && (status == ConstraintStatus.Error || status == ConstraintStatus.Warn)) {
            prompt = resources.getString(string.MEASUREMENT_CANCELED) + "\n " + prompt
        }
        ThreadUtils.runOnUiThread { applyConstraintPrompt(prompt) }
    }

    /**
     * Skipped while offline, so a constraint does not replace the no-network prompt.
     */
    private fun applyConstraintPrompt(prompt: String) {
        if (networkAvailable) {
            measurementView.setPromptMsg(prompt)
        }
    }

    private fun showErrorPrompt(errorMessage: String) {
        ThreadUtils.runOnUiThread { applyErrorPrompt(errorMessage) }
    }

    /**
     * The screen is reset before the prompt is written. The prompt is always the cancel message on
     * one line and the error text on the next.
     */
    private fun applyErrorPrompt(errorMessage: String) {
        val cancelMsg = resources.getString(string.MEASUREMENT_CANCELED)
        resetMeasurementAsync()
        measurementView.setPromptMsg("$cancelMsg\n$errorMessage")
    }

    /**
     * A 3-step countdown shows each tick as digits and clears them on cancel. Its end starts the
     * measurement, and startMeasurement posts its own UI work.
     */
    private fun createCountdown() {
        val duration = 3
        measurementStartCountdown =
            DefaultCountdown(
                duration,
                object : Countdown.Listener {
                    override fun onCountdownTick(progressTarget: Int) {
                        ThreadUtils.runOnUiThread { measurementView.setCountdown(progressTarget.toString()) }
                    }

                    override fun onCountdownEnd() {
                        startMeasurement()
                    }

                    override fun onCountdownCancel() {
                        ThreadUtils.runOnUiThread { measurementView.setCountdown("") }
                    }
                },
            )
    }

    /**
     * The first tracking region covers the whole display. handleSizeChanged later narrows it to
     * the measured view size.
     */
    private fun createFaceTracker() {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        faceTracker = MediaPipeFaceTracker(core!!.context)
        faceTracker.setTrackingRegion(0, 0, screenWidth, screenHeight)
    }

    /**
     * The measurement length is the product of chunk count and chunk length, 6 times 5 seconds or
     * 30 seconds by default. The tracker is told this length, and the pipeline later receives it
     * truncated to whole seconds.
     */
    private fun loadDurationConfig() {
        val configuration = DfxPipeConfiguration(activity, null)

        totalChunks = configuration.getRuntimeParameterInt(DfxPipeConfiguration.RuntimeKey.TOTAL_NUMBER_CHUNKS, 6)
        val chunkDuration =
            configuration.getRuntimeParameterFloat(
                DfxPipeConfiguration.RuntimeKey.DURATION_PER_CHUNK,
                5f,
            )
        measurementDuration = (totalChunks * chunkDuration).toDouble()
        measurementView.tracker.setMeasurementDuration(measurementDuration)
    }

    /**
     * Core comes first because createFaceTracker reads core.context. Duration, countdown and
     * renderer must exist before createMeasurementPipeline uses them.
     */
    private fun initPipeline() {
        LogUtils.i("RealMeasurementFrag", "initPipeline")
        core = Core.createAnuraCore(activity)
        createFaceTracker()
        loadDurationConfig()
        createCountdown()
        createRenderer()
        createMeasurementPipeline()
    }

    /**
     * Handles the final result. The reported duration is in whole seconds, so 47,800 ms reports
     * 47. The free-trial count goes up on both outcomes, and the bar is set to full either way.
     */
    fun showResults(results: MeasurementResults) {
        // 埋点：成功获取sdk结果
        AnalyticsTracker.track(
            "scan_finish",
            mapOf(
                "duration" to (System.currentTimeMillis() - measurementStartTime) / 1000,
                "istrue" to true,
            ),
        )
        AnalyticsTracker.track("scan_finish_true")
        SkuHelper.incrementFreeTrialCount()
        measurementCompleted = true
        analyzingAnimator?.cancel()
        binding.analyzingProgress.setProgress(1000, false)

        LogUtils.i("RealMeasurementFrag", "results=$results")

        // A good SNR consumes the gate and opens the results screen with the captured image path,
        // or an empty path when there is no file, then closes this activity. A poor SNR releases
        // the camera and shows a retry-or-home dialog.
        if (results.isSNRGood) {
            // 埋点：返回报告 success
            AnalyticsTracker.track("sdk_invoke", mapOf("report_output" to "success"))
            AnalyticsTracker.track("sdk_report_output_success")
            MeasurementGate.consume()
            ResultsActivity.start(
                activity,
                ResultsActivity.ResultType.Real,
                results,
                bitmapGenerator.getOutputFile()?.absolutePath ?: "",
            )
            activity.finish()
        } else {
            // 埋点：返回报告 fail
            AnalyticsTracker.track("sdk_invoke", mapOf("report_output" to "fail"))
            AnalyticsTracker.track("sdk_report_output_fail")
            // Released before reportDialog is assigned, because releasePipeline does nothing while
            // that dialog is showing.
            releasePipeline()
            reportDialog =
                CommonDialog
                    .Builder()
                    .setTitle("抱歉，报告生成失败")
                    .setSureBtn("重试")
                    .setCancelBtn("回首页")
                    .setOnCancelClick {
                        returnToHome()
                    }
                    .setOnSureClick {
                        retryMeasurement()
                    }.build(activity)
            // Touching outside the dialog does not close it, so the user must pick retry or home.
            reportDialog?.setCanceledOnTouchOutside(false)
            reportDialog?.show()
        }
    }

    /**
     * Every chunk updates the heart rate. If the pipeline judges this chunk's SNR too low for its
     * index, the measurement is stopped with the SNR prompt and a final result is not shown.
     */
    fun handleResult(
        results: MeasurementResults,
        isFinalResult: Boolean,
    ) {
        val index = results.chunkOrder
        LogUtils.i("RealMeasurementFrag", "Current result index=$index and snr=${results.snr}")
        when {
            else -> {
                updateHeartRateAsync(results)
                if (measurementPipeline.shouldCancelMeasurement(results.snr, index)) {
                    stopMeasurementAsync()
                    showErrorPrompt(resources.getString(string.ERR_MSG_SNR_SHORT))
                    return
                }

                if (isFinalResult) {
                    showResults(results)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host other than AnuraMeasurementActivity fails this cast on attach.
        activity = context as AnuraMeasurementActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragRealAnuraMeasurementBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    /**
     * The dialog, countdown and animator are torn down first. The pipeline and face tracker are
     * closed only if a core was created, and a failure while closing is logged instead of
     * rethrown.
     */
    override fun onDestroyView() {
        reportDialog?.dismiss()
        measurementStartCountdown.stop()
        analyzingAnimator?.cancel()
        core?.let {
            try {
                measurementPipeline.close()
                faceTracker.close()
            } catch (e: Exception) {
                LogUtils.e(
                    "RealMeasurementFrag",
                    "Failed on closing MeasurementPipeline: ${e.message}",
                )
            }
        }
        hideAnalyzingViewAsync()
        super.onDestroyView()
    }

    /**
     * The listener supplies centers first, and they are passed on in the order updateHistograms
     * declares, with hists first.
     */
    override fun onHistogramReceived(
        centers: FloatArray,
        hists: FloatArray,
    ) {
        ThreadUtils.runOnUiThread {
            updateHistograms(hists, centers)
        }
    }

    /**
     * Each entry's key is parsed, and reason ends as the one from the last entry iterated. An
     * empty map leaves UNKNOWN, which shows the default prompt.
     */
    override fun onMeasurementConstraint(
        isError: Boolean,
        status: ConstraintStatus,
        constraints: Map<String, ConstraintStatus>,
    ) {
        var reason: ConstraintReason = ConstraintReason.UNKNOWN
        constraints.entries.forEach {
            reason = ConstraintResult.getConstraintReasonFromString(it.key)
        }
        showConstraintPrompt(isError, status, reason)
    }

    override fun onMeasurementCreated(measurementID: String?) {
        LogUtils.i("RealMeasurementFrag", "measurementID:$measurementID")
    }

    override fun onMeasurementDone(
        payload: ChunkPayload?,
        results: MeasurementResults,
    ) {
        LogUtils.i(
            "RealMeasurementFrag",
            "onMeasurementDone - MeasurementID ${results.measurementID} - ${results.chunkOrder}",
        )
        handleResult(results, true)
    }

    override fun onMeasurementError(error: AnuraError) {
        LogUtils.i("RealMeasurementFrag", "onMeasurementError")
        handleMeasurementError(error)
    }

    /**
     * Of the light values, only the star value is used. It is shown on the UI thread.
     */
    override fun onMeasurementLightParam(
        lightParam: DCResult,
        threshold: Int,
        index: Int,
        beliefDroppedConfidence: Long,
        beliefCount: Int,
        starValue: Float,
    ) {
        ThreadUtils.runOnUiThread { updateStars(starValue) }
    }

    override fun onMeasurementPartialResult(
        payload: ChunkPayload?,
        results: MeasurementResults,
    ) {
        LogUtils.i(
            "RealMeasurementFrag",
            "onMeasurementPartialResult - MeasurementID ${results.measurementID} - ${results.chunkOrder}",
        )
        handleResult(results, false)
    }

    /**
     * Each progress value moves the tracker bar and may change the stage text.
     */
    override fun onMeasurementProgress(
        progress: Float,
        frameRate: Float,
    ) {
        measurementView.tracker.setMeasurementProgress(progress)
        updatePromptForProgress(progress)
    }

    override fun onMeasurementStateLiveData(measurementState: LiveData<MeasurementState>?) {
        // Observed with this fragment as the lifecycle owner, so states are delivered only while
        // it is at least started. Observation stops when it is destroyed.
        measurementState?.observe(this) {
            onMeasurementStateChanged(it)
        }
    }

    /**
     * Losing the network shows the no-network prompt unless a measurement is counting down,
     * running or being analyzed. Getting the network back only clears the flag.
     */
    override fun onNetworkChange(networkAvailability: Boolean) {
        networkAvailable = networkAvailability
        if (!networkAvailability) {
            val state = currentState
            if (state != MeasurementState.ReadyToMeasure &&
                state != MeasurementState.Measuring &&
                state != MeasurementState.Analyzing
            ) {
                showErrorPrompt(
                    resources.getString(string.ERR_CONSTRAINT_NO_NETWORK),
                )
            }
        }
    }

    /**
     * Stops any running measurement, then releases the camera and restores brightness when a core
     * exists.
     */
    override fun onPause() {
        super.onPause()
        stopMeasurementAsync()
        core?.let {
            releasePipeline()
            DisplayUtil.resumeScreenBrightness(activity)
        }
    }

    /**
     * Prepares the camera again when a core exists, and recomputes the star offset for the current
     * screen.
     */
    override fun onResume() {
        super.onResume()
        core?.let {
            prepareOnResume()
        }
        postStarsPosition()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldWidth: Int,
        oldHeight: Int,
    ) {
        // The resize is applied on the UI thread because it writes to the tracker view.
        ThreadUtils.runOnUiThread { handleSizeChanged(w, h, oldWidth, oldHeight) }
    }
}
