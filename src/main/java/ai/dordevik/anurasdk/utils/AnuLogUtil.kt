/*
 * Routes every SDK log call through one private log function, which can mirror warnings and errors
 * to logcat under a fixed tag and append all levels to a file. Both outputs start off: setShowLog
 * turns on logcat, and setSaveLogToFile enables the file. The overloads only choose a level and,
 * when given a Throwable, append its stack trace after a newline.
 */
package ai.dordevik.anurasdk.utils

import android.content.Context
import android.util.Log

object AnuLogUtil {
    private const val SDK_TAG = "AnuraCoreSDK"

    private val config by lazy { Config() }

    enum class LEVEL(val value: String) {
        V("V"), D("D"), I("I"), W("W"), E("E"),
    }

    // ----------------------------------------
    // Log WriteTo File
    // ----------------------------------------
    @JvmStatic
    fun setSaveLogToFile(context: Context) {
        // When external storage has no app directory, the path becomes empty, and log then skips
        // file output because the stored path is blank.
        setSaveLogToFile(context.getExternalFilesDir(null)?.absolutePath ?: "")
    }

    @JvmStatic
    fun setSaveLogToFile(outputFileDirPath: String) {
        // FileUtil is set up before the path is stored, so log never hands a line to FileUtil
        // before its directory and file name exist.
        FileUtil.initializeLogSavePath(outputFileDirPath)
        config.setLogSavePath(outputFileDirPath)
    }

    // ----------------------------------------
    // Configure Log Switch
    // ----------------------------------------
    @JvmStatic
    fun setShowLog(shouldShowLog: Boolean) {
        config.setShowLog(shouldShowLog)
    }

    // ----------------------------------------
    // Normal Log
    // ----------------------------------------
    @JvmStatic
    @JvmOverloads
    fun v(tag: String? = "", msg: String) {
        log(LEVEL.V, tag, msg)
    }

    @JvmStatic
    fun d(tag: String? = "", msg: String) {
        log(LEVEL.D, tag, msg)
    }

    @JvmStatic
    fun d(tag: String? = "", msg: String, tr: Throwable?) {
            log(LEVEL.D, tag, "$msg\n${Log.getStackTraceString(tr)}")
    }

    @JvmStatic
    fun d(msg: String) {
        log(LEVEL.D, "", msg)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String? = "", msg: String) {
        log(LEVEL.I, tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String? = "", msg: String) {
        log(LEVEL.W, tag, msg)
    }

    @JvmStatic
    fun e(tag: String? = "", msg: String? = "") {
        log(LEVEL.E, tag, msg)
    }

    @JvmStatic
    fun e(tag: String? = "", tr: Throwable? = null) {
        log(LEVEL.E, tag, "\n${Log.getStackTraceString(tr)}")
    }

    @JvmStatic
    fun e(msg: String? = "") {
        log(LEVEL.E, "", msg)
    }

    @JvmStatic
    fun e(tag: String? = "", msg: String = "", tr: Throwable? = null) {
        log(LEVEL.E, tag, "$msg\n${Log.getStackTraceString(tr)}")
    }

    @JvmStatic
    fun e(tr: Throwable? = null) {
        log(LEVEL.E, "", "\n${Log.getStackTraceString(tr)}")
    }

    private fun log(level: LEVEL, tag: String?, msg: String?) {
        // A null tag or message appears as text here: tag null and msg "x" give "[null][x]", while
        // the file gets an empty tag.
        val fullTag = "[$tag][$msg]"

        // Only warnings and errors go to logcat
        if (config.isShowLog) {
            when (level) {
                LEVEL.W -> Log.w(SDK_TAG, fullTag)
                LEVEL.E -> Log.e(SDK_TAG, fullTag)
                else -> {}
            }
        }

        // A blank path also covers setSaveLogToFile never having been called, so file logging
        // stays off.
        if(config.outputFilePath.isNullOrBlank())
            return

        FileUtil.saveLogToSDCard(
            level = level.value,
            tag = tag ?: "",
            msg = msg ?: ""
        )
    }

    class Config {
        var isShowLog: Boolean = false
            private set
        var outputFilePath: String? = null
            private set

        fun setShowLog(isShowLog: Boolean): Config {
            this.isShowLog = isShowLog
            return this
        }

        fun setLogSavePath(outputFilePath: String): Config {
            this.outputFilePath = outputFilePath
            return this
        }
    }
}
