/*
 * A GLSurfaceView that redraws only when the renderer reports a new frame. setRenderer keeps the
 * renderer and, when it is a Render, subscribes this view to its frame callback. It then fixes an
 * RGBA8888 config with no depth or stencil buffer and switches to on-demand rendering. Each
 * onUpdateFrame hands the frame to the optional app listener and then requests a redraw.
 */
package `fun`.game4play.health.android.anura.frame

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.gl.FrameListener
import ai.dordevik.anurasdk.render.Render
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

class CustomGLSurfaceViewTracker(context: Context?, attrs: AttributeSet?) :
    GLSurfaceView(context, attrs), Render.UpdateFrameListener {
    var customRender: Renderer? = null
    var mUpdateAnuraVideoFrameListener: UpdateAnuraVideoFrameListener? = null
    fun configureSurface() {
        setKeepScreenOn(true)
        setPreserveEGLContextOnPause(true)
    }

    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        if (mUpdateAnuraVideoFrameListener != null) {
            mUpdateAnuraVideoFrameListener!!.onVideoFrame(frame)
        }
        requestRender()
    }

    init {
        configureSurface()
    }

    /**
     * Set the custom Renderer so the render is triggered when a frame is
     * produced from Anura
     *
     * @param renderer Custom Render; the view only renders on request (RENDERMODE_WHEN_DIRTY)
     */
    override fun setRenderer(renderer: Renderer?) {
        customRender = renderer
        // Must come before super.setRenderer, because GLSurfaceView refuses context and config
        // settings once a renderer is set.
        if (customRender is FrameListener) setEGLContextClientVersion(2)
        if (customRender is Render) {
            val render: Render = customRender as Render
            render.setUpdateFrameListener(this)
        }
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        super.setRenderer(customRender)
        // Set after super.setRenderer, since the render thread exists only from then on.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    fun setUpdateAnuraVideoFrameListener(listener: UpdateAnuraVideoFrameListener) {
        mUpdateAnuraVideoFrameListener = listener
    }

    interface UpdateAnuraVideoFrameListener {
        fun onVideoFrame(videoFrame: AnuraVideoFrame)
    }
}
