/*
 * Turns SDK video frames into a video file plus a still image of the first frame, and can also
 * copy both to the gallery. Until start succeeds, frames only supply their format. After that,
 * each frame becomes a Bitmap on Dispatchers.IO and goes through a bounded channel to one encoding
 * coroutine. start needs at least one earlier frame, because the encoder size comes from it.
 * finish closes the channel so queued bitmaps drain and the listener runs, while cancelJobs
 * abandons the recording.
 */
package `fun`.game4play.health.android.anura

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.output.measurement2.BitmapVideoEncoder
import ai.dordevik.anurasdk.output.measurement2.MediaFileSaver
import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import `fun`.game4play.health.android.data.Data
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Helper class to generate a measurement video
 * @param saveOutput if the rppg result should also be saved
 * */
class AnuraVideoGenerator(val saveOutput: Boolean = false) {

    private val directoryName: String = "rppg_video"
    /**
     * Replaced on each start, and null until the first successful start.
     */
    var videoFile: File? = null
        private set
    var bitmapFile: File? = null
        private set
    private var generationJob: Job?= null
    private var frameJob: Job?= null
    /**
     * Reset per recording, so only the first bitmap of each recording becomes the still image.
     */
    private var bitmapSaved = false
    private var videoFormat: VideoFormat? = null
    private var frameChannel: Channel<Bitmap>? = null
    /**
     * Set by finish so that a later cancelJobs leaves the draining encoder alone.
     */
    private var stopped = false
    private var listener: IVideoGenerateListener? = null

    interface IVideoGenerateListener {
        fun onGenerated()
    }

    private fun prepareFiles(context: Context) {
        val filesDir = context.filesDir
        val directory = File(filesDir, directoryName)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val dateMs = System.currentTimeMillis()
        val videoFileName = "rppg_video_$dateMs"
        val bitmapFileName = "rppg_bitmap_$dateMs"

        // Wipes every earlier recording in the directory, so only the newest pair of files
        // remains.
        FileUtils.deleteAllInDir(directory)
        bitmapSaved = false
        videoFile = File(directory, videoFileName)
        bitmapFile = File(directory, bitmapFileName)
    }

    fun onAnuraVideoFrame(anuraVideoFrame: AnuraVideoFrame) {
        // Only the first frame's format is kept, and it sizes the encoder for every later start.
        if (videoFormat == null) {
            videoFormat = anuraVideoFrame.videoFormat
        }

        frameChannel?.also {
            // Each job waits on the previous one before sending, so bitmaps enter the channel in
            // arrival order even though conversion runs in parallel; if frame B converts faster
            // than A, B still waits on A's join.
            val previousJob = frameJob
            frameJob = Data.scope.launch(Dispatchers.IO) {
                val format = anuraVideoFrame.videoFormat
                val bitmap = Bitmap.createBitmap(format.width, format.height, Bitmap.Config.ARGB_8888)
                val buffer: ByteBuffer = ByteBuffer.allocateDirect(anuraVideoFrame.pixelData.size)
                buffer.put(anuraVideoFrame.pixelData)
                buffer.flip()
                bitmap.copyPixelsFromBuffer(buffer)
                previousJob?.join()
                // Suspends once 600 bitmaps are queued, and rereads the field, so a frame that
                // completes after finish or cancelJobs is not sent.
                frameChannel?.send(bitmap)
            }
        }
    }

    fun cancelJobs() {
        // After finish, the encoding job must keep running so it can drain the channel and notify
        // the listener.
        if (stopped) {
            return
        }
        generationJob?.let {
            it.cancel()
            generationJob = null
        }
        frameJob?.let {
            it.cancel()
            frameJob = null
        }
        frameChannel?.let {
            it.cancel()
            frameChannel = null
        }
    }

    fun finish(videoGenerateListener: IVideoGenerateListener) {
        stopped = true
        listener = videoGenerateListener
        // The newest pending conversion is dropped, but close still lets bitmaps already queued be
        // encoded.
        frameJob?.cancel()
        frameJob = null
        frameChannel?.close()
        frameChannel = null
    }

    fun start(context: Context): Boolean {
        stopped = false
        listener = null
        // No frame has arrived yet, so there is no size to encode at.
        videoFormat ?: return false
        prepareFiles(context)
        if (videoFile == null || bitmapFile == null) {
            return false
        }
        frameChannel = Channel<Bitmap>(capacity = 600)
        val videoEncoder = BitmapVideoEncoder(videoFile!!, videoFormat!!.width,
            videoFormat!!.height, videoFormat!!.frequency)
        generationJob = Data.scope.launch(Dispatchers.IO) {
            videoEncoder.start()
            try {
                // The loop holds this channel instance, so nulling the field in finish does not
                // stop it; the loop ends once the channel is closed and empty, or throws if
                // cancelled.
                frameChannel?.let {
                    for (bitmap in it) {
                        if (!bitmapSaved) {
                            bitmapSaved = true
                            MediaFileSaver.saveBitmap(bitmap, bitmapFile!!)
                        }
                        videoEncoder.encode(bitmap)
                        bitmap.recycle()
                    }
                }
            } finally {
                // Runs on cancellation too, and there the exception then skips the listener and
                // gallery copies below.
                videoEncoder.finish()
            }
            // finish sets the listener before closing the channel, so it is in place when the loop
            // ends.
            listener?.onGenerated()
            if (saveOutput) {
                MediaFileSaver.copyImageToGallery(context, bitmapFile!!,
                    "rppg_bitmap_${System.currentTimeMillis()}")
                MediaFileSaver.copyVideoToGallery(context, videoFile!!,
                    "rppg_video_${System.currentTimeMillis()}")
            }
        }
        return true
    }
}
