/*
 * Exercises three pieces of the scan screens on their own. AnuraVideoGenerator encodes frames into
 * a video and a cover image through a codec registered with ShadowMediaCodec. AnuraTrackerView
 * draws its face overlay into a bitmap. AnuraMeasurementViewModel's upload is run against an API
 * address nothing listens on. Native graphics mode lets the cover and the overlay be drawn and
 * read back as real pixels.
 */
package `fun`.game4play.health.android.anura

import `fun`.game4play.health.android.await
import ai.dordevik.anuracream.ui.views.AnuraTrackerView
import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaFormat
import `fun`.game4play.health.android.anura.viewmodel.AnuraMeasurementViewModel
import `fun`.game4play.health.android.dao.AppDatabase
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import standin.AppApiServer

/** The scan screens' parts that run without their host activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPiecesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun videoGeneratorRecordsTheFramesAsVideoWithTheFirstAsCover() {
        // The host has no H.264 encoder: the test registers one that passes its input through,
        // so the file holds the frames the encoder was given, in order.
        var configured: MediaFormat? = null
        // One YUV 4:2:0 frame is 64 × 48 luma bytes plus half as many chroma bytes, 4608 in all,
        // and this size serves as both the codec's input and output buffer size.
        val frameBytes = WIDTH * HEIGHT * 3 / 2
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(frameBytes, frameBytes, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // Copying each input buffer whole makes every output chunk exactly one frame, so
                // the file size is frames × 4608.
                output.put(input)
            }

            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                // Keeps the format the generator configured, so the test can check the width,
                // height and frame rate it asked for.
                configured = format
            }
        }))
        val format = VideoFormat(VideoFormat.ColorFormat.RGBA, 30, HEIGHT, WIDTH)
        // red and blue alike, so the host's pixel order does not matter
        val colours = listOf(Color.GREEN, Color.MAGENTA, Color.WHITE, Color.GRAY)
        // a rendered frame in RGBA, as the measurement view's renderer hands it on
        fun frame(colour: Int): AnuraVideoFrame {
            // Four bytes per pixel, in the order R, G, B, then alpha 255, across all 64 × 48
            // pixels.
            val pixels = ByteArray(WIDTH * HEIGHT * 4) { i ->
                when (i % 4) { 0 -> Color.red(colour); 1 -> Color.green(colour); 2 -> Color.blue(colour); else -> 255 }.toByte()
            }
            // The frame is a java.lang.reflect.Proxy over the AnuraVideoFrame interface that
            // answers only getVideoFormat and getPixelData. Any other call returns null, which
            // would fail for a primitive return type.
            return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnuraVideoFrame::class.java)) { _, method, _ ->
                when (method.name) { "getVideoFormat" -> format; "getPixelData" -> pixels; else -> null }
            } as AnuraVideoFrame
        }

        val generator = AnuraVideoGenerator()
        // The black frame arrives before start. The file size and the green cover checked below
        // show that it is neither recorded nor used as the cover.
        generator.onAnuraVideoFrame(frame(Color.BLACK))
        assertTrue(generator.start(context))
        colours.forEach {
            generator.onAnuraVideoFrame(frame(it))
            // The frames are paced in wall-clock time, since the generator finishes
            // asynchronously, as the await below shows.
            Thread.sleep(100)
        }
        var generated = false
        generator.finish(object : AnuraVideoGenerator.IVideoGenerateListener {
            override fun onGenerated() {
                generated = true
            }
        })
        // takeIf turns false into null, so await keeps polling until onGenerated has set the flag.
        await { generated.takeIf { it } }

        assertEquals(WIDTH, configured!!.getInteger(MediaFormat.KEY_WIDTH))
        assertEquals(HEIGHT, configured!!.getInteger(MediaFormat.KEY_HEIGHT))
        assertEquals(30, configured!!.getInteger(MediaFormat.KEY_FRAME_RATE))
        // White shows the luma scale: (0.257 + 0.504 + 0.098) × 255 ≈ 219, plus 16, gives 235, the
        // third value checked below.
        val video = generator.videoFile!!.readBytes()
        // Four colours give 4 × 4608 = 18432 bytes, one passed-through frame each.
        assertEquals(colours.size * frameBytes, video.size)
        // each frame's brightness (Y) as BT.601 gives it
        assertEquals(listOf(144, 107, 235, 133), colours.indices.map { video[it * frameBytes].toInt() and 0xff })
        // The cover decodes as wide as the frames, and its centre must be mostly green, the first
        // colour recorded after start.
        val cover = generator.bitmapFile!!.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(WIDTH, cover.width)
        val centre = cover.getPixel(WIDTH / 2, HEIGHT / 2)
        assertTrue(Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60)
        // a new recording clears the last one's files
        val old = generator.videoFile!!
        // The File kept from the first recording shows that starting again deletes the earlier
        // video.
        assertTrue(generator.start(context))
        assertFalse(old.exists())
        // The second recording is cancelled rather than finished, so no onGenerated is awaited for
        // it.
        generator.cancelJobs()
    }

    @Test
    fun theTrackerViewShowsTheFaceThroughItsOverlayOnceItsConfigurationIsSet() {
        // the scan screens set their configuration after the view is built, as here
        val tracker = AnuraTrackerView(context)
        // The configuration is set after construction, and showMask turns the overlay on before
        // drawing.
        tracker.setMeasurementUIConfiguration(MeasurementUIConfiguration())
        tracker.showMask(true)
        // Calling layout without measure sets the 480 × 640 bounds directly.
        tracker.layout(0, 0, 480, 640)
        val drawn = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        tracker.draw(Canvas(drawn))
        // Inside the face cut-out the drawn pixel is fully transparent, so the face shows through.
        // Near the corner the overlay is opaque.
        assertEquals(0, Color.alpha(drawn.getPixel(240, 270)))
        assertEquals(255, Color.alpha(drawn.getPixel(20, 20)))
    }

    @Test
    fun anUploadThatCannotReachTheServerAsksForARetryAndStoresNothing() {
        // Closing the server right after publishing its URL leaves an address with nothing
        // listening, so the upload's connection fails.
        val api = AppApiServer()
        System.setProperty("app.api.baseUrl", api.url)
        api.close()
        // Small temp files give the upload something to send.
        val video = File.createTempFile("scan", ".mp4").apply { writeBytes(ByteArray(64)) }
        val cover = File.createTempFile("scan", ".jpg").apply { writeBytes(ByteArray(64)) }
        var timedOut: Boolean? = null
        var stored = false
        // One callback receives the timeout flag and the trailing lambda marks a stored report.
        // Neither happens synchronously, hence the await.
        AnuraMeasurementViewModel().doAddReportsByVideo(video, cover, true, { timedOut = it }) { stored = true }
        // not a timeout: the retry goes back to the camera rather than sending the same files
        assertEquals(false, await { timedOut })
        // Nothing reaches the history table either: both the callback and the DAO show that no
        // report was stored.
        assertFalse(stored)
        assertTrue(runBlocking(Dispatchers.IO) { AppDatabase.instance.historyDao().getAllHistory() }.isEmpty())
        System.clearProperty("app.api.baseUrl")
    }

    /**
     * Small 64 × 48 frames keep the pixel arrays and the encoded file small.
     */
    companion object {
        private const val WIDTH = 64
        private const val HEIGHT = 48
    }
}
