/*
 * Receives frame-rate reports, integer state changes and captured frame buffers with their size
 * and nanosecond timestamp.
 */
package ai.dordevik.anurasdk.camera;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public interface CameraAdapterListener {
    void onFrameRateEvent(float frameRate);

    void onStateChange(int state);

    void onVideoFrameCaptured(@NonNull ByteBuffer buffer, int width, int height, long timestampNs);
}
