/*
 * Turns one camera frame into a saved bitmap file each time a capture is requested. requestCapture
 * sets a flag. The next onVideoFrame call clears it and launches an IO coroutine on Data.scope.
 * That coroutine copies the frame's pixels into an ARGB_8888 bitmap, writes it to a new file, and
 * optionally copies it to the gallery.
 */
package `fun`.game4play.health.android.anura

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.measurement2.MediaFileSaver
import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.data.Data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.nio.ByteBuffer

class AnuraBitmapGenerator(
    val saveCopy: Boolean = false,
) {
    private val outputDirName = "rppg_video"
    private var outputFile: File? = null
    var generatorJob: Job? = null
    var saving = false
    var captureRequested = false

    fun createOutputFile() {
        val directory = File(App.instance.filesDir, outputDirName)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val fileName = "rppg_bitmap_${System.currentTimeMillis()}"

        // Deletes earlier captures so the directory holds only the newest file.
        FileUtils.deleteAllInDir(directory)

        saving = false

        outputFile = File(directory, fileName)
    }

    fun getOutputFile(): File? {
        return outputFile
    }

    fun onVideoFrame(frame: AnuraVideoFrame){
        if(!captureRequested){
            return
        }

        // Cleared before launching so later frames are skipped until requestCapture is called
        // again.
        captureRequested = false

        generatorJob = Data.scope.launch(Dispatchers.IO) {
            val bitmap = Bitmap.createBitmap(
                frame.videoFormat.width,
                frame.videoFormat.height,
                Bitmap.Config.ARGB_8888
            )

            val buffer = ByteBuffer
                .allocateDirect(frame.pixelData.size)
                .apply {
                    put(frame.pixelData)
                }.flip()

            // ARGB_8888 needs width × height × 4 bytes, e.g. 640×480 needs 1,228,800.
            bitmap.copyPixelsFromBuffer(buffer)

            // Save bitmap to file.
            // Each capture gets a fresh output file.
            createOutputFile()

            MediaFileSaver.saveBitmap(bitmap, getOutputFile()!!)
            if (saveCopy) {
                MediaFileSaver.copyImageToGallery(
                    App.instance,
                    getOutputFile()!!,
                    "rppg_bitmap_${System.currentTimeMillis()}"
                )
            }
        }
    }

    fun requestCapture(){
        captureRequested = true
    }
}
