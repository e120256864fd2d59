/*
 * Implements CameraX's Preview.SurfaceProvider and carries a MediaPipe CameraXPreviewHelper, an
 * enabled flag, a SurfaceTexture and a Context, each fixed at construction.
 */
package ai.dordevik.anurasdk.output.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import com.google.mediapipe.components.CameraXPreviewHelper;

public final class CameraPreviewSurfaceProvider implements Preview.SurfaceProvider {
    public final CameraXPreviewHelper helper;
    public final boolean enabled;
    public final SurfaceTexture surfaceTexture;

    public final Context context;

    /**
     * Stores each argument unchanged in its public final field, with no checks, so a null argument
     * stays null.
     */
    public CameraPreviewSurfaceProvider(CameraXPreviewHelper cameraXPreviewHelper, boolean enabled, SurfaceTexture surfaceTexture, Context context) {
        this.helper = cameraXPreviewHelper;
        this.enabled = enabled;
        this.surfaceTexture = surfaceTexture;
        this.context = context;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
    }
}
