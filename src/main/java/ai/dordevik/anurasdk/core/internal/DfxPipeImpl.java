/*
 * Feeds camera frames into a DFX Collector and passes its results to listeners. Frames arrive
 * through onFrameReceived and become DFX Frames carrying faces and gyro attributes. Each then goes
 * through defineRegions, checkConstraints and extractChannels, and constraint results, quality
 * metrics and chunk payloads are posted to a dedicated listener thread. When a Handler is
 * supplied, frame processing and the collect and config tasks run on its looper in post order;
 * otherwise they run inline on the caller. The constructor configures the collector and throws if
 * that fails, startCollect tightens some constraints for the measurement, stopCollect resets the
 * collector and restores them, and close shuts the collector on the listener thread.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.config.DfxPipeConfiguration;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.DfxPipe;
import ai.dordevik.anurasdk.core.DfxPipeListener;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire;
import ai.dordevik.anurasdk.core.internal.states.VideoSessionState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.DCResult;
import ai.dordevik.anurasdk.utils.internal.DCResultImpl;
import ai.dordevik.dfx.ChunkData;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.Collector;
import ai.dordevik.dfx.ConstraintResult;
import ai.dordevik.dfx.DFXFactory;
import ai.dordevik.dfx.Face;
import ai.dordevik.dfx.FaceAttribute;
import ai.dordevik.dfx.Frame;
import ai.dordevik.dfx.VideoFrame;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.opencv.core.Mat;
import org.opencv.core.Point;

/**
 * Implements Handler.Callback so that messages sent to dfxHandler, which is built with this as its
 * callback, arrive in handleMessage.
 */
public class DfxPipeImpl extends VideoPipeImpl implements DfxPipe, Handler.Callback {

    private static final String TAG = DfxPipeImpl.class.getSimpleName();
    /**
     * The only message code handleMessage accepts; handleProcess sends it again after each frame
     * so the buffer drains one frame per message.
     */
    private static final int MSG_PROCESS = 0;

    /**
     * Set by initialize and cleared when the collector is closed, either on a failed construction
     * or by the task closeInternal posts; the public collect and config methods return ERROR while
     * it is null.
     */
    @Nullable
    private Collector collector;
    /**
     * Last state reported by the collector; process drops frames while it is Error or Completed,
     * so sessionStarted and stopCollect refresh it after resetCollection.
     */
    @Nullable
    private Collector.CollectorState collectorState;
    @NonNull
    private final DFXFactory dfxFactory;
    @NonNull
    private final DfxPipeConfiguration configuration;
    /**
     * Fans every callback out to the registered listeners; plain DfxPipeListener instances are
     * wrapped by the constructor before being added.
     */
    @NonNull
    private DfxPipeListenerModel listenerModel;
    /**
     * Concurrent queue that handleProcess polls one frame at a time; each polled frame goes back
     * to core through recycleBufferFrame.
     */
    @NonNull
    private Queue<AnuraVideoFrame> frameBuffer;

    /**
     * Uses the looper of the Handler passed to the constructor with this class as callback, so
     * posted tasks and MSG_PROCESS messages all run on that one thread in order.
     */
    @Nullable
    private Handler dfxHandler;
    /**
     * Owns the looper of dfxListenerHandler; started in the constructor and stopped by
     * closeInternal or by a failed initialization.
     */
    @Nullable
    private HandlerThread dfxListenerHandlerThread;
    /**
     * Nearly all listener callbacks are posted here so that listener code runs off the
     * frame-processing thread; getLastErrorMessageAndInformListeners is the exception and calls
     * listeners directly.
     */
    @Nullable
    private Handler dfxListenerHandler;

