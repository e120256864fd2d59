/*
 * Factory for a camera-backed source, plus the calls that link a source to downstream pipes or
 * sinks, each returning an AnuraError.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.core.internal.CameraSourceImpl;
import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

/**
 * VideoSource streams video frames. Usually it is meant for file recording or network broadcasting
 */
public interface VideoSource extends Module {


    static VideoSource createCameraSource(@NonNull String id,
                                          @NonNull Core mCore,
                                          @NonNull VideoFormat videoFormat,
                                          @NonNull CameraAdapter cameraAdapter,
                                          @NonNull VideoSourceListener videoSourceListener
    ) {
        return new CameraSourceImpl(id, mCore, videoFormat, cameraAdapter, videoSourceListener);
    }

    AnuraError connect(@NonNull VideoPipe pipe);

    AnuraError connect(@NonNull VideoSink sink);

    /**
     * Takes any Module, so one call removes either a connected pipe or a connected sink.
     */
    AnuraError disconnect(@NonNull Module nextDestination);
}
