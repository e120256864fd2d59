/*
 * Writes log lines to one file per setup call, in a folder under the given directory, appending
 * them in call order on a single background thread.
 */
package ai.dordevik.anurasdk.utils

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

internal object FileUtil {
    private const val LOG_DIR_NAME = "AnuraCoreSDKLogs"
    private var logDirPath: String = ""
    private var logFileName: String = ""

    private val threadExecutor by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val logTimeFormat by lazy {
        SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    }

    fun initializeLogSavePath(outputFileDirPath: String) {
        // Create all necessary folders
        val folder = File(outputFileDirPath, LOG_DIR_NAME)
        if (!folder.exists()) {
            folder.mkdirs()
        }

        logDirPath = folder.absolutePath

        // The name is "anura-" plus a millisecond timestamp, so each call to initializeLogSavePath
        // starts a new file.
        logFileName = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Date())
            .let { "anura-$it.log" }
    }

    fun saveLogToSDCard(level: String, tag: String, msg: String) {
        // The time is stamped on the calling thread, so it reflects when the line was logged; the
        // lock guards the shared SimpleDateFormat, which is not thread-safe.
        val time = synchronized(logTimeFormat) { logTimeFormat.format(Date()) }
        threadExecutor.execute {
            val logData = "[$time][$level][$tag]: [$msg]\n"

            val file = File(logDirPath, logFileName).also { file ->
                if(!file.exists()){
                    file.createNewFile()
                }
            }

            // The file is opened in append mode, and use closes it after every line.
            FileOutputStream(file, true).use { fileOutputStream ->
                fileOutputStream.write(logData.toByteArray())
                fileOutputStream.flush()
            }
        }
    }
}