    /**
     * Builds the pipe and configures the collector at once, so a constructed instance always had a
     * usable collector at creation; a failure throws IllegalStateException after releasing the
     * collector and the listener thread.
     */
    public DfxPipeImpl(@NonNull String id,
                       @NonNull Core core,
                       @NonNull VideoFormat format,
                       @NonNull DFXFactory dfxFactory,
                       @Nullable String configPath,
                       @Nullable Handler handler,
                       @NonNull DfxPipeListener... listeners) {
        super(id, core, format);
        this.dfxFactory = dfxFactory;
        // Reads the configuration before initialize runs, because initialize applies its runtime
        // entries to the new collector.
        configuration = new DfxPipeConfiguration(core.getContext(), configPath);
        listenerModel = new DfxPipeListenerModel();
        frameBuffer = new ConcurrentLinkedQueue<>();
        // With no handler, dfxHandler stays null and frames are processed synchronously in
        // onFrameReceived, as are the startCollect, stopCollect and updateRuntimeConfig tasks.
        this.dfxHandler = handler != null ? new Handler(handler.getLooper(), this) : null;

        // Started here so that initialize and later frames can already post listener work; close
        // or a failed initialization quits it.
        dfxListenerHandlerThread = new HandlerThread("Anura_DFX_Listener_Handler", 12);
        dfxListenerHandlerThread.start();
        dfxListenerHandler = new Handler(dfxListenerHandlerThread.getLooper());

        // Null entries in the varargs are skipped instead of being registered.
        for (DfxPipeListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            // Internal listeners are registered directly; any other listener is wrapped so that it
            // can sit in the same model.
            if (listener instanceof DfxPipeListenerInternal) {
                listenerModel.addListener((DfxPipeListenerInternal) listener);
            } else {
                DfxPipeListenerInternal dfxListener = new DfxPipeListenerInternal() {
                    @Override
                    public void onChunkPayloadReceived(@NonNull ChunkPayload chunkPayload, @NonNull Collector collector) {
                        listener.onChunkPayloadReceived(chunkPayload, collector);
                    }

                    @Override
                    public void onConstraintReceived(ConstraintResult.ConstraintStatus status,
                                                     Map<String, ConstraintResult.ConstraintStatus> constraintMap) {
                        listener.onConstraintReceived(status, constraintMap);
                    }

                    @Override
                    public void onDCValuesReceived(@Nullable DCResult dcResult) {
                        listener.onDCValuesReceived(dcResult);
                    }

                    @Override
                    public void onHistogramReceived(List<Point> points, float[] histogram) {
                        listener.onHistogramReceived(points, histogram);
                    }

                    @Override
                    public void onQualityMetrics(int qualityRating, @NonNull List<Float> qualityMetrics, @NonNull DCResult dcResult) {
                        listener.onQualityMetrics(qualityRating, qualityMetrics, dcResult);
                    }

                    @Override
                    public void onRegionsToDraw(@NonNull List<List<Point>> regionsToDraw) {
                        listener.onRegionsToDraw(regionsToDraw);
                    }

                    // A plain DfxPipeListener has no onDfxFrame method, so per-frame DFX objects
                    // reach internal listeners only.
                    @Override
                    public void onDfxFrame(@NonNull Frame frame, @NonNull Collector collector) {
                        //ignore
                    }
                };
                listenerModel.addListener(dfxListener);
            }
        }

        // Any result other than OK leaves the object unusable: the collector, if one was created,
        // is closed, the listener thread is stopped and construction fails.
        AnuraError error = initialize();
        if (error != AnuraError.Core.OK) {
            if (collector != null) {
                collector.close();
                collector = null;
            }
            dfxListenerHandlerThread.quit();
            throw new IllegalStateException("DFX collector can not be initialized!");
        }
    }


    private void closeInternal() {
        // Closing runs on the listener thread, behind the deliveries already queued, so those
        // callbacks still find a live collector; the null check in handleChunkData drops payloads
        // posted after this close.
        dfxListenerHandler.post(() -> {
            if (collector != null) {
                collector.close();
                collector = null;
            }
        });
        // quitSafely lets messages already due, including the close task just posted, run before
        // the looper stops; a plain quit could discard that task.
        dfxListenerHandlerThread.quitSafely();
    }

