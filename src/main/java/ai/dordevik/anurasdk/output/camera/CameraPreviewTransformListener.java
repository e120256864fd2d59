/*
 * Listens for CameraX surface transformation updates and carries the same four values as the
 * surface provider: a MediaPipe preview helper, an enabled flag, a SurfaceTexture and a Context.
 */
package ai.dordevik.anurasdk.output.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.camera.core.SurfaceRequest;

import com.google.mediapipe.components.CameraXPreviewHelper;

public final class CameraPreviewTransformListener implements SurfaceRequest.TransformationInfoListener {
    public final CameraXPreviewHelper helper;
    public final boolean enabled;
    public final SurfaceTexture surfaceTexture;

    public final Context context;

    /**
     * Assigns each argument to its public final field without validation, so null values are
     * stored as given.
     */
    public CameraPreviewTransformListener(CameraXPreviewHelper cameraXPreviewHelper, boolean enabled, SurfaceTexture surfaceTexture, Context context) {
        this.helper = cameraXPreviewHelper;
        this.enabled = enabled;
        this.surfaceTexture = surfaceTexture;
        this.context = context;
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
    }
}
