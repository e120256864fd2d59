/*
 * Builds and drives a measurement pipeline in which a camera or video-file source feeds a chain of
 * preprocess, signal analysis, face tracker, DFX and rendering stages. The constructors first
 * create the DFX factory from the license and an optional mode, then initInternal builds every
 * stage except the source and leaves the state at Off. prepare() creates the source, links the
 * stages in chain order, sets the state to Idle and starts the rendering sink; unprepare() stops
 * the sink, unlinks the stages in the same order and returns the state to Off. Face-tracker, sink
 * and source callbacks move the state (for example Idle to Extracting) and report events to the
 * listener, mostly by posting to mainHandler. Starting a measurement locks the camera's exposure,
 * focus and white balance, and stopping it unlocks them.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.config.CameraConfiguration;
import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.config.DfxPipeConfiguration;
import ai.dordevik.anurasdk.config.RenderingVideoSinkConfig;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.DfxPipe;
import ai.dordevik.anurasdk.core.FaceTrackerPipeListener;
import ai.dordevik.anurasdk.core.FileVideoSource;
import ai.dordevik.anurasdk.core.MeasurementPipelineListener;
import ai.dordevik.anurasdk.core.RenderingVideoSink;
import ai.dordevik.anurasdk.core.RenderingVideoSinkListener;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.core.VideoPipe;
import ai.dordevik.anurasdk.core.VideoSource;
import ai.dordevik.anurasdk.core.VideoSourceListener;
import ai.dordevik.anurasdk.core.result.ResultParserKt;
import ai.dordevik.anurasdk.core.states.MeasurementState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.error.AnuraRuntimeError;
import ai.dordevik.anurasdk.face.FaceTrackerAdapter;
import ai.dordevik.anurasdk.render.Render;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.DCResult;
import ai.dordevik.anurasdk.utils.PerformanceUtil;
import ai.dordevik.dfx.ConstraintResult;
import ai.dordevik.dfx.DFXFactory;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementPipelineImpl extends MeasurementPipelineBase implements FaceTrackerPipeListener, RenderingVideoSinkListener, VideoSourceListener {
    private static final String TAG = "MeasurementPipelineImpl";

    /**
     * Rebuilt whenever prepare builds a new source; also read for the ISO and exposure values and
     * for the locks during a measurement.
     */
    private CameraAdapter cameraAdapter;

    /**
     * Stays null until the first prepare; it is the head of the chain, and prepare treats null as
     * "must build a source".
     */
    private VideoSource cameraSource;

    private VideoPipe preprocessPipe;
    private VideoPipe faceTrackerPipe;
    private RenderingVideoSink renderingVideoSink;
    /**
     * Comes from the "CameraAdapter" entry or a default, and is shared by adapter creation in
     * prepare and by setConfiguration updates.
     */
    private CameraConfiguration cameraConfiguration;
    /**
     * Kept so that updateRender can rebuild the sink with the same settings.
     */
    private RenderingVideoSinkConfig renderingVideoSinkConfig;

    /**
     * Set by setVideoFilePath; while it is true, prepare builds a file source from videoUri
     * instead of a Camera2 source.
     */
    private boolean isMockVideo = false;
    private Uri videoUri;
    /**
     * Must be assigned before initInternal runs, because setupDfxPipe hands it to the DFX pipe.
     */
    private DFXFactory dfxFactory;

    /**
     * @deprecated since 2.4.3
     */
    @Deprecated(since = "2.4.3", forRemoval = true)
    public MeasurementPipelineImpl(
            @NonNull Core core,
            int measurementDuration,
            @NonNull VideoFormat format,
            @NonNull String licenseKey,
            @NonNull Render render,
            @NonNull CameraConfiguration cameraConfig,
            @NonNull FaceTrackerAdapter faceTrackerAdapter,
            @Nullable MeasurementPipelineListener listener
    ) {
        super(core, measurementDuration, format, listener);

        // The single camera config is stored under its own id, but setupCameraConfig looks up the
        // key "CameraAdapter", so the config is used only when its id is exactly that.
        Map<String, Configuration> configs = new HashMap<>();
        configs.put(cameraConfig.getId(), cameraConfig);

        // The mode is null because this overload has no "DfxPipe" config to read it from.
        dfxFactory = core.createDFXFactory(licenseKey, null);

        initInternal(measurementDuration, render, configs, faceTrackerAdapter);
    }

    public MeasurementPipelineImpl(
            @NonNull Core core,
            int measurementDuration,
            @NonNull VideoFormat format,
            @NonNull String licenseKey,
            @NonNull Render render,
            @NonNull Map<String, Configuration> configs,
            @NonNull FaceTrackerAdapter faceTrackerAdapter,
            @Nullable MeasurementPipelineListener listener
    ) {
        super(core, measurementDuration, format, listener);
        // The mode comes from the "DfxPipe" entry's MODE runtime parameter, or is null when that
        // entry is absent.
        dfxFactory  = core.createDFXFactory(licenseKey, getDfxFactoryMode(configs));
        initInternal(measurementDuration, render, configs, faceTrackerAdapter);
    }

    /**
     * @deprecated since 2.4.3
     */
    @Deprecated(since = "2.4.3", forRemoval = true)
    public MeasurementPipelineImpl(
            @NonNull Core core,
            int measurementDuration,
            @NonNull VideoFormat format,
            @NonNull byte[] license,
            @NonNull Render render,
            @NonNull CameraConfiguration cameraConfig,
            @NonNull FaceTrackerAdapter faceTrackerAdapter,
            @Nullable MeasurementPipelineListener listener
    ) {
        super(core, measurementDuration, format, listener);

        Map<String, Configuration> configs = new HashMap<>();
        configs.put(cameraConfig.getId(), cameraConfig);

        dfxFactory = core.createDFXFactory(license, null);
        initInternal(measurementDuration, render, configs, faceTrackerAdapter);
    }


    public MeasurementPipelineImpl(
            @NonNull Core core,
            int measurementDuration,
            @NonNull VideoFormat format,
            @NonNull byte[] license,
            @NonNull Render render,
            @NonNull Map<String, Configuration> configs,
            @NonNull FaceTrackerAdapter faceTrackerAdapter,
            @Nullable MeasurementPipelineListener listener
    ) {
        super(core, measurementDuration, format, listener);
        dfxFactory  = core.createDFXFactory(license, getDfxFactoryMode(configs));
        initInternal(measurementDuration, render, configs, faceTrackerAdapter);

    }

    /**
     * A mock adapter is still created so that the lock and ISO calls made during measurement have
     * a target; the codec is set to MP4 on the format before the file source is built with that
     * format.
     */
    private void createMockCameraSource() {
        cameraAdapter = CameraAdapter.createMockCameraAdapter(cameraConfiguration);
        format.setCodecFormat(VideoFormat.VideoCodec.MP4);
        cameraSource = FileVideoSource.createFileVideoSource("FileVideoSource", core, format, videoUri);
    }

    /**
     * Returns null when there is no "DfxPipe" entry; otherwise it casts the entry to
     * DfxPipeConfiguration and its MODE value to String, and a wrong type throws
     * ClassCastException.
     */
    @Nullable
    private static String getDfxFactoryMode(@NonNull Map<String, Configuration> configs){
        String dfxFactoryMode = null;
        if(configs.get("DfxPipe") != null){
            dfxFactoryMode = (String) ((DfxPipeConfiguration)configs.get("DfxPipe")).getRuntimeParameter(DfxPipeConfiguration.RuntimeKey.MODE);
        }
        AnuLogUtil.d(TAG, "dfxFactoryMode: " + dfxFactoryMode);
        return dfxFactoryMode;
    }

    private void initInternal(
            int measurementDuration,
            @NonNull Render render,
            @NonNull Map<String, Configuration> configs,
            @NonNull FaceTrackerAdapter faceTrackerAdapter
    ) {
        // The state starts at Off; no source exists until prepare.
        updateMeasurementState(MeasurementState.Off);

        setupCameraConfig(configs);

        // These stages are built once here and reused across prepare/unprepare cycles; the face
        // tracker pipe reports to this object.
        preprocessPipe = VideoPipe.createPreprocessPipe("PreprocessPipe", core, format);
        faceTrackerPipe = VideoPipe.createFaceTrackerPipe("FaceTrackerPipe", core, format, faceTrackerAdapter, this);
        setupRenderingVideoSink(render, configs);
        setupDfxPipe(measurementDuration, configs);
    }

    /**
     * Matches on the enum constant's name appearing in the message text, e.g. a message containing
     * "FACE_TRACKER_ERROR" maps to FACE_TRACKER_ERROR, and any other message maps to ERROR.
     */
    private AnuraError mapAnuraRuntimeErrorToAnuraError(AnuraRuntimeError anuraRuntimeError){
        AnuLogUtil.e(TAG, anuraRuntimeError);
        if(anuraRuntimeError.getMessage().contains(AnuraError.Core.CAMERA_NOT_SUPPORTED.name())){
            return AnuraError.Core.CAMERA_NOT_SUPPORTED;
        } else if (anuraRuntimeError.getMessage().contains(AnuraError.Core.FACE_TRACKER_ERROR.name())){
            return AnuraError.Core.FACE_TRACKER_ERROR;
        }
        return AnuraError.Core.ERROR;
    }

    private void reCreateCameraSource() {
        // The state drops to Off before the new adapter and source replace the old ones; the
        // source reports to this object.
        updateMeasurementState(MeasurementState.Off);
        cameraAdapter = CameraAdapter.createAndroidCamera2Adapter(cameraConfiguration, core, null);
        cameraSource = VideoSource.createCameraSource("CameraSource", core, format, cameraAdapter, this);
    }

    private void setupCameraConfig(@NonNull Map<String, Configuration> configs) {
        // The key is matched exactly here, whereas setConfiguration compares ids without regard to
        // case.
        if (configs.get("CameraAdapter") != null) {
            cameraConfiguration = (CameraConfiguration) configs.get("CameraAdapter");

        } else {
            cameraConfiguration = new CameraConfiguration(core.getContext(), null);
        }
    }

    private void setupDfxPipe(
            int measurementDuration,
            @NonNull Map<String, Configuration> configs
    ) {
        // A default config is used when none is supplied; either way it is passed to createDfxPipe
        // serialized as a JSON string.
        DfxPipeConfiguration dfxConfig = configs.get("DfxPipe") != null ?
                (DfxPipeConfiguration) configs.get("DfxPipe") :
                new DfxPipeConfiguration(core.getContext(), null);

        dfxPipe = DfxPipe.createDfxPipe("DfxPipe", core, format, dfxFactory, dfxConfig.toJSONObject().toString(), cloudAnalyzer, this);

        // one chunk per 5 seconds of measurement
        dfxPipe.getConfiguration().setRuntimeParameter(DfxPipeConfiguration.RuntimeKey.TOTAL_NUMBER_CHUNKS, (long) (measurementDuration / 5.0F));
        // Pushes the chunk count set just above; for example, 32 seconds gives 32 / 5.0 = 6.4,
        // which the long cast truncates to 6 chunks.
        dfxPipe.updateRuntimeConfig();
    }

    private void setupRenderingVideoSink(
            @NonNull Render render,
            @NonNull Map<String, Configuration> configs
    ) {
        if(configs.get("RenderingVideoSink") != null) {
            renderingVideoSinkConfig = (RenderingVideoSinkConfig) configs.get("RenderingVideoSink");
        }else{
            renderingVideoSinkConfig = new RenderingVideoSinkConfig(core.getContext(), null);
        }

        // The sink reports to this object and uses the stored config, which updateRender reuses.
        renderingVideoSink = RenderingVideoSink.createRenderingVideoSink("RenderingSink", core, format, render, renderingVideoSinkConfig, this);
    }

    @Override
    public void close() {
        // The base class closes first; the source may be null if prepare never ran; queued
        // main-thread tasks are then dropped so that no posted listener callback runs after close.
        try {
            super.close();
            if (cameraSource != null) {
                cameraSource.close();
            }
            preprocessPipe.close();
            faceTrackerPipe.close();
            renderingVideoSink.close();
            mainHandler.removeCallbacksAndMessages(null);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged, so close needs no throws
            // clause.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onAnuraApp() {
        listener.onAnuraMeasurement();
    }

    @Override
    public void onConstraintGood() { }

    @Override
    public void onError(@NonNull AnuraError.Core error) {
        listener.onMeasurementError(error);
    }

    @Override
    public void onFaceDetected(@NonNull List<String> boxes) {
        // The state is read on the main thread when the task runs; only Idle moves to Extracting,
        // which cancels the lock timer and reports the face once, while Locked and Analyzing
        // suppress even the frame-rate report.
        mainHandler.post(() -> {
            if (measurementState == MeasurementState.Locked || measurementState == MeasurementState.Analyzing) {
                // DO NOTHING
            } else {
                if (measurementState == MeasurementState.Idle) {
                    updateMeasurementState(MeasurementState.Extracting);
                    cancelStateLockTimer();
                    listener.onMeasurementFaceDetected(true);
                }

                listener.onFaceTrackerFrameRate(PerformanceUtil.INSTANCE.printFpsByFrom("face tracker", 3));
            }
        });
    }

    @Override
    public void onFaceTrackerError(AnuraError error) {
        listener.onMeasurementError(error);
    }

    @Override
    public void onHistogramReceived(float[] regionCenters, float[] histograms) {
        mainHandler.post(()->{
            listener.onHistogramReceived(regionCenters, histograms);
        });
    }

    @Override
    public void onNoFaceDetected() {
        // Runs on the calling thread rather than posting first; no-face events are ignored in
        // Locked, Failure, Idle and Analyzing.
        if (measurementState == MeasurementState.Locked
                || measurementState == MeasurementState.Failure
                || measurementState == MeasurementState.Idle
                || measurementState == MeasurementState.Analyzing
        ) {
            // DO NOTHING
        } else {
            Map<String, ConstraintResult.ConstraintStatus> constraintMap = new HashMap<>();
            constraintMap.put("FaceNone", ConstraintResult.ConstraintStatus.Error);

            // The state is captured before posting so that the listener's "was measuring" flag
            // reflects the moment of face loss, before stopMeasurement below changes the state.
            MeasurementState currentState = this.measurementState;
            mainHandler.post(() -> {
                listener.onMeasurementConstraint(currentState == MeasurementState.Measuring, ConstraintResult.ConstraintStatus.Error, constraintMap);
                listener.onMeasurementFaceDetected(false);
            });

            if (measurementState == MeasurementState.Measuring) {
                stopMeasurement();
            }

            // Unlike onFaceDetected, this frame rate is reported directly on the calling thread.
            listener.onFaceTrackerFrameRate(PerformanceUtil.INSTANCE.printFpsByFrom("face tracker", 3));
        }
    }

    @Override
    public void onQualityMetrics(int qualityRating, @NonNull List<Float> qualityMetrics, @NonNull DCResult dcResult) {
        mainHandler.post(()->{
            // The upper bound of the ISO range is reported as the maximum; when the adapter has no
            // range, the current ISO serves as the maximum too.
            int currentISO = cameraAdapter.getISO();
            listener.onMeasurementLightParam(
                    dcResult,
                    currentISO,
                    cameraAdapter.getISORange() == null ? currentISO: cameraAdapter.getISORange().getUpper(),
                    cameraAdapter.getExposureDuration(),
                    cameraAdapter.getAECompensation(),
                    qualityRating
            );

        });
    }

    @Override
    public AnuraError prepare(boolean shouldCreateCameraSource) {
        // A new source is built when the caller forces it or none exists yet; otherwise nothing
        // changes and OK is returned.
        if (shouldCreateCameraSource || cameraSource == null) {
            // An existing, non-Off pipeline is torn down first, and a failed teardown aborts with
            // ERROR.
            if (cameraSource != null && measurementState != MeasurementState.Off
                    && unprepare() != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }
            if (isMockVideo) {
                createMockCameraSource();
            } else {
                reCreateCameraSource();
            }

            // The stages are linked in chain order; the first failed link returns ERROR and leaves
            // the earlier links in place.
            if (cameraSource.connect(preprocessPipe) != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }

            if (preprocessPipe.connect(signalAnalysisPipe) != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }

            if (signalAnalysisPipe.connect(faceTrackerPipe) != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }

            if (faceTrackerPipe.connect(dfxPipe) != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }

            if (dfxPipe.connect(renderingVideoSink) != AnuraError.Core.OK) {
                return AnuraError.Core.ERROR;
            }

            // Idle is set before the sink starts; a start failure thrown as AnuraRuntimeError
            // undoes the setup through unprepare (back to Off) and is mapped from its message.
            updateMeasurementState(MeasurementState.Idle);
            try {
               return renderingVideoSink.start();
            }catch (AnuraRuntimeError anuraRuntimeError){
                unprepare();
               return mapAnuraRuntimeErrorToAnuraError(anuraRuntimeError);
            }

        } else {
            return AnuraError.Core.OK;
        }
    }

    @Override
    public void setConfiguration(Configuration config) {
        // Only the ids "CameraAdapter" and "DfxPipe" (any case) have an effect; a DFX update is
        // applied to the live pipe at once through updateRuntimeConfig.
        if (config.getId().equalsIgnoreCase("CameraAdapter")) {
            cameraConfiguration.updateConfiguration(config);
        }

        if (config.getId().equalsIgnoreCase("DfxPipe")) {
            dfxPipe.getConfiguration().updateConfiguration(config);
            dfxPipe.updateRuntimeConfig();
        }
    }

    @Override
    public void setListener(MeasurementPipelineListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoFilePath(Uri videoUri) {
        // Takes effect only at the next prepare that builds a new source.
        isMockVideo = true;
        this.videoUri = videoUri;
    }

    @Override
    public boolean shouldCancelMeasurement(double snr, int chunkOrder) {
        // Delegates with the chunk and total durations held by the base class.
        return ResultParserKt.shouldCancelMeasurement(snr, chunkOrder, chunkDuration, measurementDuration);
    }

    @Override
    public void startMeasurementInternal() {
        // Exposure, focus and white balance are locked before the base class starts, so camera
        // settings stay fixed for the whole measurement.
        cameraAdapter.lockExposure(true);
        cameraAdapter.lockFocus(true);
        cameraAdapter.lockWhiteBalance(true);
        super.startMeasurementInternal();
    }

    @Override
    public void stopMeasurementInternal(long lockDuration, boolean shouldCallback) {
        cameraAdapter.lockWhiteBalance(false);
        cameraAdapter.lockExposure(false);
        cameraAdapter.lockFocus(false);
        // The automatic ISO and exposure are restored, and the late-chunk low-SNR counter is
        // cleared so that the next measurement starts its count from zero.
        cameraAdapter.resetISOAndExposureDuration();
        ResultParserKt.setLateChunkLowSNRCount(0);

        super.stopMeasurementInternal(lockDuration, shouldCallback);
    }

    @Override
    public AnuraError unprepare() {
        // The sink is stopped first, then the stages are unlinked in the same order prepare linked
        // them; any failure returns ERROR with the state unchanged.
        if (renderingVideoSink.stop() != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        if (cameraSource != null && cameraSource.disconnect(preprocessPipe) != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        if (preprocessPipe.disconnect(signalAnalysisPipe) != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        if (signalAnalysisPipe.disconnect(faceTrackerPipe) != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        if (faceTrackerPipe.disconnect(dfxPipe) != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }


        if (dfxPipe.disconnect(renderingVideoSink) != AnuraError.Core.OK) {
            return AnuraError.Core.ERROR;
        }

        // The source is closed after the state becomes Off, and a close failure is only logged, so
        // OK is still returned.
        updateMeasurementState(MeasurementState.Off);

        try {
            // cameraSource is not cleared, so a later prepare must pass true to build a fresh
            // source.
            if (cameraSource != null) {
                cameraSource.close();
            }
        }catch (Exception e){
            AnuLogUtil.e(TAG, "Camera source: " + cameraSource.getName() +
                    " can NOT be closed: " + e.getMessage());
        }


        return AnuraError.Core.OK;
    }

    @Override
    public void updateRender(@NonNull Render render) {
        // A failure while closing the old sink is logged and does not stop the replacement, which
        // reuses the stored sink config.
        try {
            renderingVideoSink.close();
        } catch (Exception e) {
            AnuLogUtil.d(TAG, "Closes rendering video sink on error");
        }
        renderingVideoSink = RenderingVideoSink.createRenderingVideoSink("RenderingSink", core, format, render, renderingVideoSinkConfig, this);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
