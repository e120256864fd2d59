/*
 * Looks up device cameras and checks them against required capabilities passed as int flags.
 */
package ai.dordevik.anurasdk.camera;

import ai.dordevik.anurasdk.output.mockcamera.Camera2Capability;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface CameraCapability {
    @NonNull
    List<CameraInfo> getAnuraSupportedCameras(int requiredCapability);

    @NonNull
    List<CameraInfo> getCameraInfos();

    @NonNull
    boolean checkAnuraSupportedCamera(String cameraId, int checkFlags);

    /**
     * Always returns a new Camera2Capability bound to the given context.
     */
    @NonNull
    static CameraCapability createCameraCapabilityInstance(@NonNull Context context) {
        return new Camera2Capability(context);
    }
}
