/*
 * Samples CPU load, frame rate and memory for the current process and writes throttled summaries
 * to the log through AnuLogUtil. All state lives in the singleton's fields and carries across
 * calls. Each map is keyed by a caller-chosen source string, so separate callers get separate
 * counters and timers. printMemoryUsage stores the process id that printCpuUsage puts in its log
 * line; until it has run, that line shows 0.
 */
package ai.dordevik.anurasdk.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process
import android.text.format.Formatter

import androidx.annotation.RestrictTo

import java.io.RandomAccessFile
import java.math.BigDecimal

import kotlin.math.roundToInt

/**
 * Print device cpu and memory usage to logcat
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object PerformanceUtil {
    /**
     * Time in milliseconds of the last memory log; starting at 0 makes the first printMemoryUsage
     * call log.
     */
    private var lastRequestTime = 0L
    /**
     * Time of the last CPU sample; starting at 0 makes the first printCpuUsage call sample.
     */
    private var lastCpuRequestTime = 0L
    private val fpsMap by lazy {
        HashMap<String, FpsBean>()
    }
    private val fromMap by lazy {
        HashMap<String, Long>()
    }
    private val printOnceMap by lazy {
        HashMap<String, Boolean>()
    }
    data class FpsBean(
        var frameCount: Int = 0,
        var lastFrameTimestamp: Long = 0L
    )

    /**
     * Cached CPU text, returned between samples.
     */
    private var lastCpuUsage = ""
    /**
     * A one-element array because getProcessMemoryInfo takes an array of process ids.
     */
    private val pidArray = intArrayOf(0)
    /**
     * Set to false after any sampling failure, and nothing ever resets it, so CPU sampling stays
     * off for the life of the process.
     */
    private var canAcessProcStat = true
    private fun getProcessCpuUsage(): Double {
        if (!canAcessProcStat) {
            return 0.0
        }
        // Takes two readings 360 ms apart and returns app ticks over all CPU ticks as a
        // percentage, e.g. 18 app ticks out of 360 total ticks gives 5.0.
        try {
            val procStatFile = RandomAccessFile("/proc/stat", "r")
            val procStatString = procStatFile.readLine()
            val procStats = procStatString.split(" ".toRegex()).toTypedArray()
            var lastTotal = 0.0
            // The aggregate line is "cpu" followed by two spaces, so splitting on one space leaves
            // an empty token at index 1; starting at 2 skips both the label and the empty token.
            for (i in 2 until procStats.size) {
                lastTotal += procStats[i].toDouble()
            }

            val pid = Process.myPid()
            val appStatFile = RandomAccessFile("/proc/$pid/stat", "r")
            val appStatString = appStatFile.readLine()
            val appStats = appStatString.split(" ".toRegex()).toTypedArray()
            // Tokens 13 to 16 are the process's user, system and waited-for children's user and
            // system times, in clock ticks.
            var lastAppCpuTime =
                (appStats[13].toDouble() + appStats[14].toDouble() + appStats[15].toDouble()
                        + appStats[16].toDouble())

            try {
                Thread.sleep(360)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Seeks back to the start because proc files produce fresh content each time they are
            // read from offset 0.
            procStatFile.seek(0L)
            val procStatString2 = procStatFile.readLine()
            procStatFile.close()
            val procStats2 = procStatString2.split(" ".toRegex()).toTypedArray()
            var currentTotal = 0.0
            for (i in 2 until procStats2.size) {
                currentTotal += procStats2[i].toDouble()
            }

            appStatFile.seek(0L)
            val appStatString2 = appStatFile.readLine()
            appStatFile.close()
            val appStats2 = appStatString2.split(" ".toRegex()).toTypedArray()
            val currentAppTime = (appStats2[13].toDouble()
                    + appStats2[14].toDouble() + appStats2[15].toDouble()
                    + appStats2[16].toDouble())

            val cpuUsage: Double = ((currentAppTime - lastAppCpuTime) * 100.0
                    / (currentTotal - lastTotal))

            // Rounds half-up to two decimal places.
            val b = BigDecimal(cpuUsage)
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        } catch (e: Exception) {
            canAcessProcStat = false
            e.printStackTrace()
        }
        return 0.0
    }

    /**
     * Samples at most once every 3 seconds and returns the cached text otherwise; a sampling call
     * blocks for about 360 ms.
     */
    fun printCpuUsage(): String {
        if (!canAcessProcStat) {
            return "CPU file cannot access"
        }
        val n = System.currentTimeMillis()
        if (n - lastCpuRequestTime >= 3000) {
            lastCpuRequestTime = n
            val cpuUsage = getProcessCpuUsage()
            lastCpuUsage = "CPU usage:$cpuUsage%"
            AnuLogUtil.d("--- app(${pidArray[0]})-cpu-usage --- $lastCpuUsage")
        }
        return lastCpuUsage
    }

    /**
     * @param from Every fps information needs to distinguish between who resources
     * @param interval Statistical frequency
     *
     * @return fps
     */
    fun printFpsByFrom(from: String, interval: Int): Int {
        val n = System.currentTimeMillis()
        // On the first call for a source, the timer starts and 0 is returned; each later call
        // counts one frame.
        var bean = fpsMap[from]

        if (bean == null) {
            bean = FpsBean()
            fpsMap[from] = bean
            bean.lastFrameTimestamp = n
            return 0
        }

        bean.frameCount++
        var fps = 1000f / (n - bean.lastFrameTimestamp) * bean.frameCount

        // After interval seconds the window starts again, so the result covers only recent frames.
        if (n - bean.lastFrameTimestamp >= interval * 1000) {
            bean.frameCount = 0
            bean.lastFrameTimestamp = n
        }
        return fps.roundToInt()
    }

    fun printLogInAWhile(level: String = "debug", from: String, text: String, interval: Int) {
        val n = System.currentTimeMillis()
        val p = fromMap[from]
        // Logs at most once per interval seconds for each source. A level other than debug or warn
        // logs nothing but still restarts the timer.
        if (p != null && n - p < interval * 1000) {
            return
        }
        if (level == "debug") {
            AnuLogUtil.d("--- $text ---")
        } else if (level == "warn") {
            AnuLogUtil.w(msg = "--- $text ---")
        }
        fromMap[from] = n
    }

    fun printMemoryUsage(context: Context): String {
        val n = System.currentTimeMillis()

        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)

        // Device-wide figures; the percentage uses integer division.
        val usedMemory = memoryInfo.totalMem - memoryInfo.availMem

        var deviceStr = "Total:" + Formatter.formatFileSize(context, memoryInfo.totalMem) +
                ", Free:" + Formatter.formatFileSize(context, memoryInfo.availMem) +
                ", Used:" + Formatter.formatFileSize(context, usedMemory) +
                "(" + usedMemory * 100 / memoryInfo.totalMem + "%)"

        var appStr = ""
        var usedMemoryByte: Long = 0

        pidArray[0] = Process.myPid()
        val appMemoryInfos: Array<Debug.MemoryInfo> =
            activityManager.getProcessMemoryInfo(pidArray)
        for (appInfo in appMemoryInfos) {
            // totalPss is scaled by 1000, e.g. 204800 gives 204,800,000 bytes. With a
            // 4,000,000,000-byte total, the return value then reports 5%.
            usedMemoryByte =
                appInfo.totalPss * 1000L
            val pss: String = Formatter.formatFileSize(context, usedMemoryByte)
            val privateDirty =
                Formatter.formatFileSize(context, appInfo.totalPrivateDirty * 1000L)
            appStr += "Total Pss:$pss, Private Dirty:$privateDirty"
        }

        // The device and app details are logged at most every 8 seconds, but the short summary is
        // returned on every call.
        if (n - lastRequestTime >= 8000L) {
            AnuLogUtil.d("--- device-memory-info --- $deviceStr")
            AnuLogUtil.d("--- app(${pidArray[0]})-memory-info --- $appStr")
            lastRequestTime = n
        }

        return "Mem-Used:" + Formatter.formatFileSize(context, usedMemoryByte) +
                "(" + usedMemoryByte * 100 / memoryInfo.totalMem + "%)"
    }

    fun printOnce(from: String, text: String) {
        // Only the first text for each source is logged; later calls with the same source do
        // nothing.
        val printed = printOnceMap[from]
        if (printed != null && printed) {
            return
        }
        AnuLogUtil.d(from, text)
        printOnceMap[from] = true
    }
}
