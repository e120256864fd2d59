package ai.dordevik.anurasdk.core;

import ai.dordevik.anurasdk.error.AnuraError;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * Used as the callback for the {@link FaceTrackerPipe} callbacks. This can be set using the {@link FaceTrackerPipe#setListener(FaceTrackerPipeListener)} method.
 */
public interface FaceTrackerPipeListener {

    /**
     * True if AnuraApp is running.
     */
    default void onAnuraApp(){}
    /**
     * Like the other callbacks this defaults to a no-op, so face tracker errors go unseen unless
     * it is overridden.
     */
    default void onFaceTrackerError(AnuraError error){}
    /**
     * Called by the {@link FaceTrackerPipe} once a list of face is detected.
     */
    default void onFaceDetected(@NonNull List<String> faces){}

    /**
     * This is called when no face is detected.
     */
    default void onNoFaceDetected(){}
    /**
     * Reports the liveness states detected for each face.
     */
    default void onLiveness(@NonNull Map<String, List<LivenessState>> livenessByFace){}

    /**
     * Each face id maps to a list, so one face can report several of these states.
     */
    enum LivenessState {
        BLINK,
        SMILE,
        BROW
    }

}
