/*
 * Converts the report's list and summary fields to Gson JSON text for Room's text columns and back
 * again; empty and null values are written as an empty string.
 */
package `fun`.game4play.health.android.dao

import com.blankj.utilcode.util.GsonUtils
import androidx.room.TypeConverter
import `fun`.game4play.health.android.entity.CompositeDimension
import `fun`.game4play.health.android.entity.HealthIndicator
import `fun`.game4play.health.android.entity.ReportSummary

class Converters {
    private val gson = GsonUtils.getGson()

    @TypeConverter
    fun fromCompositeDimensions(value: List<CompositeDimension>?): String {
        return if (value.isNullOrEmpty()) {
            // An empty list is stored as "" rather than "[]", and the reader maps "" back to an
            // empty list, so the round trip keeps the value.
            return ""
        } else {
            return gson.toJson(value)
        }
    }

    @TypeConverter
    fun toCompositeDimensions(value: String?): List<CompositeDimension> {
        return if (value.isNullOrEmpty()) {
            emptyList()
        } else {
            // The TypeToken subclass keeps the element type at run time; without it Gson would
            // build untyped maps instead of CompositeDimension objects.
            val listType = object : com.google.gson.reflect.TypeToken<List<CompositeDimension>>() {}.type
            gson.fromJson(value, listType)
        }
    }

    @TypeConverter
    fun fromHealthIndicators(value: List<HealthIndicator>?): String {
        return if (value.isNullOrEmpty()) {
            return ""
        } else {
            return gson.toJson(value)
        }
    }

    @TypeConverter
    fun toHealthIndicators(value: String?): List<HealthIndicator> {
        return if (value.isNullOrEmpty()) {
            emptyList()
        } else {
            val listType = object : com.google.gson.reflect.TypeToken<List<HealthIndicator>>() {}.type
            gson.fromJson(value, listType)
        }
    }

    @TypeConverter
    fun fromReportSummary(value: ReportSummary?): String {
        return if (value == null) {
            // As a result, a null summary reads back not as null but as a summary of four empty
            // lists.
            return ""
        } else {
            return gson.toJson(value)
        }
    }

    @TypeConverter
    fun toReportSummary(value: String?): ReportSummary? {
        return if (value.isNullOrEmpty()) {
            ReportSummary(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
            )
        } else {
            // Malformed JSON makes fromJson throw JsonSyntaxException.
            return gson.fromJson(value, ReportSummary::class.java)
        }
    }
}
