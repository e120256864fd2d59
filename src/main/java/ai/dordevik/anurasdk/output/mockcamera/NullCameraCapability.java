/*
 * A CameraCapability that reports no cameras: checkAnuraSupportedCamera returns false for every id
 * and flag set. getCameraInfos and getAnuraSupportedCameras return null rather than an empty list,
 * so callers must check for null before iterating.
 */
package ai.dordevik.anurasdk.output.mockcamera;

import ai.dordevik.anurasdk.camera.CameraCapability;
import ai.dordevik.anurasdk.camera.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public final class NullCameraCapability implements CameraCapability {

    /**
     * Cache of camera infos
     */
    private final List<CameraInfo> cameraInfoCache = new ArrayList<>();

    @Override
    public final boolean checkAnuraSupportedCamera(String cameraId, int checks) {
        return false;
    }

    @Override
    public final List<CameraInfo> getCameraInfos() {
        return null;
    }

    @Override
    public final List<CameraInfo> getAnuraSupportedCameras(int requiredCapability) {
        return null;
    }
}
