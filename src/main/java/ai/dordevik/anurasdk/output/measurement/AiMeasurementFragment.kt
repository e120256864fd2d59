/*
 * Runs a face-scan measurement screen. It builds a measurement pipeline from camera, processing
 * and rendering configurations, shows the camera preview through a GL render, and passes each
 * rendered frame to a video generator. The pipeline's state stream drives the prompts.
 * ReadyToMeasure starts a three-tick countdown, and its end starts a fixed 16-second progress
 * animation together with video recording. At 100 percent the video and cover image are finished,
 * the pipeline is unprepared, and the files are uploaded through the activity's view model while a
 * 40-second analyzing bar runs; success opens the results screen, and failure shows a retry
 * dialog. The flags pipelinePrepared and videoGenerating, plus the dialog's visibility, decide
 * when prepare and unprepare may run, and most view work is posted through
 * ThreadUtils.runOnUiThread.
 */
package ai.dordevik.anurasdk.output.measurement

import ai.dordevik.anuracream.ui.views.MeasurementView
import ai.dordevik.anuracream.utils.DisplayUtil
import ai.dordevik.anurasdk.R as AnuraR
import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.config.Configuration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration
import ai.dordevik.anurasdk.config.DfxPipeConfiguration.RuntimeKey
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig
import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.core.MeasurementPipeline
import ai.dordevik.anurasdk.core.MeasurementPipelineListener
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.core.VideoFormat.ColorFormat
import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.core.states.MeasurementState
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.face.FaceTrackerAdapter
import ai.dordevik.anurasdk.face.MediaPipeFaceTracker
import ai.dordevik.anurasdk.output.gl.FrameListener
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import ai.dordevik.anurasdk.render.Render
import ai.dordevik.anurasdk.utils.Countdown
import ai.dordevik.anurasdk.utils.DCResult
import ai.dordevik.anurasdk.utils.DefaultCountdown
import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.anurasdk.views.AbstractTrackerView.TrackerViewListener
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration.MeasurementOutlineStyle
import ai.dordevik.dfx.ChunkPayload
import ai.dordevik.dfx.ConstraintResult
import ai.dordevik.dfx.ConstraintResult.ConstraintReason
import ai.dordevik.dfx.ConstraintResult.ConstraintStatus

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Color
import android.opengl.GLSurfaceView.Renderer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tools.base.ext.dp

import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.anura.AnuraVideoGenerator
import `fun`.game4play.health.android.anura.PreferenceDelegate
import `fun`.game4play.health.android.anura.frame.UpdateFrameProxyListener
import `fun`.game4play.health.android.anura.ui.AnuraMeasurementActivity
import `fun`.game4play.health.android.anura.ui.ResultsActivity
import `fun`.game4play.health.android.anura.viewmodel.AnuraMeasurementViewModel
import `fun`.game4play.health.android.databinding.FragAiAnuraMeasurementBinding
import `fun`.game4play.health.android.entity.ReportsFaceHistory

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.max

/**
 * Keeps the activity it is given and uses it as the context for the pipeline, dialogs, brightness
 * changes and navigation. fromHistory is forwarded to the upload, and when it is false a
 * successful report also increments the free-trial count.
 */
