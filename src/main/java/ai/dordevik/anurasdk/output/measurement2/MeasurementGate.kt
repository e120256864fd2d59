package ai.dordevik.anurasdk.output.measurement2

import `fun`.game4play.health.android.utils.MMKvUtils

/**
 * The real (SDK) face scan is open until one has produced a report: consume() closes it, and later
 * scans take the upload path.
 */
object MeasurementGate {
    private const val KEY = "RealMeasurementConsumed"

    fun isOpen(): Boolean = !MMKvUtils.getBoolean(KEY)

    fun consume() = MMKvUtils.putBoolean(KEY, true)
}
