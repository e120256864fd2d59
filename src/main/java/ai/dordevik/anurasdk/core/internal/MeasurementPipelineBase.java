/*
 * Runs one camera measurement session as a state machine and reports each change to a
 * MeasurementPipelineListener. Constraint results from the video pipes move the state from
 * Extracting through Hold to ReadyToMeasure, or back to Extracting or Idle. A successful
 * startMeasurement moves it to Measuring. Chunk payloads are collected in arrival order, and cloud
 * results are matched to them by index until the last one marks the session Complete. Failures and
 * user stops go to Failure, then Locked, and after a timer to Idle. Most listener calls are posted
 * to the main handler, and close tears everything down in a fixed order.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.DfxPipeConfiguration;
import ai.dordevik.anurasdk.core.AnalyzerResult;
import ai.dordevik.anurasdk.core.AnalyzerResult2;
import ai.dordevik.anurasdk.core.CloudAnalyzer;
import ai.dordevik.anurasdk.core.CloudAnalyzerListener;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.DfxPipe;
import ai.dordevik.anurasdk.core.MeasurementPipeline;
import ai.dordevik.anurasdk.core.MeasurementPipelineListener;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoPipe;
import ai.dordevik.anurasdk.core.VideoSignalAnalysisListener;
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire;
import ai.dordevik.anurasdk.core.result.MeasurementResults;
import ai.dordevik.anurasdk.core.states.MeasurementState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.network.DeepFXClient;
import ai.dordevik.anurasdk.network.NetworkChangeNotifier;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.NetworkReceiver;
import ai.dordevik.anurasdk.utils.PerformanceUtil;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.Collector;
import ai.dordevik.dfx.ConstraintResult;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply onConstraintGood and the prepare(boolean) that prepare() delegates to. This
 * class is itself the listener for the video pipe, the DFX pipe and the cloud analyzer, so all
 * their callbacks arrive here.
 */
public abstract class MeasurementPipelineBase implements MeasurementPipeline, DfxPipeListenerInternal, VideoSignalAnalysisListener, CloudAnalyzerListener {
    private static final String TAG = "MeasurementPipelineBase";

    /**
     * Written synchronously by updateMeasurementState. Every state check in this class reads this
     * field, not the LiveData, so checks see a new state before observers do.
     */
    @NonNull
    protected MeasurementState measurementState = MeasurementState.Off;
    /**
     * The constructor hands out this mutable instance, while setListener hands out the read-only
     * view below. Both refer to the same object.
     */
    private MutableLiveData<MeasurementState> measurementStateMutableLiveData = new MutableLiveData<>(measurementState);
    protected LiveData<MeasurementState> measurementStateLiveData = measurementStateMutableLiveData;
    protected Handler mainHandler;
    protected int measurementDuration;
    @NonNull
    protected Core core;
    @NonNull
    protected CloudAnalyzer cloudAnalyzer;
    @NonNull
    protected VideoPipe signalAnalysisPipe;
    @NonNull
    protected DfxPipe dfxPipe;

    private List<ChunkPayload> payloads;
    @NonNull
    protected MeasurementPipelineListener listener;
    @NonNull
    protected VideoFormat format;
    @Nullable
    protected SurfaceTexture surfaceTexture;

    private long firstFrameTimestamp = 0;
    /**
     * Time spent in Locked after a measurement ends in Failure, before the lock timer returns the
     * state to Idle.
     */
    protected long LOCK_DURATION_AFTER_FAILURE_MILLISECONDS = 3000;
    /**
     * Time spent in Hold after a Good constraint before the state becomes ReadyToMeasure.
     */
    protected long HOLD_DURATION_MILLISECONDS = 1500;

    /**
     * Starts at 5 and is overwritten with the truncated duration_s of each received chunk payload.
     */
    protected int chunkDuration = 5;

    protected Timer lockTimer = null;
    protected CountDownTimer holdTimer = null;
    private final DeepFXClient dfxClient;
    private NetworkChangeNotifier.NetworkChangeListener networkChangeListener;