    /**
     * Only questionnaire answers that are non-null are sent, so an unanswered question leaves the
     * collector's own default for that attribute.
     */
    private void collectMedicalHistory(@NonNull MeasurementQuestionnaire measurementQuestionnaire, String id) {
        if (measurementQuestionnaire.getSmoking() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_SMOKER, measurementQuestionnaire.getSmoking().booleanValue());
        }
        if (measurementQuestionnaire.getBloodPressureMedication() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_BLOOD_PRESSURE_MEDICATION, measurementQuestionnaire.getBloodPressureMedication().booleanValue());
        }
        if (measurementQuestionnaire.getDiabetes() != null) {
            // The null check is on getDiabetes, but the value passed is getDiabetesFaceValue, the
            // form the collector accepts for this attribute.
            collector.setFaceAttribute(id, FaceAttribute.DFX_DIABETES,
                    measurementQuestionnaire.getDiabetesFaceValue());
        }
    }

    /**
     * Age, height and weight are sent as ints through intValue; like collectMedicalHistory, it
     * needs a non-null collector and skips null fields.
     */
    private void collectUserProfile(@NonNull MeasurementQuestionnaire measurementQuestionnaire, String id) {
        if (measurementQuestionnaire.getAge() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_AGE_YEARS, measurementQuestionnaire.getAge().intValue());
        }
        if (measurementQuestionnaire.getHeightInCm() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_HEIGHT_CM, measurementQuestionnaire.getHeightInCm().intValue());
        }
        if (measurementQuestionnaire.getWeightInKg() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_WEIGHT_KG, measurementQuestionnaire.getWeightInKg().intValue());
        }
        if (measurementQuestionnaire.getSexAssignedAtBirth() != null) {
            collector.setFaceAttribute(id, FaceAttribute.DFX_SEX_ASSIGNED_AT_BIRTH,
                    measurementQuestionnaire.getSexAssignedAtBirthFaceValue());
        }
    }

    /**
     * Maps a runtime key to the constraint name the collector expects, returning null for keys
     * that are not constraint settings.
     */
    @Nullable
    private String convertToDfxKey(DfxPipeConfiguration.RuntimeKey key) {
        switch (key) {
            case BOX_CENTER_X_PCT:
                return "boxCenterX_pct";
            case BOX_CENTER_Y_PCT:
                return "boxCenterY_pct";
            case BOX_WIDTH_PCT:
                return "boxWidth_pct";
            case BOX_HEIGHT_PCT:
                return "boxHeight_pct";
            case MINIMUM_FRAME_RATE:
                return "minimumFps";
            case DARK_THRESHOLD:
                return "threshDark";
            case BRIGHT_THRESHOLD:
                return "threshBright";
            case BACK_LIGHT_THRESHOLD:
                return "backLightThresh";
            case BACK_LIGHT_SEARCH_FACTOR:
                return "backLightSearchMult";
            case BACK_LIGHT_MAX_PIXELS_PCT:
                return "backLightMaxPixels_pct";
            case MAX_FACE_ROTATE_LR_DEG:
                return "maxFaceRotLR_deg";
            case MAX_FACE_ROTATE_UD_DEG:
                return "maxFaceRotUD_deg";
            case MIN_INTER_PUPIL_DIST_PX:
                return "minInterPupilDist_px";
            case MAX_INTER_PUPIL_DIST_PX:
                return "maxInterPupilDist_px";
            case MAX_FACE_MOVEMENT_MM:
                return "maxMovement_mm";
            case FACE_MOVEMENT_WINDOW_MS:
                return "movementWindow_ms";
            case MAX_EYEBROW_MOVEMENT_MM:
                return "maxEyebrowMovement_mm";
            case CAMERA_ROTATE_CHUNK_THRESHOLD:
                return "cameraRot_chunkThresh";
            case CAMERA_ROTATE_WINDOW_THRESHOLD:
                return "cameraRot_windowThresh";
            case CHECK_MINIMUM_FRAME_RATE:
                return "checkMinFps";
            case CHECK_FACE_CENTERED:
                return "checkCentered";
            case CHECK_FACE_DISTANCE:
                return "checkDistance";
            case CHECK_MAX_FACE_DISTANCE:
                return "checkMaxDistance";
            case CHECK_FACE_DIRECTION:
                return "checkFaceDirection";
            case CHECK_LIGHTING:
                return "checkLighting";
            case CHECK_FACE_MOVEMENT:
                return "checkMovement";
            case CHECK_BACK_LIGHT:
                return "checkBackLight";
            case CHECK_CAMERA_MOVEMENT:
                return "checkCameraMovement";
            case CHECK_EYEBROW_MOVEMENT:
                return "checkEyebrowMovement";
            // These three are configured through dedicated collector calls in
            // handleRuntimeConfiguration, which routes them away before a name is needed.
            case TOTAL_NUMBER_CHUNKS:
            case DURATION_PER_CHUNK:
            case MODE:
            default:
                return null;
        }
    }

    /**
     * Runs on the processing thread after process fails and reports the failure to listeners as a
     * constraint error, directly rather than through dfxListenerHandler.
     */
    private void getLastErrorMessageAndInformListeners() {
        String errorMessage = collector.getLastErrorMessage();
        AnuLogUtil.e(TAG, "Error defining regions: " + errorMessage);
        Map<String, ConstraintResult.ConstraintStatus> errorMap = new HashMap<>();
        // The collector's error text is matched by substring; a chunk with insufficient frames
        // becomes a LowFps entry and every other message becomes a generic Error entry.
        if (errorMessage.contains("Chunk contained insufficient frames")) {
            errorMap.put("LowFps", ConstraintResult.ConstraintStatus.Error);
        } else {
            errorMap.put("Error", ConstraintResult.ConstraintStatus.Error);
        }
        listenerModel.onConstraintReceived(ConstraintResult.ConstraintStatus.Error, errorMap);
    }

    /**
     * Returns OK in every case; the constraint status is handed to listeners later on the listener
     * thread.
     */
    private AnuraError handleCheckConstraints(@NonNull final Frame frame) {
        final ConstraintResult constraintResult = collector.checkConstraints(frame);
        dfxListenerHandler.post(() -> listenerModel.onConstraintReceived(constraintResult.status, constraintResult.constraints));
        return AnuraError.Core.OK;
    }

    /**
     * A null chunk counts as a warning, not a failure, so process still returns OK for that frame.
     */
    private AnuraError handleChunkData() {
        ChunkData chunkData = collector.getChunkData();
        if (chunkData == null) {
            AnuLogUtil.w(TAG, "DFX collector get chunk data returns null!");
            return AnuraError.Core.OK;
        }
        ChunkPayload chunkPayload = chunkData.getChunkPayload();
        // collector is re-read when the task runs; if the close task has cleared it by then, the
        // payload is dropped.
        dfxListenerHandler.post(() -> {
            if (collector != null) {
                listenerModel.onChunkPayloadReceived(chunkPayload, collector);
            }
        });

        return AnuraError.Core.OK;
    }

    /**
     * Builds the DFX frame: picks the channel order and image by color format, copies timestamp
     * and frame number, then attaches device attributes and faces, returning null when the
     * collector cannot create it.
     */
    @Nullable
    private Frame handleFrameCreation(@NonNull AnuraVideoFrameImpl frame) {
        VideoFrame inputVideoFrame = new VideoFrame();
        if (frame.getVideoFormat().getColorFormat() == VideoFormat.ColorFormat.INFRARED) {
            inputVideoFrame.channelOrder = VideoFrame.ChannelOrder.Infrared;
            List<Mat> channels = new ArrayList<>();
            // For INFRARED input the image is split into channels and only channel index 1 is
            // used, so the Mat must have at least two channels.
            org.opencv.core.Core.split(frame.getCvImage(), channels);
            inputVideoFrame.image = channels.get(1);
        } else if (frame.getVideoFormat().getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED) {
            inputVideoFrame.channelOrder = VideoFrame.ChannelOrder.BGR_Infrared;
            inputVideoFrame.image = frame.getCvImage();
        } else {
            // Any color format that is not RGBA, RGB or BGR is sent as BGRA.
            inputVideoFrame.channelOrder = mapColorFormatToChannelOrder(frame.getVideoFormat().getColorFormat());
            inputVideoFrame.image = frame.getCvImage();
        }
        inputVideoFrame.timestamp_ns = frame.getTimestamp();
        inputVideoFrame.number = frame.getFrameNumber();

        Frame dfxFrame = null;
        try {
            // Exceptions from createFrame are logged and turned into a null return, which process
            // reports as ERROR.
            dfxFrame = collector.createFrame(inputVideoFrame);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, "Error creating Frame", e);
        }
        if (dfxFrame == null) {
            return null;
        }
