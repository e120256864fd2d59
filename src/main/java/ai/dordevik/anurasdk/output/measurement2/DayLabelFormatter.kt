package ai.dordevik.anurasdk.output.measurement2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The date label over a day's reports: 今天, 昨天, else the date. */
object DayLabelFormatter {

    /** [seconds] is a report's measuring time. */
    fun formatDayLabel(seconds: Long): String {
        val day = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        val today = Calendar.getInstance()
        val daysAgo = ((today.startOfDay() - day.startOfDay()) / (24 * 3600 * 1000L)).toInt()
        return when (daysAgo) {
            0 -> "今天"
            1 -> "昨天"
            else -> SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(Date(seconds * 1000))
        }
    }

    private fun Calendar.startOfDay(): Long = (clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
