/*
 * Deprecated hook whose two callbacks have empty defaults, so an implementer overrides only the
 * one it needs.
 */
package ai.dordevik.anurasdk.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

@Deprecated(since = "2.4.0", forRemoval = true)
public interface CameraAdapterEnhancement {
    default void onConfigureCamera(@NonNull CaptureRequest.Builder builder) {
    }

    default void onYuvAvailable(byte[] yuvData, int width, int height, long timestampNs) {
    }
}
