/*
 * When a capture session is configured, fills the adapter's requestBuilder with capture controls
 * and starts a repeating request. That request reports through captureCallback on cameraHandler
 * and sets PREVIEWING_STATE. It needs requestBuilder to exist already. When the current session
 * closes, the state becomes PREVIEWING_STOPPED, and then OPENED_STATE if the device is still open.
 * A configuration failure is only logged and leaves state and references unchanged.
 */
package ai.dordevik.anurasdk.camera.internal;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Adapter camera;

    public SessionStateCallback(Camera2Adapter camera) {
        this.camera = camera;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        AnuLogUtil.d("d", "Camera: " + this.camera.cameraId + " session onConfigured!");
        // The session is stored first so that onClosed, and the failure path below, can recognise
        // it as the current one.
        this.camera.captureSession = session;

        // The AE and AWB locks are released so exposure and white balance keep adjusting. Each
        // setIfAvailable call pairs a characteristic that lists supported values with the request
        // key and value to apply.
        this.camera.checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_LOCK, false);
        this.camera.checkAndSetCaptureRequest(CaptureRequest.CONTROL_AWB_LOCK, false);
        this.camera.setIfAvailable(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY);
        this.camera.setIfAvailable(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL);
        this.camera.setIfAvailable(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES, CaptureRequest.EDGE_MODE, CaptureRequest.EDGE_MODE_OFF);

        this.camera.setIfAvailable(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
        // CONTROL_MODE_USE_SCENE_MODE makes the device follow CONTROL_SCENE_MODE, which was set to
        // face priority above.
        this.camera.setIfAvailable(CameraCharacteristics.CONTROL_AVAILABLE_MODES, CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_USE_SCENE_MODE);
        this.camera.setIfAvailable(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
        this.camera.setIfAvailable(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        this.camera.checkAndSetCaptureRequest(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_RECORD);
        this.camera.setIfAvailable(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES, CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE, CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_OFF);
        this.camera.setIfAvailable(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES, CaptureRequest.HOT_PIXEL_MODE, CaptureRequest.HOT_PIXEL_MODE_OFF);
        this.camera.setIfAvailable(CameraCharacteristics.SHADING_AVAILABLE_MODES, CaptureRequest.SHADING_MODE, CaptureRequest.SHADING_MODE_OFF);

        // With no target range, CONTROL_AE_TARGET_FPS_RANGE keeps whatever the builder already
        // holds.
        if (this.camera.targetFpsRange != null) {
            this.camera.checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.camera.targetFpsRange);
        }

        // build() takes a snapshot of the builder, so later builder changes take effect only once
        // another request is submitted.
        CaptureRequest request = this.camera.requestBuilder.build();
        if (this.camera.captureSession != null) {
            try {
                this.camera.captureSession.setRepeatingRequest(request, this.camera.captureCallback, this.camera.cameraHandler);
                this.camera.setState(CameraAdapter.PREVIEWING_STATE);
            } catch (CameraAccessException e) {
                this.camera.setState(CameraAdapter.CLOSED_STATE);
                this.camera.captureSession = null;
                AnuLogUtil.e("d", e);
            }
        }
    }

    @Override
    public void onClosed(@NonNull CameraCaptureSession session) {
        if (this.camera.captureSession == session) {
            this.camera.captureSession = null;
            // PREVIEWING_STOPPED is always set first. If the device had already closed,
            // DeviceStateCallback.onClosed has nulled captureSession, so this whole branch is
            // skipped.
            this.camera.setState(CameraAdapter.PREVIEWING_STOPPED);
            if (this.camera.cameraDevice != null) {
                this.camera.setState(CameraAdapter.OPENED_STATE);
            }
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        AnuLogUtil.d("d", "Camera: " + this.camera.cameraId + " session onConfigureFailed!");
    }
}