    /**
     * The listener may be null here, and is then skipped for the LiveData and initial network
     * callbacks. Both analyzers are created with this instance as their callback target, and the
     * network listener is registered last.
     */
    public MeasurementPipelineBase(@NonNull Core core, int duration, @NonNull VideoFormat format, @Nullable MeasurementPipelineListener listener) {
        this.measurementDuration = duration;
        this.format = format;
        this.listener = listener;
        this.core = core;
        if (listener != null) {
            listener.onMeasurementStateLiveData(measurementStateMutableLiveData);
        }
        payloads = new ArrayList<>();
        //Listener callbacks are posted on the main thread through this handler.
        this.mainHandler = core.getMainHandler();

        cloudAnalyzer = CloudAnalyzer.createCloudAnalyzer(core, DeepFXClient.getInstance(), this);
        signalAnalysisPipe = VideoPipe.createVideoSignalAnalysisPipe("AnalysisPipe", core, format, this);
        dfxClient = DeepFXClient.getInstance();
        dfxClient.tryConnect();

        //register for network change events
        registerNetworkChangeListener(core.getContext());
    }

    /**
     * Turns elapsed nanoseconds since the first measured frame into a percentage of
     * measurementDuration seconds. The first call stores the baseline and returns 0. For example,
     * with a duration of 30 and a frame 15e9 ns after the first, the result is 15 * 100 / 30 = 50.
     * A timestamp of exactly 0 is treated as "no baseline yet". A duration of 0 yields NaN or
     * Infinity from the float division.
     */
    private float calculateProgressPercentBasedOnFrameRate(long frameTimestamp){
        if (this.firstFrameTimestamp == 0) {
            this.firstFrameTimestamp = frameTimestamp;
        }
        long gapTime = frameTimestamp - this.firstFrameTimestamp;
        return gapTime / 1000000000f * 100f / measurementDuration;
    }

    /**
     * Reports the current online status to the listener synchronously, and to the DFX client on
     * the worker thread with true as the second argument. Later changes go to the client with
     * false. The lambda is kept in a field so close can unregister the same instance.
     */
    private void registerNetworkChangeListener(Context context) {
        boolean isNetworkAvailable = new NetworkReceiver(context).isOnline();
        if (listener != null) {
            listener.onNetworkChange(isNetworkAvailable);
        }
        core.getWorkerHandler().post(() -> dfxClient.updateNetworkStatus(isNetworkAvailable, true));
        networkChangeListener = isAvailable -> {
            AnuLogUtil.d(TAG, "Network changed! isAvailable=" + isAvailable);
            dfxClient.updateNetworkStatus(isAvailable, false);
            if (listener != null) listener.onNetworkChange(isAvailable);
        };
        NetworkChangeNotifier.startListening(context, networkChangeListener);
    }