class AiMeasurementFragment(
    val mAnuraMeasurementActivity: AnuraMeasurementActivity,
    var fromHistory: Boolean
) : Fragment(), MeasurementPipelineListener, TrackerViewListener {

    /**
     * Persists the study configuration text under a fixed preference key with an empty-string
     * default; the delegated property below reads and writes through it.
     */
    private val studyConfigStore =
        PreferenceDelegate("fun.game4play.health.android.ai.anurasdk.studyFile", "")
    private var deepAffexExtractionLibraryStudyConfigData: String by studyConfigStore

    /**
     * Decoded from Base64 again on every read; createMeasurementPipeline reads it once, when it
     * hands the bytes to the pipeline.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private val deepAffexExtractionLibraryStudyConfigByteArray
        get() =
            Base64.decode(deepAffexExtractionLibraryStudyConfigData)

    lateinit var binding: FragAiAnuraMeasurementBinding
    private lateinit var core: Core
    private lateinit var measurementPipeline: MeasurementPipeline
    /**
     * Sits between the render and its frame consumers so that each frame can also be handed to
     * videoGenerator; it is wired up in createMeasurementPipeline.
     */
    private val frameProxyListener = UpdateFrameProxyListener()
    /**
     * Started in startProgressAnimation and finished in generateReport, after which its videoFile
     * and bitmapFile are uploaded; cancelJobs is called on every UI reset and in onDestroyView.
     */
    private val videoGenerator = AnuraVideoGenerator()
    private var lastProgressTier: Int = -1  // -1未设置；1(0-25%)；2(25-50%)；3(50-75%)；4(75-100%)；0其他
    /**
     * Stage text view that addCountdownView inserts under the prompt label. It shows the
     * measuring-stage text from showHoldStillPrompt, while the 3-2-1 digits go through
     * measurementView.setCountdown instead.
     */
    private var countdownView: TextView? = null

    /* ------------------ Parameters -------------------- */

    private var measurementState = MeasurementState.Off

    private lateinit var measurementUIConfig: MeasurementUIConfiguration
    private lateinit var measurementView: MeasurementView
    private lateinit var measurementStartCountdown: Countdown

    /**
     * Set when the pipeline enters Idle; logScanFinish measures the scan duration from it.
     */
    private var startTime: Long = 0
    /**
     * Holds the last value from onNetworkChange. While it is false, applyMeasurementState blocks
     * several states and showConstraintMessage drops its prompt, so the no-network message stays
     * visible.
     */
    private var networkAvailable = true

    /* ------------------ Pipeline -------------------- */

    private lateinit var faceTracker: FaceTrackerAdapter

    private lateinit var videoFormat: VideoFormat
    private lateinit var render: Render

    /**
     * True between a prepare call that returned OK and the next unprepare, so that prepareOnResume
     * does not prepare twice and unprepareIfPrepared does not unprepare twice.
     */
    private var pipelinePrepared = false
    /**
     * True from generateReport until the user takes the non-resubmit path of the retry dialog.
     * While it is set, prepareOnResume does nothing, so coming back to the screen during an upload
     * does not restart the camera.
     */
    private var videoGenerating = false
    private var analyzingAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = null
    /**
     * Kept after it is dismissed; prepareOnResume and unprepareIfPrepared both check isShowing and
     * do nothing while the retry dialog is up.
     */
    private var dialog: CommonDialog? = null

    /* ------------------ Pipeline Init -------------------- */

    // Initialize Measurement Pipeline objects
    private fun initPipeline() {
        // Order matters here. core must exist before the face tracker takes its context.
        // loadRuntimeConfig must set measurementDuration before the pipeline is created with it.
        // createRender must set videoFormat and render before createMeasurementPipeline uses them.
        // Several steps also read measurementView and measurementUIConfig, which
        // configureMeasurementView assigns, and setupUi schedules that method before calling this
        // one.
        LogUtils.i(TAG, "initPipeline")
        core = Core.createAnuraCore(mAnuraMeasurementActivity)
        createFaceTracker()
        loadRuntimeConfig()
        createCountdown()
        createRender()
        createMeasurementPipeline()
    }

    /**
     * Three-tick countdown started when the pipeline reports ReadyToMeasure. The tick and cancel
     * callbacks are posted to the UI thread, and the end callback starts the timed progress
     * animation through beginMeasurement.
     */
    private fun createCountdown() {
        // Configure MeasurementStartCountdown
        measurementStartCountdown =
            DefaultCountdown(
                3,
                object : Countdown.Listener {
                    override fun onCountdownEnd() {
                        onCountdownFinished()
                    }

                    override fun onCountdownCancel() {
                        ThreadUtils.runOnUiThread { measurementView.setCountdown("") }
                    }

                    override fun onCountdownTick(tick: Int) {
                        // Each tick shows its number; the end callback leaves the last digit in
                        // place, and resetProgressView clears it.
                        ThreadUtils.runOnUiThread { measurementView.setCountdown("" + tick) }
                    }
                }
            )
    }

    private fun onCountdownFinished() {
        beginMeasurement()
    }

    /**
     * Reads the chunk count and the per-chunk duration from the pipeline runtime parameters,
     * falling back to 6 chunks and 5.0 seconds. With the defaults the duration is 6 × 5.0 = 30.0
     * seconds. Both results go into companion fields, so every instance of this fragment shares
     * them.
     */
    private fun loadRuntimeConfig() {
        val pipelineConfiguration = DfxPipeConfiguration(mAnuraMeasurementActivity, null)
        totalChunks =
            pipelineConfiguration.getRuntimeParameterInt(
                RuntimeKey.TOTAL_NUMBER_CHUNKS,
                6
            )!!
        // The duration of measurements is the number of chunks (int) by the duration per chunk (in seconds)
        measurementDuration =
            (totalChunks *
                    pipelineConfiguration.getRuntimeParameterFloat(
                        RuntimeKey.DURATION_PER_CHUNK,
                        5.0f
                    )!!)
                .toDouble()
        // The tracker gets the same duration that the pipeline is created with in
        // createMeasurementPipeline.
        measurementView.getTracker().setMeasurementDuration(measurementDuration)
    }

    private fun createFaceTracker() {
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // The tracking region starts as the full display size; onSizeChanged later replaces it
        // with the measurement view's reported size.
        faceTracker = MediaPipeFaceTracker(core.getContext())
        faceTracker.setTrackingRegion(0, 0, width, height)
    }

    // Create the Render for measurement rendering and preview
    private fun createRender() {
        // Frames are RGBA at 30 frames per second, with frameHeight passed before frameWidth.
        // setImageDimension and getFaceTargetBox use the same order.
        videoFormat =
            VideoFormat(ColorFormat.RGBA, 30, frameHeight.toInt(), frameWidth.toInt())
        val outlineStyle = measurementUIConfig.measurementOutlineStyle

        // An oval outline style selects the oval variant of the GL render; any other style gets
        // the non-oval one.
        val isOval = outlineStyle == MeasurementOutlineStyle.OVAL
        render = Render.createGL20Render(videoFormat, isOval)
    }

    private fun createMeasurementPipeline() {
        LogUtils.i(TAG, "createMeasurementPipeline")
        // Finally, the measurement pipeline object can be created.
        val configurationMap: HashMap<String, Configuration<*, *>> = HashMap()
        val cameraConfiguration = createCameraConfiguration()
        val dfxConfiguration = createDfxConfiguration()
        val renderingSinkConfiguration = createRenderingSinkConfig()

        // Each configuration is keyed by its own id, so two configurations with the same id would
        // leave only the last one in the map.
        configurationMap[cameraConfiguration.getId()] = cameraConfiguration
        configurationMap[dfxConfiguration.getId()] = dfxConfiguration
        configurationMap[renderingSinkConfiguration.getId()] = renderingSinkConfiguration

        // measurementDuration is truncated to whole seconds here: 30.0 becomes 30, and a
        // 27.5-second configuration would become 27. This fragment is passed as the listener that
        // receives the state, constraint, error and result callbacks.
        measurementPipeline =
            MeasurementPipeline.createMeasurementPipeline(
                core,
                measurementDuration.toInt(),
                videoFormat,
                this.deepAffexExtractionLibraryStudyConfigByteArray,
                render,
                configurationMap,
                faceTracker,
                this
            )

        // Setup GLSurfaceViewTracker thread
        val trackerImageView = measurementView.getTrackerImageView()
        // The tracker's GL surface draws with the same render object the pipeline is created with,
        // so preview and recording come from one source.
        trackerImageView.setRenderer(render as Renderer)
        //在原有的render listener的基础上套一层代理
        frameProxyListener.bindSource(render as FrameListener)
        render.setUpdateFrameListener(frameProxyListener)
        frameProxyListener.setFrameListener(object : UpdateFrameProxyListener.UpdateAnuraVideoFrameListener {
            override fun onVideoFrame(anuraVideoFrame: AnuraVideoFrame) {
                //将录下来的每一帧生成视频
                videoGenerator.onAnuraVideoFrame(anuraVideoFrame)
            }
        })
    }

    // ---------------- 分析进度态 + 失败重试弹窗 ----------------

    // 视频生成/上传失败时弹出重试弹窗
    private fun showRetryDialog(showLoading: Boolean) {
        // The analyzing bar is stopped so it does not keep moving under the dialog. Because a tap
        // outside cannot dismiss the dialog, the user must either go home, which finishes the
        // activity, or press retry, which handleRetryChoice routes by showLoading.
        analyzingAnimator?.cancel()
        dialog =
            CommonDialog.Builder()
                .setTitle("抱歉，报告生成失败")
                .setSureBtn("重试")
                .setCancelBtn("回首页")
                .setOnCancelClick { finishActivity() }
                .setOnSureClick { handleRetryChoice(showLoading) }
                .build(mAnuraMeasurementActivity)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
    }

    private fun finishActivity() {
        mAnuraMeasurementActivity.finish()
    }

    /**
     * A true argument resubmits the files that were already generated. A false argument clears
     * videoGenerating, hides the analyzing view and prepares the pipeline again so that a new scan
     * can start. generateReport and submitVideoReport pass false when a file is missing, so that
     * case never resubmits.
     */
    private fun handleRetryChoice(retry: Boolean) {
        if (retry) {
            submitVideoReport()
        } else {
            videoGenerating = false
            hideAnalyzingViewAsync()
            prepareOnResume()
        }
    }

    // 进入分析进度态：显示分析进度并启动进度条动画
    private fun showAnalyzingViewAsync() {
        ThreadUtils.runOnUiThread {
            showAnalyzingView()
        }
    }

    private fun showAnalyzingView() {
        // The hide path runs first so any previous analyzing animator is cancelled before the view
        // is shown again.
        hideAnalyzingViewAsync()
        //打开分析进度View
        binding.gpAnalyzing.setVisibility(View.VISIBLE)
        //设置进度条动画
        startAnalyzingAnimation()
    }

    private fun hideAnalyzingViewAsync() {
        ThreadUtils.runOnUiThread {
            hideAnalyzingView()
        }
    }

    private fun hideAnalyzingView() {
        analyzingAnimator?.cancel()
        // The view is switched to GONE only when it is currently visible, so the call has no
        // effect on a view that is already hidden.
        if (binding.gpAnalyzing.getVisibility() == View.VISIBLE) {
            binding.gpAnalyzing.setVisibility(View.GONE)
        }
    }

    private fun startAnalyzingAnimation() {
        // Cancelling first ensures that only one animator updates the bar.
        analyzingAnimator?.cancel()
        //新建一个0~1000的整型动画器，表示进度条整体进度。（总共40秒）
        analyzingAnimator = ValueAnimator.ofInt(0, 1000)
        //动画器在40秒内从0跑到1000
        analyzingAnimator!!.duration = 40000L
        //设置动画器节奏线性
        analyzingAnimator!!.interpolator = LinearInterpolator()
        //每一帧动画更新后的回调，进度最多到900
        analyzingAnimator!!.addUpdateListener { animator: ValueAnimator ->
            //取出当前动画值
            var progress = animator.animatedValue as Int
            // The bar stops at 900 of 1000; at a linear 40000 ms that value is reached after 36
            // seconds. Only handleReportResult sets the full 1000, once the report arrives.
            if (progress >= 900) progress = 900
            //更新进度条
            binding.analyzingProgress.setProgress(progress, false)
        }
        //开始动画
        analyzingAnimator!!.start()
    }

    private fun beginMeasurement() {
        // Returns when initPipeline has not created core yet. Otherwise it resets the tracker
        // progress and starts the timed progress animation, both on the UI thread.
        if (!::core.isInitialized) {
            return
        }
        scheduleResetView()
        scheduleProgressAnimation()
    }

    private fun scheduleResetView() {
        ThreadUtils.runOnUiThread {
            resetProgressView()
        }
    }

    private fun resetProgressView() {
        // Turns the progress ring on at zero. The call to showHoldStillPrompt(0f) gives tier 1 and
        // the first stage text.
        measurementView.tracker.run {
            showMeasurementProgress(true)
            setMeasurementProgress(0f)
            showHoldStillPrompt(0f)
        }
        // Clears the last countdown digit left by the tick callback.
        measurementView.setCountdown("")
    }

    private fun scheduleProgressAnimation() {
        ThreadUtils.runOnUiThread {
            startProgressAnimation()
        }
    }

    /**
     * The visible progress comes from this fixed 16000 ms animator running from 0 to 1000, not
     * from the pipeline's onMeasurementProgress callback. The video generator starts just before
     * the animator, so recording covers the whole progress run.
     */
    private fun startProgressAnimation() {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(0, 1000)
        progressAnimator?.let { animator ->
            val realProgressDurationMs = 16000L
            animator.run {
                duration = realProgressDurationMs
                interpolator = LinearInterpolator()
                addUpdateListener { anim ->
                    onProgressAnimationUpdate(anim)
                }
            }
            videoGenerator.start(mAnuraMeasurementActivity)
            animator.start()
        }
    }

    private fun onProgressAnimationUpdate(anim: ValueAnimator) {
        // Maps the animated value to a percentage; for example, 500 gives 500 / 1000 × 100 = 50.0.
        val progress = (anim.getAnimatedValue() as Int) / 1000F * 100

        updateProgress(progress)

        // The animator ends on its end value of 1000, which gives exactly 100f and triggers report
        // generation.
        if (progress >= 100f) {
            generateReport()
        }
    }

    private fun updateProgress(progress: Float) {
        measurementView.tracker.setMeasurementProgress(progress)
        showHoldStillPrompt(progress)
    }

    /** 扫描中：首句固定“请保持住，不要动”；countdown 按进度阶段提示测量项目 */
    private fun showHoldStillPrompt(progress: Float) {
        // This runs on every animator frame, so the fixed prompt is applied again each time.
        measurementView.setPromptMsg("请保持住，不要动")
        // For example, progress 30.0 fails the 25 check and passes the 50 check, which gives tier
        // 2. Values above 100 fall through to tier 0 and empty text.
        val tier = when {
            progress <= 25f -> 1
            progress <= 50f -> 2
            progress <= 75f -> 3
            progress <= 100f -> 4
            else -> 0
        }
        // The text is rewritten only when the tier changes. Because resetMeasurementUi sets
        // lastProgressTier back to -1, the first update after a reset always writes.
        if (tier != lastProgressTier) {
            lastProgressTier = tier
            countdownView?.text = when (tier) {
                1 -> "正在测量心率…"
                2 -> "正在测量血压…"
                3 -> "正在测量心脑血管…"
                4 -> "正在测量整体代谢…"
                else -> ""
            }
        }
    }

    /**
     * 扫描进度走完：取已生成的视频和封面文件 → doAddReportsByVideo 上传 →
     * handleReportResult 成功后跳 ResultsActivity。
     */
    private fun generateReport() {
        // Set before the video is finished so that prepareOnResume will not restart the pipeline
        // while the files are built and uploaded.
        videoGenerating = true
        // onGenerated checks both files and either shows the retry dialog or uploads them. The
        // view model then calls back either the retry dialog with its showLoading value or
        // handleReportResult.
        videoGenerator.finish(object : AnuraVideoGenerator.IVideoGenerateListener {
            override fun onGenerated() {
                val videoFile = videoGenerator.videoFile
                val bitmapFile = videoGenerator.bitmapFile
                // A missing video or cover file shows the retry dialog with false, so pressing
                // retry restarts the scan instead of resubmitting.
                if (videoFile == null || bitmapFile == null) {
                    showRetryDialog(false)
                    return
                }
                val viewModel: AnuraMeasurementViewModel = mAnuraMeasurementActivity.viewModel
                viewModel.doAddReportsByVideo(
                    videoFile,
                    bitmapFile,
                    fromHistory,
                    { showLoading: Boolean -> showRetryDialog(showLoading) }
                ) { faceResponse: ReportsFaceHistory ->
                    handleReportResult(
                        faceResponse
                    )
                }
            }
        })
        // 测量结束：归还屏幕亮度、清提示文案
        DisplayUtil.resumeScreenBrightness(mAnuraMeasurementActivity)
        // Clears the stage text and tracker progress before the analyzing view is shown.
        resetPromptAsync()

        //进入等待分析阶段Loading显示
        showAnalyzingViewAsync()
        //停止测量管线
        unprepareIfPrepared()
    }

    /**
     * 视频生成/上传失败，用户点"重试"；再次走 submitVideoReport 重新提交
     */
    private fun submitVideoReport() {
        //进入分析阶段Loading动画更新
        showAnalyzingViewAsync()

        // Reuses the files from the last generateReport, so nothing is regenerated on retry. If a
        // file is missing, control goes back to the non-resubmit path of the retry dialog.
        val videoFile = videoGenerator.videoFile
        val bitmapFile = videoGenerator.bitmapFile
        if (videoFile == null || bitmapFile == null) {
            showRetryDialog(false)
            return
        }

        val viewModel: AnuraMeasurementViewModel = mAnuraMeasurementActivity.viewModel
        viewModel.doAddReportsByVideo(
            videoFile, bitmapFile, fromHistory,
            { showLoading: Boolean -> showRetryDialog(showLoading) }) { faceResponse: ReportsFaceHistory ->
            handleReportResult(faceResponse)
        }
    }

    private fun prepareOnResume() {
        // Prepares the pipeline only when no retry dialog is showing, no report is being
        // generated, the pipeline is not already prepared and camera permission is granted.
        // Without permission it does nothing and leaves pipelinePrepared false.
        LogUtils.i(TAG, "doPrepareOnResume hasCameraAccessPermission:" + mAnuraMeasurementActivity.hasCameraPermission())
        if (dialog?.isShowing == true) {
            return
        }
        if (videoGenerating) {
            return
        }
        if (pipelinePrepared) {
            return
        }
        if (mAnuraMeasurementActivity.hasCameraPermission()) {
            // The pipeline is marked prepared before prepare is called and the mark is reverted on
            // a non-OK status, so a failed prepare lets the next resume try again. This fragment
            // is registered as the listener again on every prepare.
            pipelinePrepared = true
            measurementPipeline.setListener(this)

            val status = measurementPipeline.prepare(true)
            LogUtils.i(TAG, "doPrepareOnResume status:" + status)
            // A failure is shown through handleError. It is tracked under the same sdk_invoke
            // event that success uses, with a fail value, plus a separate fail event.
            if (status != AnuraError.Core.OK) {
                pipelinePrepared = false
                handleError(status!!)

                val failParams = mutableMapOf<String, Any>()
                failParams["camera_invoke"] = "fail"
                AnalyticsTracker.track(
                    "sdk_invoke",
                    failParams
                )
                AnalyticsTracker.track("camera_invoke_ai_fail")
            } else {
                val successParams = mutableMapOf<String, Any>()
                successParams["camera_invoke"] = "success"
                AnalyticsTracker.track(
                    "sdk_invoke",
                    successParams
                )
                AnalyticsTracker.track("camera_invoke_ai_success")
            }
        }
    }

    /**
     * Skipped while the retry dialog is showing. The flag is cleared before unprepare is called,
     * so a second call does not unprepare again.
     */
    private fun unprepareIfPrepared() {
        if (dialog?.isShowing == true) {
            return
        }
        if (pipelinePrepared) {
            pipelinePrepared = false
            measurementPipeline.unprepare()
        }
    }

    private fun scheduleConfigureView() {
        ThreadUtils.runOnUiThread {
            configureMeasurementView()
        }
    }

    // Configure the MeasurementView.  It provides an interface to show the user
    // the current status of the measurement,  and visualize the tracked face
    // and measurements as they are observed.  To use the MeasurementView,
    // client side methods must be called in response to certain events.
    private fun configureMeasurementView() {
        // Assigns the lateinit measurementView and measurementUIConfig, which initPipeline, the
        // render and the rendering sink configuration all read. Histograms are enabled here, and
        // that value reaches the sink as text.
        measurementView = binding.measurementView
        measurementUIConfig = MeasurementUIConfiguration()
        measurementUIConfig.showHeartRateDuringMeasurement = false
        measurementUIConfig.showHistograms = true
        measurementUIConfig.histogramInactiveColor = Color.parseColor("#FF304F")
        measurementView.setMeasurementUIConfiguration(measurementUIConfig)

        val tracker = measurementView.tracker
        // Height is passed before width, the same order used for the video format.
        tracker.setImageDimension(frameHeight, frameWidth)

        // Registers this fragment for tracker callbacks such as onSizeChanged.
        tracker.setListener(this)
        measurementView.getAnuraIconIv().visibility = View.INVISIBLE
    }

    private fun resetPromptAsync() {
        ThreadUtils.runOnUiThread {
            resetMeasurementUi()
        }
    }

    /**
     * Returns the screen and the tracker to the pre-measurement look. It stops the progress
     * animator and the countdown, sets the stage tier back to -1 so the next progress update
     * rewrites the stage text, cancels generator jobs, and hides progress, histograms, heart rate
     * and stars. It then repositions the stars.
     */
    private fun resetMeasurementUi() {
        //还原屏幕亮度
        DisplayUtil.resumeScreenBrightness(mAnuraMeasurementActivity)
        progressAnimator?.cancel()
        measurementStartCountdown.cancel()
        lastProgressTier = -1
        countdownView?.text = ""
        videoGenerator.cancelJobs()
        measurementView.tracker.showMask(true)
        measurementView.tracker.showMeasurementProgress(false)
        measurementView.tracker.setMeasurementProgress(0f)
        measurementView.tracker.flipTrackerColor(false)
        measurementView.tracker.showHistograms(false)
        measurementView.reset()

        measurementView.setPromptMsg("")
        measurementView.showHeartRate(false)
        measurementView.showStars(false)

        scheduleStarsUpdate()
    }

    private fun scheduleStarsUpdate() {
        ThreadUtils.runOnUiThread {
            updateStarsPosition()
        }
    }

    private fun updateStarsPosition() {
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels
        //从“摄像头采集分辨率”计算当前屏幕的缩放比例
        val scale = max(width / frameHeight, height / frameWidth)
        // The scale is the larger of the two screen-to-frame ratios, taken from system display
        // metrics. For example, a 1080 × 2340 screen gives max(1080 / 480, 2340 / 640) = max(2.25,
        // 3.65625) = 3.65625, so preview is (474 × 3.65625).toInt() = 1733.
        val preview = (474 * scale).toInt()
        measurementView.setStarsPosition(30, preview, 30, 0)
    }

    private fun showHoldState() {
        ThreadUtils.runOnUiThread {
            showPerfectState()
        }
    }

    /**
     * Shown when the pipeline reports Hold. The tracker colour flips, histograms follow the UI
     * configuration, and the stars indicator starts at zero; onMeasurementLightParam updates it
     * afterwards.
     */
    private fun showPerfectState() {
        measurementView.tracker.flipTrackerColor(true)
        measurementView.setPromptMsg(measurementView.resources.getString(R.string.MEASURING_PERFECT))
        measurementView.tracker.showHistograms(measurementUIConfig.showHistograms)
        measurementView.showHeartRate(false)
        measurementView.setStars(0f)
        measurementView.showStars(true)
    }

    private fun onMeasurementStateChanged(state: MeasurementState) {
        ThreadUtils.runOnUiThread { applyMeasurementState(state) }
    }

    private fun applyMeasurementState(newState: MeasurementState) {
        // While offline, Idle, Extracting, Hold and ReadyToMeasure only show the no-network
        // message. measurementState is not recorded in that case, so a later repeat of the same
        // state is not treated as a duplicate.
        if (!networkAvailable &&
            (newState == MeasurementState.Idle
                    || newState == MeasurementState.Extracting
                    || newState == MeasurementState.Hold
                    || newState == MeasurementState.ReadyToMeasure)
        ) {
            showErrorMessage(resources.getString(R.string.ERR_CONSTRAINT_NO_NETWORK))
            return
        }

        // Repeated states are ignored, so ReadyToMeasure starts the countdown only once for each
        // entry into that state.
        if (newState == measurementState) {
            return
        }

        when (newState) {
            MeasurementState.Idle -> {
                // Idle marks the scan start time that logScanFinish uses.
                startTime = System.currentTimeMillis()
                resetPromptAsync()
                // The default prompt is set after the reset, because the reset clears the prompt
                // text.
                measurementView.setPromptMsg(resources.getString(R.string.MEASURING_MSG_DEFAULT))
            }

            MeasurementState.Calibrating -> Unit

            MeasurementState.Hold -> showHoldState()

            // Locked and Off only reset the prompt, and Failure uses the refresh guarded by core.
            // Calibrating, Analyzing, Complete and Measuring change only the recorded state.
            MeasurementState.Locked -> resetPromptAsync()

            MeasurementState.Analyzing -> Unit

            MeasurementState.Complete -> Unit

            MeasurementState.Measuring -> Unit

            MeasurementState.ReadyToMeasure -> {
                // 启动3,2,1倒计时
                measurementStartCountdown.start()

                measurementView.setPromptMsg(resources.getString(R.string.MEASURING_COUNTDOWN))
            }

            MeasurementState.Off -> {
                resetPromptAsync()
            }

            MeasurementState.Extracting -> {
                // Extracting resets the prompt, raises brightness to maximum and shows histograms
                // according to the UI configuration. resetMeasurementUi, generateReport and
                // onPause restore the brightness.
                resetPromptAsync()
                // 屏幕亮度调到最大
                DisplayUtil.maximizeScreenBrightness(mAnuraMeasurementActivity)
                measurementView.tracker.showHistograms(measurementUIConfig.showHistograms)
            }

            MeasurementState.Failure -> {
                refreshPromptAsync()
            }
        }

        // The state is recorded only after the switch, so the offline branch, which returns early,
        // leaves the previous state in place.
        measurementState = newState
    }

    private fun setupUi() {
        // 测量阶段提示文字
        addCountdownView()
        // 配置 measurement view
        scheduleConfigureView()
        // 初始化measurement pipeline
        initPipeline()
    }

    /**
     * Adds the stage text view to the layout's optical-quality container, centred horizontally
     * below the prompt label with a 20 dp top margin.
     */
    private fun addCountdownView() {
        val parent = binding.measurementView.findViewById<RelativeLayout>(AnuraR.id.container_optical_quality_meter)
        countdownView = TextView(mAnuraMeasurementActivity).apply {
            textSize = 24f
            setTextColor(Color.BLACK)
        }
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.BELOW, AnuraR.id.label_measurement_prompt)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            topMargin = 20.dp()
        }
        parent.addView(countdownView, lp)
    }

    /* ------------------ Lifecycle Override -------------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupUi runs before the root is returned, so the pipeline exists by the time onResume
        // calls prepareOnResume.
        binding = FragAiAnuraMeasurementBinding.inflate(inflater, viewGroup, false)
        setupUi()
        return binding.root
    }

    override fun onDestroyView() {
        // Stops everything that could still update the view: the dialog, the countdown, both
        // animators and the generator jobs. It then closes the pipeline and the face tracker. A
        // close failure is only logged and does not stop the rest of teardown, and closing is
        // skipped when initPipeline never created core.
        dialog?.dismiss()
        measurementStartCountdown.stop()
        progressAnimator?.cancel()
        analyzingAnimator?.cancel()
        videoGenerator.cancelJobs()
        if (::core.isInitialized) {
            try {
                measurementPipeline.close()
                faceTracker.close()
            } catch (exception: Exception) {
                LogUtils.e(TAG, "Failed on closing MeasurementPipeline: " + exception.message)
            }
        }
        hideAnalyzingViewAsync()
        super.onDestroyView()
    }

    override fun onHistogramReceived(
        regionCenters: FloatArray,
        histograms: FloatArray
    ) {
        ThreadUtils.runOnUiThread {
            LogUtils.i(TAG, "onHistogramReceived")
            measurementView.tracker.setHistograms(histograms, regionCenters)
        }
    }

    override fun onMeasurementConstraint(
        measurementStopped: Boolean,
        status: ConstraintStatus,
        constraints: Map<String, ConstraintStatus>
    ) {
        // Only the reason parsed from the last entry in the map's iteration order is kept. An
        // empty map leaves UNKNOWN, which shows the default measuring prompt.
        var reason = ConstraintReason.UNKNOWN
        for (entry in constraints.entries) {
            reason = ConstraintResult.getConstraintReasonFromString(entry.key)
        }
        showConstraintMessage(measurementStopped, status, reason)
    }

    override fun onMeasurementCreated(measurementId: String?) {
        LogUtils.i(TAG, "measurementID:$measurementId")
    }

    override fun onMeasurementDone(
        lastChunk: ChunkPayload?,
        results: MeasurementResults
    ) {
        LogUtils.i(
            TAG,
            "onMeasurementDone - MeasurementID " + results.measurementID + " - " + results.chunkOrder
        )
    }

    override fun onMeasurementError(error: AnuraError) {
        LogUtils.i(TAG, "onMeasurementError")
        handleError(error)
    }

    override fun onMeasurementLightParam(
        dcResult: DCResult,
        lightChunkSequence: Int,
        lightChunkCount: Int,
        lightStartTimestamp: Long,
        lightEndTimestamp: Int,
        normalizedLight: Float
    ) {
        // normalizedLight drives the stars indicator.
        ThreadUtils.runOnUiThread {
            measurementView.setStars(normalizedLight)
        }
    }

    override fun onMeasurementPartialResult(
        chunk: ChunkPayload?,
        results: MeasurementResults
    ) {
        LogUtils.i(
            TAG,
            "onMeasurementPartialResult - MeasurementID " + results.measurementID + " - " + results.chunkOrder
        )
    }

    override fun onMeasurementProgress(
        progressPercent: Float,
        frameRate: Float
    ) {
    }

    override fun onMeasurementStateLiveData(stateLiveData: LiveData<MeasurementState>?) {
        // Each state value is observed with this fragment as the lifecycle owner and forwarded to
        // the state handler on the UI thread.
        stateLiveData?.let {
            it.observe(
                this
            ) { newState: MeasurementState ->
                onMeasurementStateChanged(
                    newState
                )
            }
        }
    }

    /**
     * Going offline during ReadyToMeasure, Measuring or Analyzing shows nothing here, while any
     * other current state gets the no-network message. Coming back online only sets the flag, so a
     * message already shown stays until the next prompt update.
     */
    override fun onNetworkChange(networkAvailable: Boolean) {
        this.networkAvailable = networkAvailable
        if (networkAvailable) {
            return
        }

        when (measurementState) {
            MeasurementState.ReadyToMeasure,
            MeasurementState.Measuring,
            MeasurementState.Analyzing -> Unit

            else -> showErrorMessage(resources.getString(R.string.ERR_CONSTRAINT_NO_NETWORK))
        }
    }

    /**
     * Resets the tracker UI first. When core exists, it then unprepares the pipeline and restores
     * the screen brightness.
     */
    override fun onPause() {
        super.onPause()
        refreshPromptAsync()
        if (::core.isInitialized) {
            unprepareIfPrepared()
            //还原屏幕亮度
            DisplayUtil.resumeScreenBrightness(mAnuraMeasurementActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // prepareOnResume is reached only after initPipeline has created core; the stars are
        // repositioned on every resume.
        if (::core.isInitialized) {
            prepareOnResume()
        }
        scheduleStarsUpdate()
    }

    override fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        // The face target box is computed from the view's new size and from the frame dimensions
        // in height-then-width order. The face tracker region and the pipeline's screen size are
        // updated to the same size.
        ThreadUtils.runOnUiThread {
            LogUtils.i(TAG, "onSizeChanged w=$width h=$height")
            val faceTargetBox = ImageUtils.getFaceTargetBox(
                width,
                height,
                frameHeight.toInt(),
                frameWidth.toInt(),
                measurementUIConfig.measurementOutlineStyle == MeasurementOutlineStyle.OVAL
            )
            measurementView.tracker.setFaceTargetBox(faceTargetBox)
            faceTracker.setTrackingRegion(0, 0, width, height)
            measurementPipeline.setScreenSize(width, height, oldWidth, oldHeight)
        }
    }

    /* ------------------ Helper -------------------- */

    // Handler for the measurement pipeline errors
    private fun handleError(error: AnuraError) {
        // Pipeline callbacks reach this method, so the message is built and shown on the UI
        // thread.
        ThreadUtils.runOnUiThread {
            showMeasurementError(error)
        }
    }

    /**
     * Only FACE_TRACKER_ERROR and CAMERA_NOT_SUPPORTED produce a Core message. Any other Core
     * error leaves the prompt blank after the refresh at the start.
     */
    private fun showMeasurementError(error: AnuraError) {
        LogUtils.i(TAG, "handleMeasurementError:$error")
        refreshPromptAsync()

        var message = ""
        if (error is AnuraError.Core) {
            when (error) {
                AnuraError.Core.FACE_TRACKER_ERROR -> {
                    message = getString(R.string.FACE_TRACKER_ERROR)
                }

                AnuraError.Core.CAMERA_NOT_SUPPORTED -> {
                    message = getString(R.string.CAMERA_NOT_SUPPORTED_ERROR)
                }

                else -> Unit
            }
            if (message.isNotBlank()) {
                resetPromptAsync()
                measurementView.setPromptMsg(message)
            }
        } else {
            // Network errors map to prompts prefixed with the cancel message. LICENSE_EXPIRED is
            // the exception: it shows a toast and leaves the prompt as the refresh left it.
            // Network errors that match no case get the generic measurement-failed text.
            when (error) {
                AnuraError.Network.LICENSE_EXPIRED -> ToastHelper.showToast(resources.getString(R.string.ERR_SERVER_CONNECTION))
                AnuraError.Network.LOW_SNR -> showErrorMessage(resources.getString(R.string.ERR_MSG_SNR_SHORT))
                AnuraError.Network.DFX_VALIDATION_ERROR -> showErrorMessage(resources.getString(R.string.ERR_MSG_ANALYZER_FAILED))
                AnuraError.Network.DFX_GENERAL_ERROR,
                AnuraError.Network.DFX_DISCONNECTED_ERROR -> showErrorMessage(resources.getString(R.string.ERR_SERVER_CONNECTION))

                AnuraError.Network.DFX_REQUEST_TIMEOUT -> showErrorMessage(resources.getString(R.string.ERR_SERVER_CONNECTION))
                AnuraError.Network.LICENSE_TOKEN_EXPIRED,
                AnuraError.Network.LICENSE_TOKEN_INVALID -> showErrorMessage(resources.getString(R.string.ERR_MSG_ANALYZER_FAILED))

                else -> showErrorMessage(resources.getString(R.string.ERR_MSG_MEASUREMENT_FAILED))
            }
        }
    }

    private fun refreshPromptAsync() {
        ThreadUtils.runOnUiThread {
            // resetMeasurementUi touches measurementStartCountdown and other objects that
            // initPipeline creates, so the reset is skipped until core exists.
            if (::core.isInitialized) {
                resetPromptAsync()
            }
        }
    }

    // Displays the error message to the user alongside the "Measurement Canceled" message
    private fun showErrorMessage(errorMsg: String) {
        // The reset clears the prompt, so the combined cancel and error text is set after it.
        ThreadUtils.runOnUiThread {
            val cancelMsg = resources.getString(R.string.MEASUREMENT_CANCELED)
            resetPromptAsync()
            measurementView.setPromptMsg("$cancelMsg\n$errorMsg")
        }
    }

    private fun showConstraintMessage(
        measurementStopped: Boolean,
        status: ConstraintStatus?,
        reason: ConstraintReason
    ) {
        var msg = ""
        // measurementStopped selects the ERR_ string and false selects the WARNING_ string, for every
        // reason except UNKNOWN and IMAGE_EMPTY.
        when (reason) {
            ConstraintReason.IMAGE_QUALITY,
            ConstraintReason.IMAGE_DARK ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_DARKNESS)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_DARKNESS)
                }

            ConstraintReason.IMAGE_BRIGHT,
            ConstraintReason.IMAGE_BACKLIT ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_BRIGHTNESS)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_BRIGHTNESS)
                }

            ConstraintReason.FACE_OFFTARGET,
            ConstraintReason.FACE_NONE ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_POSITION)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_POSITION)
                }

            ConstraintReason.FACE_DIRECTION ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_GAZE)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_GAZE)
                }

            ConstraintReason.FACE_MOVEMENT,
            ConstraintReason.CAMERA_MOVEMENT ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_MOVEMENT)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_MOVEMENT)
                }

            ConstraintReason.LOW_FPS ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_FPS)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_FPS)
                }

            ConstraintReason.FACE_FAR ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_TOO_FAR)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_TOO_FAR)
                }

            // When the measurement was stopped, too-close reuses the position message. Only the warning
            // has its own text.
            ConstraintReason.FACE_NEAR ->
                msg = if (measurementStopped) {
                    resources.getString(R.string.ERR_CONSTRAINT_POSITION)
                } else {
                    resources.getString(R.string.WARNING_CONSTRAINT_TOO_CLOSE)
                }

            // These two reasons show the default prompt whether or not the measurement stopped. A
            // stopped measurement with Error or Warn status still puts the cancel prefix in front
            // of it.
            ConstraintReason.UNKNOWN,
            ConstraintReason.IMAGE_EMPTY -> msg = resources.getString(R.string.MEASURING_MSG_DEFAULT)
        }
        // The cancel prefix is added only when the measurement was stopped and status is Error or Warn.
        if (measurementStopped) {
            if (status == ConstraintStatus.Error || status == ConstraintStatus.Warn) {
                val cancelMsg = resources.getString(R.string.MEASUREMENT_CANCELED)
                // For example, a stopped measurement with status Warn and reason FACE_FAR gives
                // the cancel text, a newline and a space, then the too-far error text.
                msg = "$cancelMsg\n $msg"
            }
        }
        val warning = msg

        ThreadUtils.runOnUiThread {
            // Constraint prompts are dropped while offline, so they do not replace the no-network
            // message.
            if (networkAvailable) {
                measurementView.setPromptMsg(warning)
            }
        }
    }

    private fun createCameraConfiguration(): CameraConfiguration {
        val cameraConfiguration = CameraConfiguration(mAnuraMeasurementActivity, null)
        return cameraConfiguration
    }

    private fun createDfxConfiguration(): DfxPipeConfiguration {
        // Built from the application context, while the camera configuration uses the activity.
        // The face movement, centering, direction, minimum-distance and maximum-distance checks
        // are all switched on below.
        val dfxConfiguration = DfxPipeConfiguration(App.getContext(), null)

        /**
         * Following line is used to enable validation that the user's face remains stationary for the
         * duration of the measurement.
         */
        dfxConfiguration.setRuntimeParameter(RuntimeKey.CHECK_FACE_MOVEMENT, true)

        /**
         * Following line is used to enable/disable face centered constraints.
         */
        dfxConfiguration.setRuntimeParameter(
            RuntimeKey.CHECK_FACE_CENTERED,
            true
        )

        /**
         * Following line is used to enable/disable face direction constraints.
         */
        dfxConfiguration.setRuntimeParameter(
            RuntimeKey.CHECK_FACE_DIRECTION,
            true
        )

        /**
         * Following line is used to enable/disable the minimum face distance constraint.
         */
        dfxConfiguration.setRuntimeParameter(
            RuntimeKey.CHECK_FACE_DISTANCE,
            true
        )

        /**
         * Following line is used to enable/disable the maximum face distance constraint.
         */
        dfxConfiguration.setRuntimeParameter(
            RuntimeKey.CHECK_MAX_FACE_DISTANCE,
            true
        )

        return dfxConfiguration
    }

    private fun createRenderingSinkConfig(): RenderingVideoSinkConfig {
        val renderingVideoSinkConfig = RenderingVideoSinkConfig(App.getContext(), null)
        // The histogram flag is passed as text, so with the true set in configureMeasurementView
        // the sink gets "true".
        renderingVideoSinkConfig.setRuntimeParameter(
            RenderingVideoSinkConfig.RuntimeKey.UPDATE_HISTOGRAM,
            measurementUIConfig.showHistograms.toString()
        )
        return renderingVideoSinkConfig
    }

    private fun handleReportResult(faceResponse: ReportsFaceHistory) {
        logScanFinish()

        // The free-trial counter is incremented only for scans that did not start from history.
        if (!fromHistory) {
            SkuHelper.incrementFreeTrialCount()
        }

        // 进度条满格后跳结果页
        binding.analyzingProgress.setProgress(1000, false)
        // Fills the analyzing bar before opening the results screen with the returned report id.
        // The hosting activity is then finished.
        ResultsActivity.start(mAnuraMeasurementActivity, ResultsActivity.ResultType.AI, faceResponse.id)
        mAnuraMeasurementActivity.finish()
    }

    private fun logScanFinish() {
        // Integer division truncates to whole seconds; for example, 47500 ms since startTime gives
        // 47.
        val duration = (System.currentTimeMillis() - startTime) / 1000
        val eventValue = mutableMapOf<String, Any>()
        eventValue["duration"] = duration
        eventValue["istrue"] = false
        AnalyticsTracker.track(
            "scan_finish",
            eventValue
        )
        AnalyticsTracker.track("scan_finish_false")
    }

    companion object {
        private const val TAG = "AiMeasurementFrag"

        /**
         * Capture frame size used for the video format, the tracker dimensions, the face target
         * box and the star placement. Height is passed first in each of those calls.
         */
        private var frameWidth = 640f
        private var frameHeight = 480f

        //维持measurement duration
        private var measurementDuration = 30.0

        // The total number of chunks this measurement is made up of
        private var totalChunks = 6
    }
}
