/*
 * Drives one Android Camera2 device through an open, start, stop and close cycle and turns each
 * captured YUV_420_888 frame into a 4-byte-per-pixel RGBA or BGRA buffer for a listener. open()
 * picks a camera, derives ISO, exposure and frame-rate ranges from hardware characteristics
 * narrowed by configuration values, creates an ImageReader, opens the device on a private
 * background HandlerThread and then blocks on the StateTracker until OPENED_STATE is reported
 * through setState. start() builds the preview request and session and blocks in the same way for
 * PREVIEWING_STATE. The exposure, white-balance and color setters all edit the shared
 * requestBuilder and reissue the repeating request, so they require the previewing state. Frames
 * arrive on callbackHandler, where onImageAvailable rotates, mirrors and converts them before
 * handing them on.
 */
package ai.dordevik.anurasdk.camera.internal;

import ai.dordevik.anurasdk.camera.CameraAdapter;
import ai.dordevik.anurasdk.camera.CameraAdapterEnhancement;
import ai.dordevik.anurasdk.camera.CameraAdapterListener;
import ai.dordevik.anurasdk.camera.OnYuvAvailableListener;
import ai.dordevik.anurasdk.config.CameraConfiguration;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.output.state.StateTracker;
import ai.dordevik.anurasdk.output.mockcamera.Camera2Capability;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.AnuraYUVUtil;
import ai.dordevik.anurasdk.utils.Helpers;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.RggbChannelVector;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Camera adapter built on the Camera2 API.
 */

public final class Camera2Adapter implements CameraAdapter {
    /**
     * Log tag passed to each AnuLogUtil call in this class.
     */
    private static final String TAG = "d";

    /**
     * Handler that runs the ImageReader frame callback set up in openInternal, so onImageAvailable
     * and the listener's frame events run here and not on the camera thread. It comes from the
     * core's camera worker unless the four-argument constructor is given one, and closeCamera
     * drops its queued messages.
     */
    public final Handler callbackHandler;
    // Camera ID
    public String cameraId;
    /**
     * Supplies the camera id, flip, rotation, ISO and exposure limits and the minimum frame rate;
     * openInternal writes the chosen camera id back into it.
     */
    public final CameraConfiguration configuration;

    // State
    public volatile int state;
    /**
     * Receives state changes, frame-rate events and converted frames. closeCamera sets it to null,
     * so each open() must pass a listener again.
     */
    public CameraAdapterListener listener;
    /**
     * Set by open(); its size sizes the ImageReader, its frequency is the fps target and the
     * frame-duration fallback, and its color formats pick the converter for every frame.
     */
    public VideoFormat videoFormat;
    /**
     * Shared with the threads blocked in waitForState; setState writes the new state into it and
     * wakes them under its lock.
     */
    public final StateTracker stateTracker;
    /**
     * Gives the Context for system services and the default callback handler.
     */
    public Core core;
    /**
     * Receives the preprocessed YUV bytes of each frame before the converted frame goes to the
     * listener.
     */
    public OnYuvAvailableListener yuvListener;
    /**
     * Gets the same YUV bytes as yuvListener, right after it.
     */
    public CameraAdapterEnhancement enhancement;

    /**
     * Frame rate range.
     */
    public Range targetFpsRange;

    // Constant for state machine
    public static final int STATE_INITIAL = 0;

    // Camera management object
    public CameraManager cameraManager;

    /**
     * Characteristics of the camera that findBestCameraId stopped on, or of the last id it
     * examined when nothing matched. setIfAvailable reads supported modes from it and openInternal
     * reads the hardware ranges.
     */
    public CameraCharacteristics characteristics;

    // Camera's device level
    public int deviceLevel;
    // Front or back
    public int lensFacing = CameraCharacteristics.LENS_FACING_FRONT;

    // Support RGBA output
    public AnuraYUVUtil yuvUtil;

    // Camera device
    public CameraDevice cameraDevice;
    /**
     * Passed to openCamera and run on cameraHandler; it is built with a reference to this adapter.
     */
    public final DeviceStateCallback deviceStateCallback = new DeviceStateCallback(this);

    // Looper
    public HandlerThread backgroundThread;
    /**
     * Handler on backgroundThread's looper; openCamera, session creation and the repeating
     * requests dispatch their callbacks to it.
     */
    public Handler cameraHandler;

    // Camera session
    public CameraCaptureSession captureSession;

    // Capture frame callback and I/O buffer
    public final CaptureResultCallback captureCallback = new CaptureResultCallback(this);
    /**
     * Holds at most two YUV_420_888 images at the unrotated videoFormat size; its surface is a
     * target of every preview request and part of the session.
     */
    public ImageReader imageReader;
    /**
     * Optional on-screen target; when null the session and request use the ImageReader surface
     * alone.
     */
    public final Surface previewSurface;
    // Video frame
    public Image currentImage;

    // Output frame buffer, 4 bytes per pixel
    public ByteBuffer outputBuffer = null;

    // Camera Capability
    public Camera2Capability capability;