    /**
     * Any earlier hold timer is cancelled so only one countdown can promote the state. On finish,
     * the state becomes ReadyToMeasure and onMeasurementPrepared fires. The 1000 ms tick interval
     * has an empty handler, so only the finish matters.
     */
    private void startHoldTimer(long duration) {
        updateMeasurementState(MeasurementState.Hold);


        if (holdTimer != null) {
            holdTimer.cancel();
        }
        holdTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                updateMeasurementState(MeasurementState.ReadyToMeasure);
                listener.onMeasurementPrepared();
            }
        };

        holdTimer.start();
    }

    /**
     * The java.util.Timer task runs on the timer's own background thread. The later Idle update
     * therefore reaches LiveData through postValue rather than on the main thread. Cancelling the
     * previous timer keeps a stale lock from releasing a newer one early.
     */
    private void stateLockForAWhile(long lockTimer) {
        updateMeasurementState(MeasurementState.Locked);
        if (this.lockTimer != null) {
            this.lockTimer.cancel();
        }

        this.lockTimer = new Timer();
        this.lockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateMeasurementState(MeasurementState.Idle);
            }
        }, lockTimer);
    }

    /**
     * Called on the main thread when a Good constraint arrives while Extracting, just before the
     * hold timer starts.
     */
    public abstract void onConstraintGood();

    /**
     * Left empty: the Analyzing state is set from onChunkPayloadReceived instead.
     */
    @Override
    public void onStartAnalyzing() {
    }

    /**
     * Left empty: completion is detected in the onResult callbacks.
     */
    @Override
    public void onFinishAnalyzing() {
    }

    /**
     * Sets the largest allowed inter-pupil distance to the frame height divided by a factor: 2.533
     * for an exact 4:3 frame, otherwise 1.9. For 1280x960, 960 / 2.533 ≈ 379 px. For 1280x720, 720
     * / 1.9 ≈ 378.9 px. The value is only stored in the configuration, and setScreenSize pushes
     * it.
     */
    private void updateMaxInterPupilDistanceConfiguration() {
        float factor = 1.9f;
        float screenRatio = (float) format.getWidth() / format.getHeight();
        // Exact float comparison works for sizes such as 1280x960, because both divisions round
        // the same real value 4/3.
        if (screenRatio == 4f/3f) {
            factor = 2.533f;
        }

        AnuLogUtil.d(TAG, "factor: " + factor);

        double maxInterPupilDist_px = (double) format.getHeight() / factor;
        AnuLogUtil.d(TAG, "maxInterPupilDist_px " + maxInterPupilDist_px);
        DfxPipeConfiguration config = dfxPipe.getConfiguration();
        config.setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.MAX_INTER_PUPIL_DIST_PX, maxInterPupilDist_px);
    }

    /**
     * Same shape as the maximum, with larger factors (2.933 for 4:3, otherwise 2.2), so the
     * minimum is always below the maximum for one format. For example, 960 / 2.933 ≈ 327.3 px and
     * 720 / 2.2 ≈ 327.3 px.
     */
    private void updateMinInterPupilDistanceConfiguration() {
        float factor = 2.200f;
        float screenRatio = (float) format.getWidth() / format.getHeight();
        if (screenRatio == 4f/3f) {
            factor = 2.933f;
        }

        AnuLogUtil.d(TAG, "factor: " + factor);

        double minInterPupilDist_px = (double) format.getHeight() / factor;
        AnuLogUtil.d(TAG, "minInterPupilDist_px " + minInterPupilDist_px);
        DfxPipeConfiguration config = dfxPipe.getConfiguration();
        config.setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.MIN_INTER_PUPIL_DIST_PX, minInterPupilDist_px);
    }

    @Override
    public void onConstraintReceived(ConstraintResult.ConstraintStatus status, Map<String, ConstraintResult.ConstraintStatus> constraints) {
        // These early checks read the state on the calling thread, and the posted block below
        // re-reads it later, so the state may differ between the two.
        if (measurementState == MeasurementState.Locked
                || measurementState == MeasurementState.Analyzing
                || (measurementState == MeasurementState.Measuring && status == ConstraintResult.ConstraintStatus.Warn)) {
            //Don't get any further confirmations, just keep locked.
            return;
        }

        // The loop keeps the first key that maps to a known reason. With no match, or an empty
        // map, the reason ends as UNKNOWN and hasSupportedReason is false.
        ConstraintResult.ConstraintReason constraintReason = ConstraintResult.ConstraintReason.UNKNOWN;
        boolean hasSupportedReason = false;
        Set<Map.Entry<String, ConstraintResult.ConstraintStatus>> entrySet = constraints.entrySet();

        for (Map.Entry<String, ConstraintResult.ConstraintStatus> entry : entrySet) {
            constraintReason = ConstraintResult.getConstraintReasonFromString(entry.getKey());
            hasSupportedReason = constraintReason != ConstraintResult.ConstraintReason.UNKNOWN;
            if (hasSupportedReason) break;
        }

        // `face far` while idle and errors without a supported reason are ignored
        if (    (measurementState == MeasurementState.Idle && constraintReason == ConstraintResult.ConstraintReason.FACE_FAR)
                ||
                (!hasSupportedReason && status == ConstraintResult.ConstraintStatus.Error)) {
            return;
        }

        // A Good status matters only while Extracting, and in other states it is dropped without
        // any callback. Every non-Good status that gets this far reaches onMeasurementConstraint.
        mainHandler.post(() -> {
            if (status == ConstraintResult.ConstraintStatus.Good) {
                if (measurementState == MeasurementState.Extracting) {
                    onConstraintGood();
                    startHoldTimer(HOLD_DURATION_MILLISECONDS);
                    listener.onMeasurementPreparing(null);
                }
            } else {
                // Any Warn or Error aborts a pending Hold countdown, so the state can't become
                // ReadyToMeasure while the face is off.
                cancelHoldStateTimer();

                // Captured before stopMeasurement changes the state, so constraints that end a
                // running measurement are flagged silent.
                boolean isSilent = measurementState == MeasurementState.Measuring;
                if (measurementState == MeasurementState.ReadyToMeasure || measurementState == MeasurementState.Calibrating || measurementState == MeasurementState.Hold) {
                    if (status == ConstraintResult.ConstraintStatus.Warn) {
                        listener.onMeasurementFaceDetected(true);
                        updateMeasurementState(MeasurementState.Extracting);
                    } else if (status == ConstraintResult.ConstraintStatus.Error) {
                        listener.onMeasurementFaceDetected(false);
                        updateMeasurementState(MeasurementState.Idle);
                    }
                } else if (measurementState == MeasurementState.Measuring) {
                    // Ends in Failure and then a Locked period of
                    // LOCK_DURATION_AFTER_FAILURE_MILLISECONDS. The early return above then drops
                    // further constraints until Idle.
                    stopMeasurement();
                }
                listener.onMeasurementConstraint(isSilent, status, constraints);
            }
        });
    }

    public void cancelHoldStateTimer() {
        if (holdTimer != null) {
            holdTimer.cancel();
        }
    }

    public void cancelStateLockTimer() {
        if (lockTimer != null) {
            lockTimer.cancel();
        }
    }

    @Override
    public void onChunkPayloadReceived(@NonNull ChunkPayload chunkPayload, @NonNull Collector dfxCollector) {

        // A payload's position in this list is the index that results later use to find it, so
        // order of arrival matters.
        payloads.add(chunkPayload);
        chunkDuration = (int)chunkPayload.duration_s;
        // Marks the final chunk. For example, with numberChunks 6, chunk 5 switches the state to
        // Analyzing.
        if (chunkPayload.chunkNumber >= chunkPayload.numberChunks - 1) {
            updateMeasurementState(MeasurementState.Analyzing);
            listener.onMeasurementFinishAnalyzing();
        }
    }

    @Override
    public void onFrameRateEvent(long frameNumber, float fps, long timestampNs) {
        // Progress is reported only while Measuring, and the timestamp baseline is taken from the
        // first frame seen in that state.
        mainHandler.post(() -> {
            if (measurementState == MeasurementState.Measuring) {
                float progressPercent = calculateProgressPercentBasedOnFrameRate(timestampNs);
                listener.onMeasurementProgress(progressPercent, fps);
            }
        });

        // Unlike progress, the camera frame rate is reported directly on the calling thread. The
        // key includes this instance's hash so each pipeline keeps its own FPS measurement.
        String hashCode = hashCode() + "raw frame";
        listener.onCameraFrameRate(PerformanceUtil.INSTANCE.printFpsByFrom(hashCode, 3));
    }

    @Override
    public void onMeasurementCreated(String measurementId) {
        mainHandler.post(() -> listener.onMeasurementCreated(measurementId));
    }

    @Override
    public void onResult(@NonNull AnalyzerResult result) {
        mainHandler.post(() -> {
            // A result is final when index + 1 reaches the total. For example, with 6 results,
            // index 5 completes the measurement. A final result is used only if its payload
            // exists. Partial results need 0 ≤ index < payloads.size(), and any other result is
            // dropped silently.
            if (result.getResultIndex() + 1 >= result.getNumberOfResults() && result.getResultIndex() < payloads.size()) {
                updateMeasurementState(MeasurementState.Complete);
                listener.onMeasurementDone(payloads.get(result.getResultIndex()), result);
            } else if(result.getResultIndex() >= 0 && result.getResultIndex() < payloads.size()) {
                listener.onMeasurementPartialResult(payloads.get(result.getResultIndex()), result);
            }
        });
    }

    @Override
    public void onResult(@NonNull AnalyzerResult2 result) {
        mainHandler.post(() -> {
            // Same matching as the AnalyzerResult overload, for the second result type.
            if (result.getResultIndex() + 1 >= result.getNumberOfResults() && result.getResultIndex() < payloads.size()) {
                updateMeasurementState(MeasurementState.Complete);
                listener.onMeasurementDone(payloads.get(result.getResultIndex()), result);
            } else if(result.getResultIndex() >= 0 && result.getResultIndex() < payloads.size()) {
                listener.onMeasurementPartialResult(payloads.get(result.getResultIndex()), result);
            }
        });
    }

    @Override
    public void onResult(@NonNull MeasurementResults measurementResults, int numberOfResults) {
        mainHandler.post(() -> {
            // Here the chunk order inside the results is the payload index, and the total comes as
            // a separate argument.
            int resultIndex = measurementResults.getChunkOrder();
            if (resultIndex + 1 >= numberOfResults && resultIndex < payloads.size()) {
                updateMeasurementState(MeasurementState.Complete);
                listener.onMeasurementDone(payloads.get(resultIndex), measurementResults);
            } else if(resultIndex >= 0 && resultIndex < payloads.size()) {
                listener.onMeasurementPartialResult(payloads.get(resultIndex), measurementResults);
            }
        });
    }

    @Override
    public void onError(AnuraError error) {
        // Only a running measurement is stopped on error. The error is forwarded to the listener
        // in every state.
        mainHandler.post(() -> {
            if (measurementState == MeasurementState.Measuring) {
                AnuLogUtil.d(TAG, "Error on measurement: " + error);
                stopMeasurement();
            }
            listener.onMeasurementError(error);
        });
    }

    @Override
    public void setListener(MeasurementPipelineListener listener) {
        // Unlike the constructor, a null listener is stored here as it is.
        this.listener = listener;
        if (listener != null) {
            listener.onMeasurementStateLiveData(measurementStateLiveData);
        }
    }

    @Override
    public void close() throws Exception {
        // Timers are cancelled first so neither can change the state after it is set to Off.
        cancelHoldStateTimer();
        cancelStateLockTimer();
        updateMeasurementState(MeasurementState.Off);

        NetworkChangeNotifier.stopListening(core.getContext(), networkChangeListener);
        networkChangeListener = null;

        dfxClient.disconnect();

        core.close();
        signalAnalysisPipe.close();
        dfxPipe.close();

        // Drops every pending post on this handler, so queued listener calls from this pipeline
        // don't run on the replaced listener.
        mainHandler.removeCallbacksAndMessages(null);

        //Clean up the listener reference
        listener = new MeasurementPipelineListener() {};
    }

    @Override
    public AnuraError prepare() {
        AnuLogUtil.d(TAG, "pepare without reconnecting components");
        return this.prepare(false);
    }

    @Override
    public void setScreenSize(int x, int y, int width, int height){
        // The position and size arguments are not read. Both distances are computed from format,
        // and the runtime config is pushed only when at least one check flag is set.
        DfxPipeConfiguration config = dfxPipe.getConfiguration();
        boolean shouldCheckFaceDistance = config.getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE);
        boolean shouldCheckMaxFaceDistance = config.getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE);

        // if the app needs to check the face distance - update "MIN_INTER_PUPIL_DIST_PX".
        if (shouldCheckFaceDistance) {
            updateMinInterPupilDistanceConfiguration();
        }

        // if the app needs to check the face distance - update "MAX_INTER_PUPIL_DIST_PX".
        if (shouldCheckMaxFaceDistance) {
            updateMaxInterPupilDistanceConfiguration();
        }

        if (!shouldCheckFaceDistance && !shouldCheckMaxFaceDistance) {
            return;
        }
        dfxPipe.updateRuntimeConfig();
    }

    @Override
    public AnuraError startMeasurement(Map<String, String> appXData, String dfxServiceGroup, String dfxConfiguration) {
        // Every startMeasurement overload requires ReadyToMeasure, which only the hold timer sets.
        // Each returns the generic Core.ERROR, not the underlying error.
        if (measurementState != MeasurementState.ReadyToMeasure) {
            AnuLogUtil.e(TAG, "Can not start measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.startCollect(appXData);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting collecting");
            return AnuraError.Core.ERROR;
        }

        // If the analyzer can't start, collection is stopped again so the collector isn't left
        // running without an analyzer.
        error = cloudAnalyzer.startAnalyzing(dfxServiceGroup, dfxConfiguration);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting analyzing");
            dfxPipe.stopCollect();
            return AnuraError.Core.ERROR;
        }

        //collector and analyzer started, update state
        startMeasurementInternal();

        //let's update UI impacted by this event
        mainHandler.post(() -> listener.onMeasurementStarted());
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startMeasurement(Map<String, String> appXData, String dfxServiceGroup, String dfxConfiguration, String outputResultType) {
        if (measurementState != MeasurementState.ReadyToMeasure) {
            AnuLogUtil.e(TAG, "Can not start measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.startCollect(appXData);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting collecting");
            return AnuraError.Core.ERROR;
        }

        error = cloudAnalyzer.startAnalyzing(dfxServiceGroup, dfxConfiguration, outputResultType);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting analyzing");
            dfxPipe.stopCollect();
            return AnuraError.Core.ERROR;
        }

        //collector and analyzer started, update state
        startMeasurementInternal();

        //let's update UI impacted by this event
        mainHandler.post(() -> listener.onMeasurementStarted());
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startMeasurement(MeasurementQuestionnaire surveyAnswers, String dfxServiceGroup, String dfxConfiguration) {
        if (measurementState != MeasurementState.ReadyToMeasure) {
            AnuLogUtil.e(TAG, "Can not start measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.startCollect(surveyAnswers);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting collecting");
            return AnuraError.Core.ERROR;
        }

        error = cloudAnalyzer.startAnalyzing(dfxServiceGroup, dfxConfiguration);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting analyzing");
            dfxPipe.stopCollect();
            return AnuraError.Core.ERROR;
        }

        //collector and analyzer started, update state
        startMeasurementInternal();

        //let's update UI impacted by this event
        mainHandler.post(() -> listener.onMeasurementStarted());
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startMeasurement(MeasurementQuestionnaire surveyAnswers, String dfxServiceGroup, String dfxConfiguration, String outputResultType) {
        if (measurementState != MeasurementState.ReadyToMeasure) {
            AnuLogUtil.e(TAG, "Can not start measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.startCollect(surveyAnswers);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting collecting");
            return AnuraError.Core.ERROR;
        }

        error = cloudAnalyzer.startAnalyzing(dfxServiceGroup, dfxConfiguration, outputResultType);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting analyzing");
            dfxPipe.stopCollect();
            return AnuraError.Core.ERROR;
        }

        //collector and analyzer started, update state
        startMeasurementInternal();

        //let's update UI impacted by this event
        mainHandler.post(() -> listener.onMeasurementStarted());
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startMeasurement(MeasurementQuestionnaire surveyAnswers, String dfxServiceGroup, String dfxConfiguration, String outputResultType, int outputInterval_s) {
        if (measurementState != MeasurementState.ReadyToMeasure) {
            AnuLogUtil.e(TAG, "Can not start measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.startCollect(surveyAnswers);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting collecting");
            return AnuraError.Core.ERROR;
        }

        error = cloudAnalyzer.startAnalyzing(dfxServiceGroup, dfxConfiguration, outputResultType, outputInterval_s);
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not start measurement because failed on starting analyzing");
            dfxPipe.stopCollect();
            return AnuraError.Core.ERROR;
        }

        //collector and analyzer started, update state
        startMeasurementInternal();

        //let's update UI impacted by this event
        mainHandler.post(() -> listener.onMeasurementStarted());
        return AnuraError.Core.OK;
    }

    /**
     * Resets the progress baseline and the payload list, so the new run's chunk indices line up
     * with its results from zero.
     */
    public void startMeasurementInternal() {
        firstFrameTimestamp = 0;
        updateMeasurementState(MeasurementState.Measuring);
        //Reset payloads
        payloads.clear();
    }

    @Override
    public AnuraError stopMeasurement() {
        // Stopping is allowed from Measuring, Analyzing, Complete and Failure. If stopping
        // collection fails, the analyzer is left running and no stopped callback fires.
        if (measurementState != MeasurementState.Measuring
                && measurementState != MeasurementState.Analyzing
                && measurementState != MeasurementState.Complete
                && measurementState != MeasurementState.Failure) {
            AnuLogUtil.e(TAG, "Can not stop measurement in wrong state: " + measurementState);
            return AnuraError.Core.ERROR;
        }

        AnuraError error = dfxPipe.stopCollect();
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not stop measurement because failed on stopping collecting");
            return AnuraError.Core.ERROR;
        }

        error = cloudAnalyzer.stopAnalyzing();
        if (error != AnuraError.Core.OK) {
            AnuLogUtil.e(TAG, "Can not stop measurement because failed on stopping analyzing");
            return AnuraError.Core.ERROR;
        }

        AnuLogUtil.d(TAG, "Issuing stopped callback...");
        // From Measuring or Analyzing this leads to Failure and a 3000 ms lock. From Complete or
        // Failure, only the stopped callback fires.
        stopMeasurementInternal(LOCK_DURATION_AFTER_FAILURE_MILLISECONDS, true);

        return AnuraError.Core.OK;
    }

    /**
     * The stopped callback fires even when the state check below returns early. This lets callers
     * pass their own lock duration and suppress the callback.
     */
    public void stopMeasurementInternal(long lockDuration, boolean shouldCallback) {
        if (shouldCallback) {
            listener.onMeasurementStopped();
        }

        // Check if it is not in these phases, should not stop the measurement.
        if (measurementState != MeasurementState.Measuring && measurementState != MeasurementState.Analyzing) {
            return;
        }

        updateMeasurementState(MeasurementState.Failure);
        stateLockForAWhile(lockDuration);
    }

    /**
     * postValue delivers to observers later on the main thread, and values posted close together
     * may collapse into the last one. For example, Failure followed at once by Locked may reach
     * observers only as Locked.
     */
    public void updateMeasurementState(MeasurementState state) {
        AnuLogUtil.d(TAG, "newState = " + state.name());
        measurementState = state;
        measurementStateMutableLiveData.postValue(state);
    }
}