//define device attributes
        if (inputVideoFrame.channelOrder == VideoFrame.ChannelOrder.BGR_Infrared) {
            // Only the combined BGR plus infrared order carries this attribute; the IR timestamp
            // is integer-divided by 1,000,000, so 33,000,000 becomes 33.
            dfxFrame.setDeviceAttribute("ir_timestamp", frame.getIrTimestamp() / 1000000L);
        }
        // The rotation list must hold at least three values; indexes 0, 1 and 2 become gyro x, y
        // and z.
        List<Float> rotationXYZ = frame.getRotationXYZ();
        dfxFrame.setDeviceAttribute("gyro:x", rotationXYZ.get(0).floatValue());
        dfxFrame.setDeviceAttribute("gyro:y", rotationXYZ.get(1).floatValue());
        dfxFrame.setDeviceAttribute("gyro:z", rotationXYZ.get(2).floatValue());

        // Face source follows the color format: INFRARED uses only IR faces, BGR_INFRARED adds IR
        // faces then regular faces, and every other format uses only regular faces.
        if (frame.getVideoFormat().getColorFormat() == VideoFormat.ColorFormat.INFRARED) {
            for (Map.Entry<String, Face> faceEntry : frame.getIrFaces().entrySet()) {
                dfxFrame.addFace(faceEntry.getValue());
            }
        } else if (frame.getVideoFormat().getColorFormat() == VideoFormat.ColorFormat.BGR_INFRARED) {
            for (Map.Entry<String, Face> faceEntry : frame.getIrFaces().entrySet()) {
                dfxFrame.addFace(faceEntry.getValue());
            }
            for (Map.Entry<String, Face> faceEntry : frame.getFaces().entrySet()) {
                dfxFrame.addFace(faceEntry.getValue());
            }
        } else {
            for (Map.Entry<String, Face> faceEntry : frame.getFaces().entrySet()) {
                dfxFrame.addFace(faceEntry.getValue());
            }
        }
        return dfxFrame;
    }

    /**
     * Handles one MSG_PROCESS: polls a single frame, processes it only while the session is
     * active, recycles it, and sends MSG_PROCESS again so the next frame follows; an empty buffer
     * ends the chain.
     */
    private void handleProcess() {
        if (frameBuffer.isEmpty()) {
            return;
        }
        AnuraVideoFrame frame = frameBuffer.poll();
        if (getState() == VideoSessionState.SESSION_ACTIVE) {
            AnuraError anuraError = process(frame);
            if (anuraError != AnuraError.Core.OK) {
                AnuLogUtil.w(TAG, "Process frame on error, no more frame passed through");
                // A failed frame is still recycled, but no new message is sent, so processing of
                // the buffer stops here.
                core.recycleBufferFrame(frame);
                return;
            }
        }
        core.recycleBufferFrame(frame);
        // The message goes to dfxHandler, so this path needs the Handler that was passed to the
        // constructor.
        dfxHandler.sendEmptyMessage(MSG_PROCESS);
    }

    /**
     * Applies every entry of the runtime configuration to the collector, routing each key to the
     * matching collector call; unrecognised keys, and everything while there is no collector, are
     * skipped.
     */
    private void handleRuntimeConfiguration() {
        for (String configKey : configuration.getRuntimeConfigs().keySet()) {
            DfxPipeConfiguration.RuntimeKey runtimeKey = configuration.nullableRuntimeValueOf(configKey);
            // nullableRuntimeValueOf returns null for names that are not runtime keys, so unknown
            // entries in the configuration are ignored.
            if (runtimeKey == null || collector == null) {
                continue;
            }
            // MODE is never applied here, and the two chunk keys take dedicated collector calls
            // because convertToDfxKey has no constraint name for them.
            if (runtimeKey == DfxPipeConfiguration.RuntimeKey.MODE) {
                continue;
            } else if (runtimeKey == DfxPipeConfiguration.RuntimeKey.TOTAL_NUMBER_CHUNKS) {
                setNumberOfChunks(configKey, runtimeKey);
                continue;
            } else if (runtimeKey == DfxPipeConfiguration.RuntimeKey.DURATION_PER_CHUNK) {
                setDurationPerChunk(configKey, runtimeKey);
                continue;
            } else if (isMeasurementConstraint(runtimeKey)) {
                setMeasurementConstraints(configKey, runtimeKey);
                continue;
            } else if (isOnOffConstraintConfig(runtimeKey)) {
                setConstraintsConfigFlag(configKey, runtimeKey);
                continue;
            }
            // Remaining keys are numeric thresholds passed as their configured strings; a rejected
            // value is only logged and the loop goes on with the next key.
            String value = configuration.getRuntimeParameterString(runtimeKey);
            boolean configSet = collector.setConstraintsConfig(convertToDfxKey(runtimeKey), value);
            if (!configSet) {
                AnuLogUtil.w(TAG, "collector set constraints failed: " + runtimeKey);
            } else {
                AnuLogUtil.d(TAG, "collector set " + configKey + " with value: " + value);
            }
        }
    }

    /**
     * Sets the chunking rule the collector needs before anything else: the movement threshold is
     * tried first with "25", and only if the collector rejects that key is a chunk duration of
     * "30" set instead.
     */
    private AnuraError handleStartUpConfiguration() {
        AnuLogUtil.d(TAG, "handleStartUpConfiguration");
        final String CHUNK_DURATION_S = "chunkDuration_s";
        final String CHUNK_MOVEMENT_THRESH_PCT = "chunkMovementThresh_pct";
        boolean chunkSet = collector.setConstraintsConfig(CHUNK_MOVEMENT_THRESH_PCT, "25");
        if (!chunkSet) {
            // Only when both settings are refused does startup fail, which makes initialize return
            // ERROR and the constructor throw.
            chunkSet = collector.setConstraintsConfig(CHUNK_DURATION_S, "30");
            if (!chunkSet) {
                AnuLogUtil.e(TAG, "DFX collector set startup constraint on error!");
                return AnuraError.Core.ERROR;
            }
        }
        return AnuraError.Core.OK;
    }

    /**
     * Creates and configures the collector in a fixed order: reset, target frame rate, startup
     * chunk rule, runtime configuration, then a snapshot of the resulting state.
     */
    private AnuraError initialize() {
        collector = dfxFactory.createCollector();
        // A returned collector still counts as a failure if either the factory or the collector
        // reports any non-empty last error message.
        if (collector == null || !dfxFactory.getLastErrorMessage().isEmpty() || !collector.getLastErrorMessage().isEmpty()) {
            AnuLogUtil.e(TAG, "DFX factory can NOT create collector, factory error: " + dfxFactory.getLastErrorMessage() + " collector error: " + (collector == null ? "" : collector.getLastErrorMessage()));
            return AnuraError.Core.ERROR;
        }
        collector.resetCollection();
        // The target rate comes from the pipe's video format frequency, so the format must be set
        // before construction.
        boolean framerateSet = collector.setTargetFPS(getFormat().getFrequency());
        if (!framerateSet) {
            AnuLogUtil.e(TAG, "DFX collector can NOT set fps to: " + getFormat().getFrequency());
            return AnuraError.Core.ERROR;
        }
        AnuraError error = handleStartUpConfiguration();
        if (error != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        // Runtime settings that the collector rejects are only logged, so they never make
        // initialization fail.
        handleRuntimeConfiguration();

        // The state is read after all configuration so that process starts from the collector's
        // configured state.
        collectorState = collector.getState();
        return AnuraError.Core.OK;
    }

    /**
     * These five checks are turned on or off through enableConstraint and disableConstraint, which
     * lets measurement start drop the centering check and a reset bring it back.
     */
    private boolean isMeasurementConstraint(DfxPipeConfiguration.RuntimeKey key) {
        return key == DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DIRECTION ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT;
    }

    /**
     * These five checks are sent as constraint values "1" or "0" rather than enabled or disabled.
     */
    private boolean isOnOffConstraintConfig(DfxPipeConfiguration.RuntimeKey key) {
        return (key == DfxPipeConfiguration.RuntimeKey.CHECK_MINIMUM_FRAME_RATE ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_LIGHTING ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_BACK_LIGHT ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_CAMERA_MOVEMENT ||
                key == DfxPipeConfiguration.RuntimeKey.CHECK_EYEBROW_MOVEMENT);
    }

    /**
     * Loosens limits for the measurement only for checks switched on in the configuration; each
     * value is computed from the configured value, not from the collector's current one, so
     * calling it twice does not compound.
     */
    private void modifyConstraintsForMeasurementStart() {
        //Set Max Face Movement for the measurement
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT)) {
            // The movement limit becomes the DfxPipeConfiguration default rather than the
            // configured value, which resetConstraintsForPreMeasurement restores later.
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MAX_FACE_MOVEMENT_MM), String.valueOf(DfxPipeConfiguration.DEFAULT_MAX_FACE_MOVEMENT_MM));
        }
        //turn off Face Centered check
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED)) {
            collector.disableConstraint(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED));
        }
        //Decrease Min Inter Pupil by 15%
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE)) {
            String value = getConfiguration().getRuntimeParameterString(DfxPipeConfiguration.RuntimeKey.MIN_INTER_PUPIL_DIST_PX);
            double value_double = Double.parseDouble(value);
            // Example: a configured minimum of "100" is sent as "85.0"; a value that does not
            // parse as a number throws NumberFormatException from this task.
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MIN_INTER_PUPIL_DIST_PX), String.valueOf(value_double - (value_double * .15)));
        }
        //Increase Max Inter Pupil by 15%
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE)) {
            String value = getConfiguration().getRuntimeParameterString(DfxPipeConfiguration.RuntimeKey.MAX_INTER_PUPIL_DIST_PX);
            double value_double = Double.parseDouble(value);
            // Example: a configured maximum of "200" is sent as "230.0", widening the allowed
            // distance range together with the lowered minimum.
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MAX_INTER_PUPIL_DIST_PX), String.valueOf(value_double + (value_double * .15)));
        }
    }

    /**
     * Runs one frame through the collector and releases it exactly once on every return path;
     * frames are dropped with OK when collection has ended, the image is empty or no face was
     * detected.
     */
    private AnuraError process(@NonNull AnuraVideoFrame frame) {
        AnuraVideoFrameImpl anuraVideoFrameImpl = (AnuraVideoFrameImpl) frame;
        // Once collection is Completed or in Error, later frames skip the collector until
        // sessionStarted or stopCollect resets it.
        if (collectorState == Collector.CollectorState.Error
                || collectorState == Collector.CollectorState.Completed) {
            frame.release();
            return AnuraError.Core.OK;
        }
        if (frame.getCvImage() == null || frame.getCvImage().empty()) {
            AnuLogUtil.w(TAG, "frame.getCvImage() == null || frame.getCvImage().empty()");
            frame.release();
            return AnuraError.Core.OK;
        }

        // A frame is kept if it has either regular or IR faces; handleFrameCreation then picks
        // which set is used.
        if (frame.getFaces().isEmpty() && frame.getIrFaces().isEmpty()) {
            frame.release();
            return AnuraError.Core.OK;
        }
        AnuraError Error = AnuraError.Core.OK;


        long startTime = System.currentTimeMillis();
        Frame dfxFrame = handleFrameCreation(anuraVideoFrameImpl);
        if (dfxFrame == null) {
            AnuLogUtil.e(TAG, "DFX collector can not create frame");
            frame.release();
            return AnuraError.Core.ERROR;
        }

        // Each stage stores its state in collectorState, so a later ChunkReady or Completed
        // reflects the last stage that ran.
        collectorState = collector.defineRegions(dfxFrame);
        if (collectorState == Collector.CollectorState.Error) {
            AnuLogUtil.e(TAG, "DFX collector defines regions on error!");
            Error = AnuraError.Core.ERROR;
        } else {
            // Channels are extracted only when region definition did not return Error.
            Error = handleCheckConstraints(dfxFrame);
            if (Error != AnuraError.Core.OK) {
                AnuLogUtil.e(TAG, "DFX collector check constraints on error!");
            } else {
                collectorState = collector.extractChannels(dfxFrame);
                if (collectorState == Collector.CollectorState.Error) {
                    AnuLogUtil.e(TAG, "DFX collector extracts channels on error!");
                    Error = AnuraError.Core.ERROR;
                }
            }
        }
        // The DFX frame is attached to the video frame even when a stage failed, so later holders
        // of the frame can still read it.
        anuraVideoFrameImpl.setDfxFrame(dfxFrame);

        // Metrics and rating are read here, before the frame is released, and the posted task only
        // uses these captured values.
        List<Float> qualityMetrics = dfxFrame.getOpticalQualityMetrics();
        int qualityRating = dfxFrame.getOpticalQualityRating().rating;
        frame.release();

        // Internal listeners get the DFX frame, then every listener gets the quality rating,
        // metrics and a DCResult built from the same metrics, all on the listener thread.
        dfxListenerHandler.post(() -> {
            listenerModel.onDfxFrame(dfxFrame, collector);
            DCResultImpl dcResult = new DCResultImpl(qualityMetrics);
            listenerModel.onQualityMetrics(qualityRating, qualityMetrics, dcResult);
        });

        final String logTimeStart = "DFX";
        long timeIncrement = System.currentTimeMillis();

        AnuraError anuError = Error;
        // The chunk data is fetched here on the processing thread, using this frame's state.
        long letTimeStart = timeIncrement;
        // A chunk is fetched only when every stage succeeded and the collector says a chunk is
        // ready or collection is complete.
        if (anuError == AnuraError.Core.OK) {
            if (collectorState == Collector.CollectorState.ChunkReady
                    || collectorState == Collector.CollectorState.Completed) {
                handleChunkData();
                long timeIncrement1 = System.currentTimeMillis();
                AnuLogUtil.d(TAG, logTimeStart + " get chunk data time: " + (timeIncrement1 - letTimeStart));
            }
        }
        return Error;
    }

    /**
     * Undoes modifyConstraintsForMeasurementStart by sending the configured values again, guarded
     * by the same configuration flags so the two stay paired.
     */
    private void resetConstraintsForPreMeasurement() {

        //Reset Max Face Movement to original values
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_MOVEMENT)) {
            // Restores the value read from configuration, while the measurement-start value is 10.
            String value = getConfiguration().getRuntimeParameterString(DfxPipeConfiguration.RuntimeKey.MAX_FACE_MOVEMENT_MM);
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MAX_FACE_MOVEMENT_MM), value);
        }
        //reset Face Centered check to original value
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED)) {
            collector.enableConstraint(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_CENTERED));
        }
        //Reset Min Inter Pupil to original value
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_FACE_DISTANCE)) {
            String value = getConfiguration().getRuntimeParameterString(DfxPipeConfiguration.RuntimeKey.MIN_INTER_PUPIL_DIST_PX);
            // The value is parsed and reformatted, so a configured "100" is sent as "100.0".
            double value_double = Double.parseDouble(value);
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MIN_INTER_PUPIL_DIST_PX), String.valueOf(value_double));
        }
        //Reset Max Inter Pupil to original value
        if (getConfiguration().getRuntimeParameterBoolean(DfxPipeConfiguration.RuntimeKey.CHECK_MAX_FACE_DISTANCE)) {
            String value = getConfiguration().getRuntimeParameterString(DfxPipeConfiguration.RuntimeKey.MAX_INTER_PUPIL_DIST_PX);
            double value_double = Double.parseDouble(value);
            collector.setConstraintsConfig(convertToDfxKey(DfxPipeConfiguration.RuntimeKey.MAX_INTER_PUPIL_DIST_PX), String.valueOf(value_double));
        }
    }

    /**
     * Sends a configured boolean as the constraint value "1" or "0"; a refused value is logged and
     * not retried.
     */
    private void setConstraintsConfigFlag(String configKey, DfxPipeConfiguration.RuntimeKey runtimeKey) {
        boolean value = configuration.getRuntimeParameterBoolean(runtimeKey);
        boolean configSet = collector.setConstraintsConfig(convertToDfxKey(runtimeKey), value ? "1" : "0");
        if (!configSet) {
            AnuLogUtil.w(TAG, "collector set constraints failed: " + runtimeKey);
        } else {
            AnuLogUtil.d(TAG, "collector set " + configKey + " with value: " + value);
        }
    }

    /**
     * The configured value is read as a float number of seconds and given to the collector's
     * chunk-duration call.
     */
    private void setDurationPerChunk(String configKey, DfxPipeConfiguration.RuntimeKey runtimeKey) {
        float value = configuration.getRuntimeParameterFloat(runtimeKey);
        boolean configSet = collector.setChunkDurationSeconds(value);
        if (!configSet) {
            AnuLogUtil.w(TAG, "collector set chunk duration failed");
        } else {
            AnuLogUtil.d(TAG, "collector set " + configKey + " with value: " + value);
        }
    }

    /**
     * The configured boolean picks between enabling and disabling the named constraint; either
     * call's failure is only logged.
     */
    private void setMeasurementConstraints(String configKey, DfxPipeConfiguration.RuntimeKey runtimeKey) {
        boolean value = configuration.getRuntimeParameterBoolean(runtimeKey);
        if (value) {

            boolean configSet = collector.enableConstraint(convertToDfxKey(runtimeKey));
            if (!configSet) {
                AnuLogUtil.w(TAG, "collector enable constraints failed: " + runtimeKey);
            } else {
                AnuLogUtil.d(TAG, "collector set " + configKey + " with value: " + value);
            }
        } else {
            boolean configSet = collector.disableConstraint(convertToDfxKey(runtimeKey));
            if (!configSet) {
                AnuLogUtil.w(TAG, "collector disable constraints failed: " + runtimeKey);
            } else {
                AnuLogUtil.d(TAG, "collector set " + configKey + " with value: " + value);
            }
        }
    }

    /**
     * The configured value is read as a long and given to the collector's chunk-count call.
     */
    private void setNumberOfChunks(String s, DfxPipeConfiguration.RuntimeKey runtimeKey) {
        long value = configuration.getRuntimeParameterLong(runtimeKey);
        boolean configSet = collector.setNumberChunks(value);
        if (!configSet) {
            AnuLogUtil.w(TAG, "collector set number chunks failed");
        } else {
            AnuLogUtil.d(TAG, "collector set " + s + " with value: " + value);
        }
    }

    /**
     * RGBA, RGB and BGR map to their own channel orders; any other format, including null, falls
     * back to BGRA.
     */
    private VideoFrame.ChannelOrder mapColorFormatToChannelOrder(VideoFormat.ColorFormat colorFormat) {
        if (colorFormat == VideoFormat.ColorFormat.RGBA) {
            return VideoFrame.ChannelOrder.RGBA;
        } else if (colorFormat == VideoFormat.ColorFormat.RGB) {
            return VideoFrame.ChannelOrder.RGB;
        } else if (colorFormat == VideoFormat.ColorFormat.BGR) {
            return VideoFrame.ChannelOrder.BGR;
        } else {
            return VideoFrame.ChannelOrder.BGRA;
        }
    }

    /**
     * Closes the base pipe first, then hands collector shutdown to the listener thread.
     */
    @Override
    public void close() throws IOException {
        super.close();

        closeInternal();
    }

    /**
     * Returns false for any other code so that the Handler's own handling gets the message.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            case MSG_PROCESS:
                handleProcess();
                return true;
            default:
                return false;
        }
    }

    /**
     * With dfxHandler the frame is retained, processed later on that thread and forwarded
     * downstream at once; without it the frame is processed inline and forwarded only if
     * processing succeeds.
     */
    @Override
    public void onFrameReceived(@NonNull AnuraVideoFrame frame) {
        if (dfxHandler != null) {
            if (getState() != VideoSessionState.SESSION_ACTIVE) {
                return;
            }
            // The retain keeps the frame alive until the posted task runs; process or the inactive
            // branch below releases it.
            frame.retain();
            dfxHandler.post(() -> {
                // The session can stop between posting and running, so its state is checked again
                // here.
                if (getState() == VideoSessionState.SESSION_ACTIVE) {
                    AnuraError anuraError = process(frame);
                    if (anuraError != AnuraError.Core.OK) {
                        getLastErrorMessageAndInformListeners();
                    }
                } else {
                    // Balances the retain above when the session ended before the task ran.
                    frame.release();
                }
            });
        } else {
            // Inline processing runs only while the session is active; otherwise the frame goes
            // downstream unprocessed.
            if (getState() == VideoSessionState.SESSION_ACTIVE) {
                AnuraError anuraError = process(frame);
                if (anuraError != AnuraError.Core.OK) {
                    return;
                }
            }
        }
        // In the inline path the frame reaches here after process has attached its DFX frame; a
        // failed frame returns earlier and is not forwarded.
        super.onFrameReceived(frame);
    }

    /**
     * Resets the collector before the base class starts the session, so a state left at Error or
     * Completed does not make process drop the new session's frames.
     */
    @Override
    public void sessionStarted(@NonNull String sessionId) {
        collector.resetCollection();
        collectorState = collector.getState();
        super.sessionStarted(sessionId);
    }

    @Override
    public void sessionStopped(@NonNull String sessionId, boolean processed) {
        super.sessionStopped(sessionId, processed);
    }

    /**
     * Runs a task on the DFX thread when one exists, keeping collector changes in order with frame
     * processing; otherwise runs it immediately on the caller.
     */
    private void runOnDfxThread(@NonNull Runnable task) {
        if (dfxHandler != null) {
            dfxHandler.post(task);
        } else {
            task.run();
        }
    }

    /**
     * Returns OK as soon as the task is queued; applying the properties, loosening the constraints
     * and starting collection may happen later on the DFX thread.
     */
    @Override
    public AnuraError startCollect(@NonNull final Map<String, String> properties) {
        if (collector == null) {
            AnuLogUtil.e(TAG, "Can not start collecting without collector");
            return AnuraError.Core.ERROR;
        }
        // Properties are set before startCollection and constraints are adjusted just before it,
        // so the new collection starts with both.
        runOnDfxThread(() -> {
            for (Map.Entry<String, String> property : properties.entrySet()) {
                AnuLogUtil.d(TAG, "Payload properties: " + property.getKey() + "-" + property.getValue());
                collector.setProperty(property.getKey(), property.getValue());
            }
            modifyConstraintsForMeasurementStart();
            collectorState = collector.startCollection();
        });
        return AnuraError.Core.OK;
    }

    /**
     * Stops and resets the collector, then restores the pre-measurement constraints; like
     * startCollect it returns before the queued work has run.
     */
    @Override
    public AnuraError stopCollect() {
        if (collector == null) {
            AnuLogUtil.e(TAG, "Can not stop collecting collector may be closed");
            return AnuraError.Core.ERROR;
        }
        // Resetting right after stopping returns collectorState to the collector's idle state, so
        // frames are processed again without a new sessionStarted.
        runOnDfxThread(() -> {
            collector.stopCollection();
            collector.resetCollection();
            collectorState = collector.getState();
            resetConstraintsForPreMeasurement();
            AnuLogUtil.e(TAG, "Dfx collector state reset: " + collectorState.name());
        });
        return AnuraError.Core.OK;
    }

    /**
     * Applies the current runtime configuration again on the DFX thread; only a missing collector
     * is reported as an error.
     */
    @Override
    public AnuraError updateRuntimeConfig() {
        if (collector == null) {
            AnuLogUtil.e(TAG, "Can not set constraints without collector");
            return AnuraError.Core.ERROR;
        }
        runOnDfxThread(this::handleRuntimeConfiguration);
        return AnuraError.Core.OK;
    }

    @NonNull
    @Override
    public DfxPipeConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Sends the questionnaire answers as face attributes and its optional properties as collection
     * properties, then loosens the constraints and starts collection, all in one queued task.
     */
    @Override
    public AnuraError startCollect(@NonNull final MeasurementQuestionnaire measurementQuestionnaire) {
        if (collector == null) {
            AnuLogUtil.e(TAG, "Can not start collecting without collector");
            return AnuraError.Core.ERROR;
        }
        AnuLogUtil.d(TAG, "measurementQuestionnaire=" + measurementQuestionnaire);
        runOnDfxThread(() -> {
            // All face attributes are stored under this single face id "1".
            String id = "1";
            collectUserProfile(measurementQuestionnaire, id);
            collectMedicalHistory(measurementQuestionnaire, id);
            if (measurementQuestionnaire.getOptionalProperties() != null) {
                for (Map.Entry<String, String> property : measurementQuestionnaire.getOptionalProperties().entrySet()) {
                    AnuLogUtil.d(TAG, "Payload properties: " + property.getKey() + "-" + property.getValue());
                    collector.setProperty(property.getKey(), property.getValue());
                }
            }
            modifyConstraintsForMeasurementStart();
            collectorState = collector.startCollection();
        });
        return AnuraError.Core.OK;
    }
}
