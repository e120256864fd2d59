/*
 * Updates the Camera2Adapter's device reference, session reference and state as the camera device
 * opens, closes, disconnects or fails. On an error it closes the device and asks fpsRangePicker
 * for the next frame-rate range. If there is one, it reopens and restarts the camera at that
 * range. Repeated errors therefore step through the ranges until none is left, and the state then
 * ends at ERROR_STATE.
 */
package ai.dordevik.anurasdk.camera.internal;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.hardware.camera2.CameraDevice;
import android.util.Range;

import androidx.annotation.NonNull;

public final class DeviceStateCallback extends CameraDevice.StateCallback {
    public final Camera2Adapter camera;

    public DeviceStateCallback(Camera2Adapter camera) {
        this.camera = camera;
    }

    @Override
    public void onOpened(@NonNull CameraDevice cameraDevice) {
        AnuLogUtil.d("d", "Camera: " + camera.cameraId + " onOpened!");
        camera.cameraDevice = cameraDevice;
        camera.setState(CameraAdapter.OPENED_STATE);
    }

    @Override
    public void onClosed(@NonNull CameraDevice camera) {
        // Only the device the adapter currently holds is acted on, so a late callback from an
        // earlier device cannot clear a newer device's references.
        if (this.camera.cameraDevice == camera) {
            AnuLogUtil.d("d", "Camera: " + this.camera.cameraId + " onClose!");
            this.camera.cameraDevice = null;
            this.camera.captureSession = null;
            this.camera.setState(CameraAdapter.CLOSED_STATE);
        }
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        AnuLogUtil.d("d", "Camera: " + this.camera.cameraId + " onDisconnected!");
        if (this.camera.cameraDevice == camera) {
            this.camera.cameraDevice = null;
            this.camera.captureSession = null;
            // The state moves through CLOSED_STATE before it ends at ERROR_STATE.
            this.camera.setState(CameraAdapter.CLOSED_STATE);
            this.camera.setState(CameraAdapter.ERROR_STATE);
        }
        // The reported device is closed even when it is not the one the adapter holds.
        camera.close();
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int errorCode) {
        AnuLogUtil.d("d", "CameraId Opened: " + this.camera.cameraId + " onError! cameraDevice with Error: " + camera.getId());
        AnuLogUtil.d("d", "Error: " + errorCode);
        AnuLogUtil.e("d", "Camera Error: Failed to open at FPS range:" + this.camera.targetFpsRange);
        this.camera.stop();
        this.camera.cameraDevice = null;
        camera.close();
        this.camera.setState(CameraAdapter.CLOSED_STATE);
        FpsRangePicker.CameraFpsRange fpsRange = this.camera.fpsRangePicker.getNextTargetFpsRangeIfAvailable();
        // A null pick leaves targetFpsRange null, which falls through to the final else and
        // ERROR_STATE. Otherwise the picker's bounds are copied into a new Range.
        this.camera.targetFpsRange = fpsRange == null ? null : new Range<>(fpsRange.getLower(), fpsRange.getUpper());
        if (this.camera.targetFpsRange != null) {
            // Retry opening the camera with the next available FPS range
            AnuraError error = this.camera.open(this.camera.videoFormat, this.camera.listener);
            // A failed reopen or a failed start both end in ERROR_STATE. No further range is tried
            // from here unless the device reports another error.
            if (error == AnuraError.Core.OK) {
                if (this.camera.start() != AnuraError.Core.OK) {
                    this.camera.setState(CameraAdapter.ERROR_STATE);
                }
            } else {
                this.camera.setState(CameraAdapter.ERROR_STATE);
            }
        } else {
            this.camera.setState(CameraAdapter.ERROR_STATE);
        }
    }
}
