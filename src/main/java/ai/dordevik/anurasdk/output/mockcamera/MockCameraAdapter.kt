/*
 * Implements CameraAdapter without touching camera hardware. Every control call succeeds without
 * acting, and every reading returns a fixed value. The only live object is an ImageReader that
 * open creates and close releases. Nothing in this class writes frames into that reader.
 */
package ai.dordevik.anurasdk.output.mockcamera

import ai.dordevik.anurasdk.camera.CameraAdapter
import ai.dordevik.anurasdk.camera.CameraAdapterEnhancement
import ai.dordevik.anurasdk.camera.CameraAdapterListener
import ai.dordevik.anurasdk.camera.OnYuvAvailableListener
import ai.dordevik.anurasdk.config.CameraConfiguration
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.error.AnuraError
import android.graphics.ImageFormat
import android.hardware.camera2.params.RggbChannelVector
import android.media.Image
import android.media.ImageReader
import android.util.Range

class MockCameraAdapter(private val cameraConfiguration: CameraConfiguration) : CameraAdapter {
    override fun getConfiguration(): CameraConfiguration = cameraConfiguration

    /**
     * Set only by open. Calling getCurrentImage before any open throws
     * UninitializedPropertyAccessException, while close checks isInitialized first and simply
     * returns OK.
     */
    private lateinit var mockImageReader: ImageReader

    override fun close(): AnuraError {
        if (::mockImageReader.isInitialized) mockImageReader.close()
        return AnuraError.Core.OK
    }

    override fun lockExposure(locked: Boolean): AnuraError {
        return AnuraError.Core.OK
    }

    override fun lockFocus(locked: Boolean): AnuraError {
        return AnuraError.Core.OK
    }

    override fun lockWhiteBalance(locked: Boolean): AnuraError {
        return AnuraError.Core.OK
    }

    override fun open(format: VideoFormat, listener: CameraAdapterListener?): AnuraError {
        // Reopening closes the previous reader before replacing it, so only one reader is live at
        // a time and images taken from the old one become unusable.
        if (::mockImageReader.isInitialized) mockImageReader.close()
        // Sized to the requested format's width and height, in YUV_420_888, with at most two
        // images held at once. The listener argument is not stored anywhere.
        mockImageReader =
            ImageReader.newInstance(
                format.width,
                format.height,
                ImageFormat.YUV_420_888,
                2
            )
        return AnuraError.Core.OK
    }

    override fun start(): AnuraError {
        return AnuraError.Core.OK
    }

    override fun stop(): AnuraError {
        return AnuraError.Core.OK
    }

    override fun setEnhancementInterface(enhancementInterface: CameraAdapterEnhancement) {
        return
    }

    override fun getAECompensation(): Int = 0

    /**
     * Fixed ISO range of 50 to 3000, which contains the value 200 reported by getISO.
     */
    override fun getISORange(): Range<Int> = Range(50, 3000)

    /**
     * Each read acquires an image from the reader, or null when none is queued. With a limit of
     * two, callers must close every Image, or further acquisitions throw IllegalStateException.
     */
    override fun getCurrentImage(): Image? =
        mockImageReader.acquireLatestImage()

    override fun getExposureDuration(): Long = 19888402L

    override fun getISO(): Int = 200

    /**
     * Unit gains on all four channels. setColorCorrectionGains below discards its input, so this
     * value never changes.
     */
    override fun getRGBGains(): RggbChannelVector = RggbChannelVector(1.0f, 1.0f, 1.0f, 1.0f)

    override fun resetISOAndExposureDuration(): AnuraError = AnuraError.Core.OK

    override fun setAECompensation(toComp: Int): AnuraError = AnuraError.Core.OK

    override fun setColorCorrectionGains(
        red: Float,
        greenEven: Float,
        greenOdd: Float,
        blue: Float
    ): AnuraError {
        return AnuraError.Core.OK
    }

    /**
     * Accepts and drops the target, so getISO and getExposureDuration keep returning their fixed
     * values afterwards.
     */
    override fun setISOAndExposureDuration(targetISO: Int, targetDuration: Long): AnuraError {
        return AnuraError.Core.OK
    }

    override fun adjustCameraFlip(flip: Int) {}
    override fun adjustCameraRotate(rotate: Int) {}

    override fun setOnYuvAvailableListener(listener: OnYuvAvailableListener?) {}
}
