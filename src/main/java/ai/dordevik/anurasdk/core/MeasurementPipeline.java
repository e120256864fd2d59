/*
 * Drives a full measurement. Four static factories build MeasurementPipelineImpl from a Core, a
 * view index, a video format, either a name or DFX SDK bytes, a Render, some form of
 * configuration, a FaceTrackerAdapter and an optional listener. The instance methods prepare and
 * unprepare the pipeline and start and stop a measurement. The start overloads take a
 * questionnaire or consent map plus consent, receiver, metadata and velocity values. The render
 * target, screen rectangle, listener, configuration and video file can be changed later, and the
 * pipeline is AutoCloseable.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.config.CameraConfiguration;
import ai.dordevik.anurasdk.config.Configuration;
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire;
import ai.dordevik.anurasdk.core.internal.MeasurementPipelineImpl;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.face.FaceTrackerAdapter;
import ai.dordevik.anurasdk.render.Render;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * All the Measurement related interactions live in this interface.
 * If user wants to use Anura with all the high level processing, it should be done
 * using this interface of the sdk
 */
public interface MeasurementPipeline extends AutoCloseable {

    /**
     * @deprecated use {@link #createMeasurementPipeline(Core, int, VideoFormat, String, Render, Map, FaceTrackerAdapter, MeasurementPipelineListener)} instead.
     */

    @Deprecated(since = "2.4.3", forRemoval = true)
    static MeasurementPipeline createMeasurementPipeline(@NonNull Core core, int viewIdx, @NonNull VideoFormat videoFormat,
                                                         @NonNull String name, @NonNull Render render,
                                                         @Nullable String cameraId,
                                                         @NonNull FaceTrackerAdapter faceTrackerAdapter,
                                                         @Nullable MeasurementPipelineListener listener) {
        // The camera id becomes a CameraConfiguration through buildCameraConfig before the
        // constructor runs, so both deprecated overloads reach the same constructor.
        CameraConfiguration cameraConfiguration = buildCameraConfig(core, cameraId);
        return new MeasurementPipelineImpl(core, viewIdx, videoFormat, name, render, cameraConfiguration, faceTrackerAdapter, listener);
    }
    /**
     * @deprecated use {@link #createMeasurementPipeline(Core, int, VideoFormat, String, Render, Map, FaceTrackerAdapter, MeasurementPipelineListener)} instead.
     */
    @Deprecated(since = "2.4.3", forRemoval = true)
    static MeasurementPipeline createMeasurementPipeline(@NonNull Core core, int viewIdx, @NonNull VideoFormat videoFormat,
                                                         @NonNull String name, @NonNull Render render,
                                                         @Nullable CameraConfiguration cameraConfig,
                                                         @NonNull FaceTrackerAdapter faceTrackerAdapter,
                                                         @Nullable MeasurementPipelineListener listener) {
        // The configuration is passed through as given and may be null.
        return new MeasurementPipelineImpl(core, viewIdx, videoFormat, name, render, cameraConfig, faceTrackerAdapter, listener);
    }


    static MeasurementPipeline createMeasurementPipeline(@NonNull Core core, int viewIdx,
                                                         @NonNull VideoFormat videoFormat,
                                                         @NonNull String name, @NonNull Render render,
                                                         @NonNull Map<String, Configuration> configMap,
                                                         @NonNull FaceTrackerAdapter faceTrackerAdapter,
                                                         @Nullable MeasurementPipelineListener listener) {
        // The configuration map is keyed by string and can carry several Configuration objects at
        // once, unlike the single camera configuration of the deprecated overloads.
        return new MeasurementPipelineImpl(core, viewIdx, videoFormat, name, render, configMap, faceTrackerAdapter, listener);
    }

    static MeasurementPipeline createMeasurementPipeline(@NonNull Core core, int viewIdx,
                                                         @NonNull VideoFormat videoFormat,
                                                         @NonNull byte[] dfxSdkBytes, @NonNull Render render,
                                                         @NonNull Map<String, Configuration> configMap,
                                                         @NonNull FaceTrackerAdapter faceTrackerAdapter,
                                                         @Nullable MeasurementPipelineListener listener) {
        // Identical to the overload above except that the raw DFX SDK bytes replace the name; Java
        // picks the matching MeasurementPipelineImpl constructor from the byte[] argument.
        return new MeasurementPipelineImpl(core, viewIdx, videoFormat, dfxSdkBytes, render, configMap, faceTrackerAdapter, listener);
    }

    AnuraError prepare();
    AnuraError prepare(boolean forceReset);
    AnuraError unprepare();
    AnuraError stopMeasurement();
    AnuraError startMeasurement(MeasurementQuestionnaire questionnaire, String dataReceiver, String biometricConsent, String metadata);

    AnuraError startMeasurement(MeasurementQuestionnaire questionnaire, String biometricConsent, String extraParams);

    /**
     * Differs from the first overload only in the trailing int velocity.
     */
    AnuraError startMeasurement(MeasurementQuestionnaire questionnaire, String dataReceiver, String biometricConsent, String metadata, int velocity);
 /**
     * @deprecated use AnuraError {@link #startMeasurement(MeasurementQuestionnaire, String, String, String, int)} instead.
     */
    @Deprecated(since = "2.4.3", forRemoval = true)
    AnuraError startMeasurement(Map<String, String> consentInfo, String biometricConsent, String extraParams);

    /**
     * @deprecated use AnuraError {@link #startMeasurement(MeasurementQuestionnaire, String, String, String)} instead.
     */
    @Deprecated(since = "2.4.3", forRemoval = true)
    AnuraError startMeasurement(Map<String, String> consentInfo, String dataReceiver, String biometricConsent, String metadata);
    boolean shouldCancelMeasurement(double snr, int chunkOrder);

    /*
    This method is used to update the rendering surface
     */
    void updateRender(@NonNull Render render);
    /**
     * The screen area is given as an x, y origin plus a width and height.
     */
    void setScreenSize(int x, int y, int width, int height);
    void setListener(@NonNull MeasurementPipelineListener measurementPipelineListener);
    /**
     * The parameter is named for a camera configuration, but it accepts any Configuration.
     */
    void setConfiguration(Configuration cameraConfiguration);
    void setVideoFilePath(Uri videoFilePath);

    @Deprecated(since = "2.4.3", forRemoval = true)
    static CameraConfiguration buildCameraConfig( Core core, String cameraId) {
        String configJSON;
        // A non-null id becomes a CameraAdapter object holding CAMERA_ID. For example, the id "1"
        // gives {"CameraAdapter": {"CAMERA_ID": "1"}}, with the id inserted as written.
        if (cameraId != null) {
            configJSON = "{\n" +
                    "   \"CameraAdapter\": {\n" +
                    "    \"CAMERA_ID\": \""+cameraId+"\"\n" +
                    "    } \n" +
                    "} \n";
        } else {
            // A missing id produces null JSON rather than an empty object, so CameraConfiguration
            // receives null.
            configJSON = null;
        }

        // The context comes from core, so core must be non-null here.
        return new CameraConfiguration(core.getContext(), configJSON);
    }

}
