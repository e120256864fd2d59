/*
 * Static factories that build the concrete pipe modules for face tracking, preprocessing and video
 * signal analysis behind the VideoPipe interface. Each one takes an id, the shared Core and the
 * VideoFormat it handles. Because VideoPipe extends VideoSource, every pipe can itself be
 * connected onward to further pipes or sinks.
 */
package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.core.internal.FaceTrackerPipeImpl;
import ai.dordevik.anurasdk.core.internal.PreprocessPipeImpl;
import ai.dordevik.anurasdk.core.internal.VideoSignalAnalysisPipe;
import ai.dordevik.anurasdk.face.FaceTrackerAdapter;

import androidx.annotation.NonNull;

public interface VideoPipe extends VideoSource {
    static VideoPipe createFaceTrackerPipe(@NonNull String id,
                                           @NonNull Core mCore,
                                           @NonNull VideoFormat videoFormat,
                                           @NonNull FaceTrackerAdapter faceTrackerAdapter) {
        return new FaceTrackerPipeImpl(id, mCore, videoFormat, faceTrackerAdapter);
    }

    static VideoPipe createPreprocessPipe(@NonNull String id,
                                          @NonNull Core mCore,
                                          @NonNull VideoFormat videoFormat) {
        return new PreprocessPipeImpl(id, mCore, videoFormat);
    }

    /**
     * The analysis pipe receives its listener at construction, so results start flowing to it as
     * soon as frames arrive.
     */
    static VideoPipe createVideoSignalAnalysisPipe(@NonNull String id,
                                                   @NonNull Core mCore,
                                                   @NonNull VideoFormat videoFormat,
                                                   @NonNull VideoSignalAnalysisListener videoSignalAnalysisListener) {
        return new VideoSignalAnalysisPipe(id, mCore, videoFormat, videoSignalAnalysisListener);
    }

    /**
     * Variadic listeners: calling with none passes an empty array to FaceTrackerPipeImpl, while
     * the overload above goes through a constructor that takes no listeners at all.
     */
    static VideoPipe createFaceTrackerPipe(@NonNull String id,
                                           @NonNull Core mCore,
                                           @NonNull VideoFormat videoFormat,
                                           @NonNull FaceTrackerAdapter faceTrackerAdapter,
                                           @NonNull FaceTrackerPipeListener... listeners) {
        return new FaceTrackerPipeImpl(id, mCore, videoFormat, faceTrackerAdapter, listeners);
    }

    /**
     * reset internal pipe and outputFrames queue to start
     */
    default void resetState() {
        // do nothing
    }
}
