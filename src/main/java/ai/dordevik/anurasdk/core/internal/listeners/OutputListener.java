/*
 * Callbacks a downstream module gets from a VideoSourceImpl: each frame, the connect with the
 * source itself, and the disconnect with only the source's name. All are no-ops by default.
 */
package ai.dordevik.anurasdk.core.internal.listeners;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.internal.VideoSourceImpl;

import androidx.annotation.NonNull;

public interface OutputListener {
    default void onFrameReceived(@NonNull final AnuraVideoFrame frame) {
    }

    default void outputConnected(@NonNull final VideoSourceImpl source) {
    }

    default void outputDisconnected(@NonNull String outputName) {
    }
}