    /**
     * Target camera iso range.
     */
    public Range isoRange;
    /**
     * Target camera exposure duration range.
     */
    public Range exposureRange;
    /**
     * Hardware AE compensation range, reread on each open; when null or equal to [0, 0]
     * setAECompensation refuses.
     */
    public Range aeCompensationRange;
    // Target current value
    /**
     * Current camera exposure duration, SENSOR_EXPOSURE_TIME.
     * Use -1 as unknown.
     */
    public long exposureDuration;
    /**
     * Current camera ISO.
     * Use -1 as unknown.
     */
    public int iso;
    /**
     * Frame duration in nanoseconds, -1 while unknown; setISOAndExposureDuration then derives one
     * from the target frame rate.
     */
    public long frameDuration;
    /**
     * Current camera AE Compensation, -1 as unknown.
     */
    public int aeCompensation;

    // Orientation of the camera
    public int cachedRotation = -1;

    // Frame rate monitor
    public long frameCount;
    /**
     * Timestamp of the first frame since start(), -1 until a frame arrives; together with
     * frameCount it gives the average frame rate.
     */
    public long firstTimestamp = -1;
    // Camera RGB gains
    public RggbChannelVector currentGains = new RggbChannelVector(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * Unity gains; resetISOAndExposureDuration makes currentGains refer to this same object.
     */
    public RggbChannelVector defaultGains = new RggbChannelVector(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * While false, setColorCorrectionGains returns ERROR without touching the request.
     */
    public boolean rgbGainSupported = false;

    /**
     * Manual rotation in degrees; a negative value makes onImageAvailable derive the rotation from
     * display and sensor orientation instead.
     */
    public int cameraRotate = -1;
    /**
     * With ADJUST_CAMERA_FLIP_AUTO mirroring follows the lens facing; ADJUST_CAMERA_FLIP_FLIP
     * forces mirroring and any other value turns it off.
     */
    public int cameraFlip = ADJUST_CAMERA_FLIP_AUTO;

    // Frame rate related
    public FpsRangePicker fpsRangePicker;

    /**
     * Records the new state on the adapter and on the tracker, wakes threads waiting for exactly
     * that state, then reports it to the listener.
     */
    public void setState(final int updatedState) {
        state = updatedState;
        // Wake up a thread waiting for this state
        Integer current = stateTracker.currentState = updatedState;
        // Waiters for a different state stay blocked; only a transition to the awaited state
        // notifies them.
        synchronized (stateTracker.lock) {
            if (stateTracker.awaitedState == current) {
                stateTracker.lock.notifyAll();
            }
        }
        // The listener is null before open() and after closeCamera, so state changes in those
        // windows are recorded but not reported.
        if (listener != null) {
            listener.onStateChange(updatedState);
        }
    }

    @Override
    public void adjustCameraFlip(int flip) {
        cameraFlip = flip;
    }

    /**
     * A rotation of 0 or more takes effect on the next frame and bypasses cachedRotation; a
     * negative value goes back to the derived, cached rotation.
     */
    @Override
    public void adjustCameraRotate(int rotate) {
        cameraRotate = rotate;
    }

    /**
     * Reads SENSOR_ORIENTATION afresh for cameraId instead of using the cached characteristics;
     * returns 0 when the camera cannot be accessed.
     */
    public int getSensorOrientation() {
        int result = 0;
        try {
            CameraCharacteristics characteristics = cameraManager
                    .getCameraCharacteristics(cameraId);
            result = characteristics
                    .get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (CameraAccessException cae) {
            AnuLogUtil.e(TAG, cae);
        }
        return result;
    }

    /**
     * Builds a TEMPLATE_PREVIEW request into the shared requestBuilder, asks for a session whose
     * SessionStateCallback runs on cameraHandler, then blocks until the state becomes
     * PREVIEWING_STATE, returning ERROR if the wait fails.
     */
    public AnuraError startCameraPreviewSession() {
        AnuLogUtil.d(TAG, "startCameraPreviewSession");
        try {
            requestBuilder = cameraDevice
                    .createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The request targets and the session's surface list are built from the same surfaces,
            // because Camera2 rejects a request whose target is not part of its session.
            if (previewSurface != null) {
                requestBuilder.addTarget(previewSurface);
            }
            requestBuilder.addTarget(imageReader.getSurface());
            List<Surface> surfaces = new ArrayList<>();
            if (previewSurface != null) {
                surfaces.add(previewSurface);
            }
            surfaces.add(imageReader.getSurface());

            cameraDevice
                    .createCaptureSession(surfaces, new SessionStateCallback(this),
                            cameraHandler);
        } catch (CameraAccessException | NullPointerException cae) {
            AnuLogUtil.e(TAG, cae);
            return AnuraError.Core.ERROR;
        }
        // Wait until the preview session is running
        return stateTracker.waitForState(PREVIEWING_STATE) ?
                AnuraError.Core.OK :
                AnuraError.Core.ERROR;
    }

    /**
     * Runs on callbackHandler for each new image. acquireLatestImage discards older queued images,
     * so only the newest frame is processed. The image is kept in currentImage for getCurrentImage
     * and is closed here only when no listener is set.
     */
    public final void onImageAvailable(VideoFormat videoFormat, ImageReader imageReader) {
        try {
            currentImage = imageReader.acquireLatestImage();
        } catch (IllegalStateException ise) {
            AnuLogUtil.e(TAG, "Error Acquiring latest image.",
                    ise);
            currentImage = null;
        }

        if (currentImage != null) {
            // Statistics
            frameCount++;
            // Timestamps are camera nanoseconds, so the frame-rate estimate uses sensor time, not
            // wall-clock time.
            long timeNs = currentImage.getTimestamp();
            if (firstTimestamp < 0) {
                firstTimestamp = timeNs;
            }
            if (listener != null) {
                // Skipped while no time has passed, which avoids dividing by zero. Example: 31
                // frames with the last one 1,000,000,000 ns after the first gives 30.0 fps, as 30
                // intervals lie between them.
                if (firstTimestamp != timeNs) {
                    listener.onFrameRateEvent(
                            (frameCount - 1) * 1000000000.f / (float) (timeNs -
                                    firstTimestamp));
                }
                long time = System.currentTimeMillis();

                // This flag only tells preHandleYUV420 to mirror. Example: cameraFlip AUTO on a
                // back lens gives false, while cameraFlip FLIP gives true on either lens.
                boolean isFrontCamera = false;
                if (cameraFlip != ADJUST_CAMERA_FLIP_AUTO) {
                    isFrontCamera = cameraFlip == ADJUST_CAMERA_FLIP_FLIP;
                } else {
                    isFrontCamera = lensFacing ==
                            CameraCharacteristics.LENS_FACING_FRONT;
                }
                int rotation = 0;

                // Rotation comes from cameraRotate when it is 0 or more, otherwise from the cached
                // value, and is computed only when nothing is cached.
                if (cameraRotate < 0) {
                    // The derived rotation is cached after the first frame and cleared in
                    // closeCamera, so a display rotation made during streaming is not seen until
                    // the camera is reopened.
                    if (cachedRotation < 0) {
                        WindowManager wm = (WindowManager)
                                core.getContext().getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        int deviceRotation = display.getRotation();
                        int degrees = 0;
                        // Converts the display's Surface rotation constant into degrees; an
                        // unmatched value leaves 0.
                        switch (deviceRotation) {
                            case Surface.ROTATION_0:
                                degrees = 0;
                                break;
                            case Surface.ROTATION_90:
                                degrees = 90;
                                break;
                            case Surface.ROTATION_180:
                                degrees = 180;
                                break;
                            case Surface.ROTATION_270:
                                degrees = 270;
                                break;
                        }
                        int sensorOrientation = getSensorOrientation();
                        if (lensFacing ==
                                CameraCharacteristics.LENS_FACING_FRONT) {
                            // Front lens example: sensor 270 and display 0 gives (360 - 270) % 360
                            // = 90; sensor 270 and display 90 gives (360 - 0) % 360 = 0.
                            rotation =
                                    (360 - (sensorOrientation + degrees) % 360) %
                                            360;
                        } else {
                            // Back lens example: sensor 90 and display 0 gives 90; sensor 90 and
                            // display 270 gives (90 - 270 + 360) % 360 = 180.
                            rotation =
                                    (sensorOrientation - degrees + 360) % 360;
                        }
                        cachedRotation = rotation;
                    } else {
                        rotation = cachedRotation;
                    }
                } else {
                    rotation = cameraRotate;
                }

                int dstWidth = currentImage.getWidth();
                int dstHeight = currentImage.getHeight();

                // A quarter turn swaps the output dimensions; a 640x480 image rotated 90 degrees
                // is delivered as 480x640.
                if (rotation == 90 || rotation == 270) {
                    dstWidth = currentImage.getHeight();
                    dstHeight = currentImage.getWidth();
                }

                // The buffer is allocated once, from the first frame's dimensions, e.g. 480 x 640
                // x 4 = 1,228,800 bytes, and reused until closeCamera sets it to null.
                if (outputBuffer == null) {
                    outputBuffer = ByteBuffer
                            .allocate(dstWidth * dstHeight * 4);
                }
                // The converters below and the YUV hooks are told the output is dstWidth by
                // dstHeight, the rotated size.
                byte[] yuvBytes = yuvUtil
                        .preHandleYUV420(currentImage, isFrontCamera, rotation);

                // BGRA output with a YUV source uses the BGRA converter and with another source
                // the RGBA one; RGBA output reverses both choices, so a non-YUV source swaps the
                // channel order.
                if (videoFormat.getColorFormat() == VideoFormat.ColorFormat.BGRA) {
                    if (videoFormat.getSrcYUVFormat() == VideoFormat.YUVFormat.YUV) {
                        AnuraYUVUtil
                                .yuv420ToBGRA(yuvBytes, outputBuffer.array(),
                                        dstWidth, dstHeight,
                                        false, 0);
                    } else {
                        AnuraYUVUtil
                                .yuv420ToRGBA(yuvBytes, outputBuffer.array(),
                                        dstWidth, dstHeight,
                                        false, 0);
                    }
                } else {
                    if (videoFormat.getSrcYUVFormat() == VideoFormat.YUVFormat.YUV) {
                        AnuraYUVUtil
                                .yuv420ToRGBA(yuvBytes, outputBuffer.array(),
                                        dstWidth, dstHeight,
                                        false, 0);
                    } else {
                        AnuraYUVUtil
                                .yuv420ToBGRA(yuvBytes, outputBuffer.array(),
                                        dstWidth, dstHeight,
                                        false, 0);
                    }
                }

                // Both hooks get the same yuvBytes array, and the listener gets the RGBA frame
                // after them.
                if (yuvListener != null) {
                    yuvListener
                            .onYuvAvailable(yuvBytes, dstWidth, dstHeight,
                                    currentImage.getTimestamp());
                }

                if (enhancement != null) {
                    enhancement
                            .onYuvAvailable(yuvBytes, dstWidth, dstHeight,
                                    currentImage.getTimestamp());
                }
                // The same outputBuffer object is passed on every frame, so its contents are
                // overwritten by the next one.
                listener.onVideoFrameCaptured(outputBuffer, dstWidth, dstHeight,
                        currentImage.getTimestamp());

            } else {
                currentImage.close();
            }

        }
    }

    /**
     * Refuses only when already CLOSED; from any other state, including the initial one, it
     * releases the YUV helper and runs closeCamera.
     */
    @Override
    public AnuraError close() {
        if (state == CLOSED_STATE) {
            AnuLogUtil.e(TAG, "Camera " + cameraId + " is already closed.");
            return AnuraError.Core.ERROR;
        } else {
            if (yuvUtil != null) {
                yuvUtil.close();
            }
            closeCamera();
            return AnuraError.Core.OK;
        }
    }

    @Override
    public int getAECompensation() {
        return aeCompensation;
    }

    @Override
    public CameraConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Image getCurrentImage() {
        return currentImage;
    }

    @Override
    public long getExposureDuration() {
        return exposureDuration;
    }

    @Override
    public int getISO() {
        return iso;
    }

    @Override
    public Range getISORange() {
        return isoRange;
    }

    @Override
    public RggbChannelVector getRGBGains() {
        return currentGains;
    }

    /**
     * Allowed only while previewing. CONTROL_AE_LOCK is set only if the camera lists that key, and
     * the whole current request is reissued as the repeating request; any exception becomes ERROR.
     */
    @Override
    public AnuraError lockExposure(boolean enabled) {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG,
                    "Can not " + (enabled ? "lock" : "unlock") +
                            " exposure in wrong state: " + state);
            return AnuraError.Core.ERROR;
        }
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_LOCK, enabled);
        try {
            captureSession
                    .setRepeatingRequest(requestBuilder.build(), captureCallback,
                            cameraHandler);
        } catch (Exception e) {
            AnuLogUtil.e(TAG,
                    "Can not " + (enabled ? "lock" : "unlock") + " exposure: " +
                            e.getMessage(), e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    /**
     * Returns OK without changing the capture request.
     */
    @Override
    public AnuraError lockFocus(boolean enabled) {
        return AnuraError.Core.OK;
    }

    /**
     * Same flow as lockExposure, using CONTROL_AWB_LOCK.
     */
    @Override
    public AnuraError lockWhiteBalance(boolean enabled) {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG,
                    "Can not " + (enabled ? "lock" : "unlock") +
                            " white balance in wrong state: " + state);
            return AnuraError.Core.ERROR;
        }
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AWB_LOCK, enabled);
        try {
            captureSession
                    .setRepeatingRequest(requestBuilder.build(), captureCallback,
                            cameraHandler);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, "Can not " + (enabled ? "lock" : "unlock") +
                    " white balance: " + e.getMessage(), e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    /**
     * Allowed from the initial or closed state. A new AnuraYUVUtil is created each time because
     * close() closes the previous one.
     */
    @Override
    public AnuraError open(VideoFormat videoFormat,
                           CameraAdapterListener listener) {
        if (state == STATE_INITIAL ||
                state == CLOSED_STATE) {
            this.videoFormat = videoFormat;
            this.listener = listener;
            yuvUtil = new AnuraYUVUtil();
            return openInternal(videoFormat);
        } else {
            AnuLogUtil.e(TAG, "Camera " + cameraId + " is already opened");
            return AnuraError.Core.ERROR;
        }
    }

    /**
     * Puts control, white balance and exposure back into auto modes, using the first supported
     * mode when the preferred one is not listed, sets AE compensation to 0 and reissues the
     * request.
     */
    @Override
    public AnuraError resetISOAndExposureDuration() {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG, "Can't set exposure and ISO in wrong state: " +
                    state);
            return AnuraError.Core.ERROR;
        }
        currentGains = defaultGains;
        setIfAvailable(CameraCharacteristics.CONTROL_AVAILABLE_MODES,
                CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        setIfAvailable(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES,
                CaptureRequest.CONTROL_AWB_MODE,
                CameraMetadata.CONTROL_AWB_MODE_AUTO);
        setIfAvailable(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES,
                CaptureRequest.CONTROL_AE_MODE,
                CameraMetadata.CONTROL_AE_MODE_ON);
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                0);

        try {
            captureSession.setRepeatingRequest(requestBuilder.build(),
                    captureCallback, cameraHandler);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, "Can not set exposure and ISO: " + e.getMessage(),
                    e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    /**
     * Refuses when aeCompensation is still -1 or the hardware range is missing or [0, 0], and
     * returns OK without a new request when the value equals aeCompensation.
     */
    @Override
    public AnuraError setAECompensation(int compensation) {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG, "Can't set exposure duration in wrong state: " +
                    state);
            return AnuraError.Core.ERROR;
        }
        if (aeCompensation == -1 ||
                aeCompensationRange == null ||
                aeCompensationRange.equals(new Range<>(0, 0))) {
            AnuLogUtil.e(TAG, "Hardware is not able to set AE compensation!");
            return AnuraError.Core.ERROR;
        }

        if (compensation == aeCompensation) {
            return AnuraError.Core.OK;
        }
        // Auto exposure is switched on and locked before the compensation is applied; the value is
        // clamped to the hardware range, so with a range of [-12, 12] a request of 20 becomes 12.
        setIfAvailable(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES,
                CaptureRequest.CONTROL_AE_MODE,
                CameraMetadata.CONTROL_AE_MODE_ON);
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_LOCK, true);
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                (Integer) aeCompensationRange.clamp(compensation));
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(),
                    captureCallback, cameraHandler);
        } catch (Exception e) {
            AnuLogUtil
                    .e(TAG, "Can not set AE compensation: " + e.getMessage(),
                            e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    /**
     * Locks auto exposure, switches auto white balance off and sets transform-matrix color
     * correction before applying the gains. A key the camera does not list is skipped by
     * checkAndSetCaptureRequest, yet the call still returns OK.
     */
    @Override
    public AnuraError setColorCorrectionGains(float red, float greenEven,
                                        float greenOdd, float blue) {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG, "Can't set exposure duration in wrong state: " +
                    state);
            return AnuraError.Core.ERROR;
        }
        if (!rgbGainSupported) {
            AnuLogUtil.e(TAG, "Hardware is not able to set RGB gains!");
            return AnuraError.Core.ERROR;
        }
        RggbChannelVector change =
                new RggbChannelVector(red, greenEven, greenOdd, blue);
        // Pause auto
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_LOCK, true);
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AWB_MODE,
                CameraMetadata.CONTROL_AWB_MODE_OFF);
        checkAndSetCaptureRequest(CaptureRequest.COLOR_CORRECTION_MODE,
                CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
        checkAndSetCaptureRequest(CaptureRequest.COLOR_CORRECTION_GAINS,
                change);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(),
                    captureCallback, cameraHandler);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, "Can not set color correction: " + e.getMessage(),
                    e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    @Override
    public void setEnhancementInterface(CameraAdapterEnhancement enhancement) {
        this.enhancement = enhancement;
    }

    /**
     * Refuses while iso or exposureDuration is still -1 and returns OK without a new request when
     * both match the current values.
     */
    @Override
    public AnuraError setISOAndExposureDuration(int iso, long exposureDuration) {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG, "Can't set exposure duration in wrong state: " +
                    state);
            return AnuraError.Core.ERROR;
        }
        if (this.iso == -1 || this.exposureDuration == -1) {
            AnuLogUtil.e(TAG, "Hardware is not able to set ISO or exposure time!");
            return AnuraError.Core.ERROR;
        }
        if (iso == this.iso &&
                exposureDuration == this.exposureDuration) {
            return AnuraError.Core.OK;
        }

        // The direction is decided from the raw arguments before clamping, against the current ISO
        // and exposure fields.
        boolean isAdjustUp = iso > this.iso ||
                exposureDuration > this.exposureDuration;

        // The ISO is clamped to the narrowed isoRange; with no range the value stays as given and
        // is never treated as being at its minimum.
        boolean isIsoAtMin;
        if (isoRange != null) {
            iso = (int) Helpers.clampValue(iso, ((Integer)
                            isoRange.getLower()),
                    ((Integer) isoRange.getUpper()));
            isIsoAtMin = iso <= (Integer) isoRange.getLower();
        } else {
            AnuLogUtil.w(TAG, "Can't get device ISO range.");
            isIsoAtMin = false;
        }

        // Likewise the exposure is clamped, and without a range it never counts as being at its
        // maximum.
        boolean isExpoAtMax;
        if (exposureRange != null) {
            exposureDuration = (long) Helpers
                    .clampValue(exposureDuration, ((Long) exposureRange.getLower
                            ()), ((Long) exposureRange.getUpper()));
            isExpoAtMax = exposureDuration >= (Long) exposureRange.getUpper();
        } else {
            AnuLogUtil.w(TAG, "Can't get device exposure duration range.");
            isExpoAtMax = false;
        }

        // Auto exposure is locked and turned off, so the sensor values set below are used
        // directly.
        checkAndSetCaptureRequest(CaptureRequest.CONTROL_AE_LOCK, true);
        setIfAvailable(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES,
                CaptureRequest.CONTROL_AE_MODE,
                CameraMetadata.CONTROL_AE_MODE_OFF);
        // Only one value moves per call. Upward: exposure takes the new value while ISO stays at
        // the current field, or, once exposure is at its maximum, ISO takes the new value.
        // Example: current ISO 100 and 10 ms, request ISO 100 and 20 ms with a 33 ms maximum, sets
        // 20 ms and ISO 100.
        if (isAdjustUp) {
            if (!isExpoAtMax) {
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_EXPOSURE_TIME,
                        exposureDuration);
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_EXPOSURE_TIME,
                        exposureDuration);
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_SENSITIVITY,
                        this.iso);
            } else {
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_SENSITIVITY,
                        iso);
                AnuLogUtil.w(TAG, "Adjust ISO up because exposure time reaches max: " +
                        iso);
            }
        } else {
            // Downward: ISO takes the new value while exposure stays at the current field, or,
            // once ISO is at its minimum, exposure takes the new value.
            if (!isIsoAtMin) {
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_SENSITIVITY,
                        iso);
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_EXPOSURE_TIME,
                        this.exposureDuration);
            } else {
                checkAndSetCaptureRequest(CaptureRequest.SENSOR_EXPOSURE_TIME,
                        exposureDuration);
                AnuLogUtil.w(TAG, "Adjust Exposure down because ISO reaches " +
                        "min：" + exposureDuration);
            }
        }

        // With an unknown frame duration it is derived from the target rate by integer division;
        // 30 fps gives 1,000,000,000 / 30 = 33,333,333 ns.
        checkAndSetCaptureRequest(CaptureRequest.SENSOR_FRAME_DURATION,
                frameDuration == -1 ?
                        1000000000L / videoFormat.getFrequency() :
                        frameDuration);
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(),
                    captureCallback, cameraHandler);
        } catch (Exception e) {
            AnuLogUtil
                    .e(TAG, "Can not set ISO or exposure time: " + e.getMessage
                            (), e);
            return AnuraError.Core.ERROR;
        }
        return AnuraError.Core.OK;
    }

    @Override
    public void setOnYuvAvailableListener(OnYuvAvailableListener yuvAvailableListener) {
        this.yuvListener = yuvAvailableListener;
    }

    /**
     * Requires OPENED_STATE and resets the frame-rate statistics, so each preview run measures
     * from its own first frame.
     */
    @Override
    public AnuraError start() {
        if (state != OPENED_STATE) {
            AnuLogUtil.e(TAG, "Camera " + cameraId + " is not opened yet.");
            return AnuraError.Core.ERROR;
        } else {
            AnuLogUtil.d(TAG, "start");
            frameCount = 0;
            firstTimestamp = -1;
            return startCameraPreviewSession();
        }
    }

    /**
     * Aborts in-flight captures and closes the session; this method does not call setState.
     */
    @Override
    public AnuraError stop() {
        if (state != PREVIEWING_STATE) {
            AnuLogUtil.e(TAG, "Camera " + cameraId +
                    " is not in previewing state but " + state);
            return AnuraError.Core.ERROR;
        } else {
            try {
                if (captureSession != null) {
                    captureSession.abortCaptures();
                    captureSession.close();
                    captureSession = null;
                }
            } catch (Exception e) {
                AnuLogUtil.e(TAG, e);
                return AnuraError.Core.ERROR;
            }
            return AnuraError.Core.OK;
        }
    }

    /**
     * Creates the camera thread and handler, selects the camera, derives the ISO, exposure and fps
     * ranges, creates the ImageReader and opens the device. Each failure before openCamera returns
     * quits the thread again.
     */
    public AnuraError.Core openInternal(VideoFormat videoFormat) {
        AnuLogUtil.d(TAG, "openInternal");
        // A retry after a device error still has the earlier thread, which ends once its callback
        // returns.
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
        // Camera callbacks run on this thread, separate from callbackHandler, which handles
        // frames.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        Looper mAnuCamLooper = backgroundThread.getLooper();
        cameraHandler = new Handler(mAnuCamLooper);

        // Initialize camera capability
        final Context context = core.getContext();
        // The capability object supplies the request keys each camera lists, which
        // checkAndSetCaptureRequest consults.
        capability = new Camera2Capability(context);
        // Initialize camera id list
        capability.getCameraInfos();
        cameraManager = (CameraManager) core.getContext()
                .getSystemService(Context.CAMERA_SERVICE);

        // The configured or previously chosen id is passed in, and the result is written back to
        // the configuration under CAMERA_ID.
        cameraId = findBestCameraId(cameraId);
        configuration
                .setRuntimeParameter(CameraConfiguration.RuntimeKey.CAMERA_ID,
                        cameraId);
        AnuLogUtil.d(TAG,
                "Best fit camera id is: " + cameraId + " len facing: " + lensFacing +
                        " device level: " + deviceLevel);
        // A null id or characteristics means no camera was found or reading the list failed.
        if (cameraId == null || characteristics == null) {
            AnuLogUtil.e(TAG, "Failed to find camera!");
            quitBackgroundThread();
            return AnuraError.Core.ERROR;
        }
        int targetFps = videoFormat.getFrequency();
        AnuLogUtil.d(TAG, "setupRanges: targetFps:" + targetFps);

        // Get the hardware iso and exposure range
        if (isoRange == null) {
            isoRange = characteristics
                    .get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (isoRange != null) {
                AnuLogUtil.d(TAG, "Hardware ISO max: " + isoRange.getUpper() +
                        " - min: " + isoRange.getLower());

                isoRange = new Range<>(
                        Math.max(((Integer)
                                        (isoRange.getLower())),
                                configuration
                                        .getRuntimeParameterInt(CameraConfiguration.RuntimeKey.MIN_ISO)),
                        Math.min(((Integer)
                                        (isoRange.getUpper())),
                                configuration
                                        .getRuntimeParameterInt(CameraConfiguration.RuntimeKey.MAX_ISO)));

                AnuLogUtil.d(TAG, "ISO max: " + isoRange.getUpper() +
                        " - min: " + isoRange.getLower());
            }
        }

        // The exposure range is narrowed the same way in nanoseconds, with the configured int
        // limits widened to long, and is also kept across opens.
        if (exposureRange == null) {
            exposureRange = characteristics.get
                    (CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (exposureRange != null) {
                AnuLogUtil.d(TAG, "Hardware Exposure max: " + exposureRange
                        .getUpper() + " - min: " + exposureRange.getLower());

                exposureRange = new Range<>(
                        Math.max(((Long)
                                        (exposureRange.getLower())),
                                configuration
                                        .getRuntimeParameterInt(CameraConfiguration.RuntimeKey.MIN_EXPOSURE_TIME).longValue()),
                        Math.min(((Long)
                                        (exposureRange.getUpper())),
                                configuration
                                        .getRuntimeParameterInt(CameraConfiguration.RuntimeKey.MAX_EXPOSURE_TIME).longValue()));
                AnuLogUtil.d(TAG, "Exposure max: " + exposureRange.getUpper()
                        + " - min: " + exposureRange.getLower());
            }
        }

        // Unlike the ISO and exposure ranges, the AE compensation range is reread on every open.
        aeCompensationRange = characteristics
                .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        Rational aeStep =
                characteristics
                        .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        if (aeCompensationRange != null) {
            AnuLogUtil.d(TAG, "Hardware AE compensation max: " +
                    aeCompensationRange.getUpper() + " - min: " +
                    aeCompensationRange.getLower() +
                    " with step: " + aeStep.floatValue());
        }

        // The fps picker is built once from the hardware's target ranges, the configured minimum
        // rate and the video frequency; its choice becomes targetFpsRange.
        if (fpsRangePicker == null) {
            Range[] tempRange =
                    characteristics.get(CameraCharacteristics
                            .CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            int minFrameRate =
                    configuration
                            .getRuntimeParameterInt(CameraConfiguration.RuntimeKey.CAMERA_FRAME_RATE_MIN, CameraConfiguration.DEFAULT_CAMERA_FRAME_RATE_MIN);

            ArrayList<FpsRangePicker.CameraFpsRange> cameraFpsRanges =
                    new ArrayList<>();
            for (Range tempRAI : tempRange) {
                int lower = (Integer) tempRAI.getLower();
                int upper = (Integer) tempRAI.getUpper();
                cameraFpsRanges.add(new FpsRangePicker.CameraFpsRange(lower,
                        upper));
            }
            fpsRangePicker =
                    new FpsRangePicker(minFrameRate, targetFps, cameraFpsRanges);

            FpsRangePicker.CameraFpsRange pickRange =
                    fpsRangePicker.getTargetFpsRange();
            targetFpsRange =
                    pickRange != null ?
                            new Range<>(pickRange.getLower(),
                                    pickRange.getUpper()) :
                            null;

            AnuLogUtil.d(TAG, "setupRanges: targetFpsRange:" + targetFpsRange);
        }
        // With no usable range, opening reports CAMERA_NOT_SUPPORTED instead of a plain ERROR.
        if (targetFpsRange == null) {
            AnuLogUtil.e(TAG, "Failed to find a valid fps range.");
            quitBackgroundThread();
            return AnuraError.Core.CAMERA_NOT_SUPPORTED;
        }

        // The reader uses the unrotated video size; rotation is applied per frame in
        // onImageAvailable.
        imageReader = ImageReader
                .newInstance(videoFormat.getWidth(), videoFormat.getHeight(),
                        ImageFormat.YUV_420_888,
                        2);

        // The lambda captures the videoFormat argument, so frames are converted with the format
        // given to this open.
        imageReader.setOnImageAvailableListener(
                reader ->
                        onImageAvailable(videoFormat, reader), callbackHandler);

        try {
            // openCamera reports the result through deviceStateCallback on cameraHandler; an
            // exception here, for example a SecurityException without camera permission, quits the
            // thread and returns ERROR.
            cameraManager.openCamera(cameraId, deviceStateCallback, cameraHandler);
        } catch (Exception e) {
            AnuLogUtil.e(TAG, e.getMessage(), e);
            quitBackgroundThread();
            return AnuraError.Core.ERROR;
        }
        // Wait until the open() is completed
        if (stateTracker.waitForState(OPENED_STATE)) {
            return AnuraError.Core.OK;
        } else {
            AnuLogUtil.w(TAG, "The camera may not be opened!");
            return AnuraError.Core.WARNING;
        }
    }

    /**
     * Stops the looper after pending messages without joining, and clears both references so
     * closeCamera skips them.
     */
    private void quitBackgroundThread() {
        backgroundThread.quitSafely();
        backgroundThread = null;
        cameraHandler = null;
    }

    /**
     * Closes the device and waits for CLOSED_STATE before stopping the thread, because the
     * device's close callback is dispatched on that thread's looper. The thread is then quit and
     * joined, and its handler's pending messages are removed.
     */
    public void closeCamera() {
        AnuLogUtil.d(TAG, "Camera: " + cameraId + " is closing...");
        if (cameraDevice != null) {
            cameraDevice.close();
            stateTracker.waitForState(CLOSED_STATE);
            cameraDevice = null;
        }
        try {
            if (backgroundThread != null) {
                backgroundThread.quitSafely();
                backgroundThread.join();
                backgroundThread = null;
            }
            if (cameraHandler != null) {
                cameraHandler.removeCallbacksAndMessages(null);
                cameraHandler = null;
            }
        } catch (Exception e) {
            AnuLogUtil
                    .e(TAG, "Thread: " + backgroundThread.getName() +
                            "on error: " + e.getMessage(), e);
        }
        AnuLogUtil.d(TAG,
                "Camera : " + cameraId + " is closed with its thread shutdown");
        // The frame listener is removed before the reader is closed so that no frame callback is
        // queued for a closed reader.
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
            imageReader.close();
            imageReader = null;
        }
        // Clearing the rotation cache and buffer makes the next open recompute rotation and size.
        cachedRotation = -1;
        outputBuffer = null;
        // Clear the listener
        listener = null;
        // Drops frame callbacks already queued on callbackHandler so none reach onImageAvailable
        // after closing.
        callbackHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Walks the camera id list. With an explicit id it stops on a case-insensitive match and takes
     * that camera's facing; otherwise it stops on the first camera whose facing equals lensFacing,
     * which starts as front. Without a match it returns the last id examined, and the
     * characteristics field holds that camera's data.
     */
    public String findBestCameraId(final String cameraId) {
        String cId = null;
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                // 获取可用cameraId列表
                cId = id;
                // 获取相机的相关参数
                characteristics =
                        Objects.requireNonNull(
                                cameraManager.getCameraCharacteristics(id));
                int level = Objects.requireNonNull(
                        characteristics
                                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
                int facing = Objects.requireNonNull(
                        characteristics
                                .get(CameraCharacteristics.LENS_FACING));
                if (cameraId != null) {
                    if (cameraId.equalsIgnoreCase(id)) {
                        // Specifies the physical id
                        lensFacing = facing;
                        deviceLevel = level;
                        break;
                    }
                } else {
                    // depends on the lens facing
                    if (lensFacing == facing) {
                        deviceLevel = level;
                        break;
                    }
                }
            }
        } catch (CameraAccessException | NullPointerException cae) {
            AnuLogUtil.e(TAG, cae);
        }
        return cId;
    }

    /**
     * Sets the preferred mode if the characteristics list it, otherwise the first listed mode,
     * otherwise nothing. Example: AE modes [0, 1, 2] with 1 preferred sets 1; modes [0] with 1
     * preferred sets 0.
     */
    public void setIfAvailable(CameraCharacteristics.Key controlKey,
                                CaptureRequest.Key targetKey, int value) {
        AnuLogUtil.d(TAG, "setIfAvailable: key:" + controlKey.getName() +
                " | preferredMode: " + value);

        // Get supported modes
        int[] modes = (int[]) characteristics.get(controlKey);
        int anInt = -1;
        if (modes != null) {
            for (int mode : modes) {
                if (mode == value) {
                    anInt = value;
                    break;
                }
            }
        }
        if (anInt == -1) {
            if (modes != null && modes.length > 0) {
                anInt = modes[0]; // default to first available mode
            }
        }

        AnuLogUtil.d(TAG, "setIfAvailable: key:" + controlKey.getName() +
                " | preferredMode: " + value);
        if (anInt != -1) {
            AnuLogUtil.d(TAG, "setIfAvailable: key:" + controlKey.getName() +
                    " | preferredMode: " + value);
            requestBuilder.set(targetKey, anInt);
        }
    }

    // Preview request builder
    public CaptureRequest.Builder requestBuilder;

    /**
     * Sets the key only when the capability lists it as a request key for this camera; other keys
     * are logged and dropped without any error.
     */
    public void checkAndSetCaptureRequest(CaptureRequest.Key key,
                                           Object value) {
        List availableRequestKeys =
                capability.getAvailableRequestKeys(cameraId);
        AnuLogUtil.d(TAG,
                "checkAndSetCaptureRequest: key:" + key.getName() + "value: " +
                        value.toString());
        if (availableRequestKeys.contains(key)) {
            requestBuilder.set(key, value);
        }
    }

    /**
     * Takes the id, flip and rotation from the configuration and marks exposure, ISO, frame
     * duration and AE compensation as unknown with -1.
     */
    public Camera2Adapter(CameraConfiguration cameraConfig,
                   Core core,
                   Surface previewSurface) {
        this.configuration = cameraConfig;
        this.core = core;
        this.callbackHandler = core.getCameraWorker();
        stateTracker = new StateTracker();
        this.previewSurface = previewSurface;
        cameraId =
                configuration
                        .getRuntimeParameterString(CameraConfiguration.RuntimeKey.CAMERA_ID);
        cameraFlip = configuration.getRuntimeParameterInt(CameraConfiguration.RuntimeKey.CAMERA_FLIP);
        cameraRotate = configuration.getRuntimeParameterInt(CameraConfiguration.RuntimeKey.CAMERA_ROTATION);
        this.state = STATE_INITIAL;
        this.exposureDuration = -1L;
        this.iso = -1;
        this.frameDuration = -1L;
        this.aeCompensation = -1;
    }

    /**
     * Builds a configuration carrying only CAMERA_ID, or passes null when no id is given;
     * cameraFlip and cameraRotate keep their field defaults, AUTO and -1.
     */
    public Camera2Adapter(String cameraId,
                   Core anura,
                   Surface previewSurface,
                   Handler callbackHandler)

    {
        // For the id "1" the text is a JSON object with a CameraAdapter section whose CAMERA_ID is
        // "1".
        String cameraConfig = null;
        if (cameraId != null) {
            cameraConfig =
                    "{\n" + "   \"CameraAdapter\": {\n" + "    \"CAMERA_ID\": \"" +
                            cameraId +
                            "\"\n" + "    } \n" + "} \n";
        }
        this.configuration = new CameraConfiguration(anura.getContext(), cameraConfig);
        this.core = anura;
        // A null handler falls back to the core's camera worker.
        this.callbackHandler =
                callbackHandler == null ? core.getCameraWorker() : callbackHandler;
        stateTracker = new StateTracker();
        this.previewSurface = previewSurface;
        this.cameraId =
                configuration
                        .getRuntimeParameterString(CameraConfiguration.RuntimeKey.CAMERA_ID);

        this.state = STATE_INITIAL;
        this.exposureDuration = -1L;
        this.iso = -1;
        this.frameDuration = -1L;
        this.aeCompensation = -1;
    }

}
