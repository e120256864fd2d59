/*
 * Lets a frame source keep its existing listener while an app listener also sees every frame. Both
 * targets are optional and a null one is skipped, so with neither set the frame goes nowhere.
 */
package `fun`.game4play.health.android.anura.frame

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.gl.FrameListener
import ai.dordevik.anurasdk.render.Render

/**
 * Forwards each frame to the app listener first and then to the source's own listener.
 */
class UpdateFrameProxyListener : Render.UpdateFrameListener{
    var delegate: Render.UpdateFrameListener? = null
    private var frameListener: UpdateAnuraVideoFrameListener? = null
    fun bindSource(source: FrameListener) {
        // Copies the source's listener at call time, so a listener the source gets later is not
        // followed.
        delegate = source.updateFrameListener
    }

    fun setFrameListener(listener: UpdateAnuraVideoFrameListener) {
        frameListener = listener
    }

    override fun onUpdateFrame(videoFrame: AnuraVideoFrame) {
        if (frameListener != null) {
            frameListener!!.onVideoFrame(videoFrame)
        }
        if (delegate != null) {
            delegate!!.onUpdateFrame(videoFrame)
        }
    }

    interface UpdateAnuraVideoFrameListener {
        fun onVideoFrame(videoFrame: AnuraVideoFrame)
    }
}
