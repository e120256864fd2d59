/*
 * A GLSurfaceView that keeps the screen on, keeps its EGL context across pauses and redraws only
 * on demand. When the renderer passed to setRenderer is a Render, this view registers itself as
 * the renderer's frame-update listener, so each onUpdateFrame call requests exactly one redraw.
 */
package ai.dordevik.anurasdk.render.opengl;

import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.output.gl.FrameListener;
import ai.dordevik.anurasdk.render.Render;
import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLSurfaceViewTracker extends GLSurfaceView implements Render.UpdateFrameListener {

    private static final String TAG = GLSurfaceViewTracker.class.getSimpleName();

    public GLSurfaceViewTracker(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLSurfaceViewTracker(final Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setKeepScreenOn(true);
        this.setPreserveEGLContextOnPause(true);
    }

    @Override
    public void onUpdateFrame(AnuraVideoFrame frame) {
        requestRender();
    }

    @Override
    public void setRenderer(final GLSurfaceView.Renderer renderer) {
        // The client version and config chooser must be set before super.setRenderer, which
        // GLSurfaceView accepts only once; a FrameListener gets an OpenGL ES 2.0 context.
        if (renderer instanceof FrameListener) {
            setEGLContextClientVersion(2);
            AnuLogUtil.d(TAG,"Render is using GL 2.0");
        }
        if (renderer instanceof Render) {
            ((Render)renderer).setUpdateFrameListener(this);
        }
        // Eight bits for each of red, green, blue and alpha, with no depth or stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        super.setRenderer(renderer);
        // Render mode can only be set once a renderer exists; from here on, frames are drawn only
        // when requestRender runs.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
}
