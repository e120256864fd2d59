package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.result.MeasurementResults;
import ai.dordevik.anurasdk.core.states.MeasurementState;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.DCResult;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.ConstraintResult;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import java.util.Map;

/**
 * This interface can be used to listen to the callbacks from the {@link MeasurementPipeline} via {@link MeasurementPipeline#setListener(MeasurementPipelineListener)}.
 * Please refer to the callback list below for details about respective methods which you can override.
 */
public interface MeasurementPipelineListener {

    /**
     * This is called during preparation. Can be used to do any internal preparation
     */
    @MainThread
    default void onMeasurementPreparing(@Nullable DCResult dcValues) {}

    /**
     * This is called after the preparation was successful. Can use this to update the UI with measurement and ready to start dialog
     */
    @MainThread
    default void onMeasurementPrepared() {}

    /**
     * Triggered when new Histogram Data is sent from {@link DfxPipeImpl DfxPipeImpl}
     * @param xs Histogram x coordinate.
     * @param ys Histogram y coordinate.
     */
    @MainThread
    default void onHistogramReceived (float[] xs, float[] ys) {}

    /**
     * That this is triggered when your measurement is created it will will be returned and can be used
     * @param measurementId measureMent id usable for queries, and reports.
     */
    @MainThread
    default void onMeasurementCreated(String measurementId) {}

    /**
     * This is triggered when the measurement has started.
     */
    @MainThread
    default void onMeasurementStarted() {}

    /**
     * This is triggered when the measurement has stopped.
     */
    @MainThread
    default void onMeasurementStopped() {}

    /**
     * Triggered when the {@link Collector} has finished receiving chunks and is terminating.
     */
    @MainThread
    default void onMeasurementFinishAnalyzing() {}

    /**
     * Triggered when an error is received from the SDK.
     */
    @MainThread
    default void onMeasurementError(AnuraError errorCode) {}

    /** @deprecated use {@link #onMeasurementProgress(float, float)} instead.
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    @MainThread
    default void onAnuraMeasurement() {}

    /**
     * Used to give the current progress of a measurement
     * @param progressPercent current progress in percent.
     * @param frameRate current frame rate.
     */
    @MainThread
    default void onMeasurementProgress(float progressPercent, float frameRate){};

    /**
     * Used to give the current camera light parameters.
     * @param dcResult {@link DCResult} current DCValues.
     * @param iso current camera ISO.
     * @param maxIso upper end of the camera's ISO range.
     * @param exposureDuration exposure duration.
     * @param aeCompensation auto-exposure compensation.
     * @param qualityRating quality rating.
     */
    @MainThread
    default void onMeasurementLightParam(@NonNull DCResult dcResult, int iso, int maxIso, long exposureDuration, int aeCompensation, float qualityRating) {}

    /**
     * When a new measurement partial result is received from the server, this method is called. The partial results are  received after each chunk has been processed.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param analyzerResult {@link AnalyzerResult} The current analyzer result.
     * @deprecated use {@link #onMeasurementPartialResult(ChunkPayload, MeasurementResults)} instead.
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    @MainThread
    default void onMeasurementPartialResult(@Nullable ChunkPayload chunkPayload, @NonNull AnalyzerResult analyzerResult) {
    }

    /**
     * When a new measurement partial result is received from the server, this method is called. The partial results are  received after each chunk has been processed.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param analyzerResult {@link AnalyzerResult2} The current analyzer result.
     * @deprecated use {@link #onMeasurementPartialResult(ChunkPayload, MeasurementResults)} instead.
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    @MainThread
    default void onMeasurementPartialResult(@Nullable ChunkPayload chunkPayload, @NonNull AnalyzerResult2 analyzerResult) {
    }

    /**
     * When a new measurement final result is received from the server, this method is called. It returns the final result from the analyzer. This method is called when the {@link Collector} has received the last chunks and has finished processing.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param analyzerResult {@link AnalyzerResult}
     * @deprecated use {@link #onMeasurementDone(ChunkPayload, MeasurementResults)} instead.
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    @MainThread
    default void onMeasurementDone(@Nullable ChunkPayload chunkPayload, @NonNull AnalyzerResult analyzerResult){
    }

    /**
     * When a new measurement final result is received from the server, this method is called. It returns the final result from the analyzer. This method is called when the {@link Collector} has received the last chunks and has finished processing.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param analyzerResult {@link AnalyzerResult2}
     * @deprecated use {@link #onMeasurementDone(ChunkPayload, MeasurementResults)} instead.
     */
    @Deprecated(since = "2.4.0", forRemoval = true)
    @MainThread
    default void onMeasurementDone(@Nullable ChunkPayload chunkPayload, @NonNull AnalyzerResult2 analyzerResult){
    }

    /**
     * When a new measurement partial result is received from the server, this method is called. The partial results are received after each chunk has been processed.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param measurementResults {@link MeasurementResults} The current analyzer result.
     */
    @MainThread
    default void onMeasurementPartialResult(ChunkPayload chunkPayload, MeasurementResults measurementResults){

    }

    /**
     * When a new measurement final result is received from the server, this method is called. It returns the final result from the analyzer. This method is called when the {@link Collector} has received the last chunks and has finished processing.
     * @param chunkPayload {@link ChunkPayload} The current chunk payload.
     * @param measurementResults {@link MeasurementResults}
     */
    @MainThread
    default void onMeasurementDone(ChunkPayload chunkPayload, MeasurementResults measurementResults){

    }

    /**
     * Triggered when the {@link Collector} receives a {@link ai.dordevik.dfx.ConstraintResult} status.
     * @param isValid Is the returned {@link ai.dordevik.dfx.ConstraintResult} status valid, this means that the measurement has started (or stopped).
     * @param faceStatus {@link ConstraintResult.ConstraintStatus} Indicates current measurement progress. For additional info check the enum constants.
     */
    @MainThread
    default void onMeasurementConstraint(boolean isValid, ConstraintResult.ConstraintStatus faceStatus, Map<String, ConstraintResult.ConstraintStatus> constraintChecks){}

    /**
     * Triggered when the {@link Core} has received the Face Position Status (The Face Position Status means: "Is the face inside or outside of the Region?").
     * @param isFaceDetected Is face detected, True if a Face is successfully detected (Inside Region).
     */
    @MainThread
    default void onMeasurementFaceDetected(boolean isFaceDetected){}

    /**
     * Triggered when there is a network change (i.e. the network has been lost).
     */
    default void onNetworkChange(boolean isNetworkActive){}

    /**
     * Used to report the camera frame rate.
     * @param fps current frame rate.
     */
    default void onCameraFrameRate(float fps){}

    /**
     * Used to report the face tracker frame rate.
     * @param fps current frame rate.
     */
    default void onFaceTrackerFrameRate(float fps){}

    default void onMeasurementStateLiveData(LiveData<MeasurementState> measurementStateLiveData){

    }
}
