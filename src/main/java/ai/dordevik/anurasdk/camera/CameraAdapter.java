/*
 * Defines the camera source the SDK works with: it is opened with a video format and an optional
 * listener, started and stopped, and closed, and in between it exposes manual control of exposure,
 * ISO, focus, white balance and colour gains, mostly returning an AnuraError. The static factories
 * choose the implementation: three build a Camera2-based adapter and one builds a mock adapter
 * from a configuration, so callers can swap a real camera for the mock without changing code that
 * uses the interface.
 */
package ai.dordevik.anurasdk.camera;

import ai.dordevik.anurasdk.camera.internal.Camera2Adapter;
import ai.dordevik.anurasdk.config.CameraConfiguration;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.VideoFormat;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.output.mockcamera.MockCameraAdapter;

import android.hardware.camera2.params.RggbChannelVector;
import android.media.Image;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public interface CameraAdapter {
    /**
     * Flip modes, by name for adjustCameraFlip: -1 auto, 1 flip, 0 no flip.
     */
    public static final int ADJUST_CAMERA_FLIP_AUTO = -1;
    public static final int ADJUST_CAMERA_FLIP_FLIP = 1;
    public static final int ADJUST_CAMERA_FLIP_NO_FLIP = 0;
    /**
     * State codes with distinct values 0 to 5; they share the int type with the state passed to
     * CameraAdapterListener.onStateChange.
     */
    public static final int CLOSED_STATE = 4;
    public static final int ERROR_STATE = 5;
    public static final int IDLE_STATE = 0;
    public static final int OPENED_STATE = 1;
    public static final int PREVIEWING_STATE = 2;
    public static final int PREVIEWING_STOPPED = 3;

    void adjustCameraFlip(int flip);

    void adjustCameraRotate(int rotate);

    AnuraError close();

    int getAECompensation();

    CameraConfiguration getConfiguration();

    Image getCurrentImage();

    long getExposureDuration();

    int getISO();

    Range<Integer> getISORange();

    RggbChannelVector getRGBGains();

    AnuraError lockExposure(boolean locked);

    AnuraError lockFocus(boolean locked);

    AnuraError lockWhiteBalance(boolean locked);

    AnuraError open(@NonNull VideoFormat videoFormat, @Nullable CameraAdapterListener cameraAdapterListener);

    AnuraError resetISOAndExposureDuration();

    AnuraError setAECompensation(int compensation);

    AnuraError setColorCorrectionGains(float red, float greenEven, float greenOdd, float blue);

    /**
     * Marked for removal, as is setOnYuvAvailableListener.
     */
    @Deprecated(forRemoval = true, since = "2.4.0")
    void setEnhancementInterface(@NonNull CameraAdapterEnhancement cameraAdapterEnhancement);

    AnuraError setISOAndExposureDuration(int iso, long exposureDuration);

    @Deprecated(forRemoval = true, since = "2.4.0")
    void setOnYuvAvailableListener(OnYuvAvailableListener onYuvAvailableListener);

    AnuraError start();

    AnuraError stop();

    @RequiresApi
    static CameraAdapter createAndroidCamera2Adapter(@NonNull Core core, @Nullable Surface surface) {
        // Passes null for both camera id and handler, leaving the choice of camera and thread to
        // Camera2Adapter.
        return new Camera2Adapter(null, core, surface, null);
    }

    @RequiresApi
    static CameraAdapter createAndroidCamera2Adapter(@Nullable String cameraId, @NonNull Core core, @Nullable Surface surface, @Nullable Handler handler) {
        return new Camera2Adapter(cameraId, core, surface, handler);
    }

    @RequiresApi
    static CameraAdapter createAndroidCamera2Adapter(@NonNull CameraConfiguration cameraConfiguration, @NonNull Core core, @Nullable Surface surface) {
        // Uses the configuration-based constructor instead of a separate camera id and handler.
        return new Camera2Adapter(cameraConfiguration, core, surface);
    }

    /**
     * Needs no Core or Surface, unlike the Camera2 factories.
     */
    static CameraAdapter createMockCameraAdapter(CameraConfiguration cameraConfiguration) {
        return new MockCameraAdapter(cameraConfiguration);
    }
}
