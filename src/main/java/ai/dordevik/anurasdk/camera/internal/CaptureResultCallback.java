/*
 * Copies the exposure, sensitivity, frame-timing and colour-gain values that the camera reports
 * with each completed frame onto the shared Camera2Adapter, so those adapter fields hold the
 * latest readings. Partial results are received but ignored.
 */
package ai.dordevik.anurasdk.camera.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.RggbChannelVector;

import androidx.annotation.NonNull;

public final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Adapter camera;

    public CaptureResultCallback(Camera2Adapter camera) {
        this.camera = camera;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                   @NonNull CaptureRequest request,
                                   @NonNull TotalCaptureResult result) {
        // Each key is checked for null before it is assigned because a result may leave any key
        // out. A missing key keeps the previous frame's value rather than clearing it.
        if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
            this.camera.iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
        }

        if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
            this.camera.exposureDuration = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        }

        if (result.get(CaptureResult.SENSOR_FRAME_DURATION) != null) {
            this.camera.frameDuration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
        }

        if (result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION) != null) {
            this.camera.aeCompensation = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        }

        if (result.get(CaptureResult.COLOR_CORRECTION_GAINS) != null) {
            RggbChannelVector colorCorrectionGains = result.get(CaptureResult.COLOR_CORRECTION_GAINS);
            if (colorCorrectionGains != null) {
                // Once a frame reports gains, rgbGainSupported is set to true, and nothing here
                // sets it back to false.
                this.camera.rgbGainSupported = true;
                this.camera.currentGains = colorCorrectionGains;
                // The first gains seen become defaultGains and are not replaced by this callback.
                // currentGains follows every later frame.
                if (this.camera.defaultGains == null) {
                    this.camera.defaultGains = colorCorrectionGains;
                }
            }
        }
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                    @NonNull CaptureRequest request,
                                    @NonNull CaptureResult partialResult) {
    }
}
