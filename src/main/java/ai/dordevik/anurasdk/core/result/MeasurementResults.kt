/*
 * Holds one measurement's per-signal results, read from JSON through kotlinx.serialization field
 * names and passed between Android components as a Parcelable. Raw channel samples, the multiplier
 * and the data ID stay private. Averages, SNR, heart rate and chunk order are recomputed from them
 * on every access. Lookups by signal ID return NaN or an empty list when the signal is absent.
 */
package ai.dordevik.anurasdk.core.result

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
@SuppressLint("UnsafeOptInUsageError")
@Keep
@Parcelize
@Suppress("MagicNumber")
data class MeasurementResults(
    @SerialName("MeasurementID")
    val measurementID: String,
    @SerialName("StatusID")
    val statusID: String = "",
    @SerialName("Error")
    val error: Error = Error(code = "OK"),
    @SerialName("MeasurementDataID")
    private val measurementDataID: String,
    @SerialName("Multiplier")
    private val multiplier: Double,
    @SerialName("Channels")
    private val channels: Map<String, ChannelData> = emptyMap()
) : Parcelable {

    companion object {
        const val AVERAGE_VALUE_RESULT = 0
        const val VALUE_LIST_RESULT = 100
    }

    // get average results from all signals and apply multiplier
    val allResults: Map<String, SignalResult>
        get() = channels.mapValues {
            // Each sample is divided by multiplier: data [200, 400] with multiplier 10 gives value
            // 30.0 and valuesList [20.0, 40.0]. An empty dataList averages to NaN.
            SignalResult(
                value = it.value.dataList.average() / multiplier,
                valuesList = it.value.dataList.map { value -> value / multiplier },
                notes = it.value.notes
            )
        }

    val snr: Double
        get() = result(signalID = "SNR")

    val heartRate: Double
        get() = result(signalID = "HR_BPM")

    // SNR values -100, -90 and -91 mark an unusable measurement
    val isSNRGood: Boolean get() {
        val value = snr
        // The finiteness check must run first, because roundToInt throws on NaN. A missing SNR
        // signal yields NaN and so counts as not good.
        return value.isFinite() &&
            snr.roundToInt() != -100 &&
            snr.roundToInt() != -90 &&
            snr.roundToInt() != -91
    }

    fun notes(signalID: String): List<String> =
        allResults[signalID]?.notes ?: emptyList()

    fun errors(signalID: String): List<String> =
        error.errors[signalID]?.errors ?: emptyList()

    /**
     * snr and heartRate inherit the NaN returned here for an absent signal ID.
     */
    fun result(signalID: String): Double =
        allResults[signalID]?.value ?: Double.NaN

    /**
     * Get chunk order for current MeasurementResults.
     *
     * @return chunk order.
     * -1 if the measurement data ID is blank or not of the form "prefix:number".
     */
    val chunkOrder: Int get() {
        val pattern = "^[^:]+:[0-9]+\$".toRegex()
        return if (measurementDataID.isBlank() || !pattern.containsMatchIn(measurementDataID)) {
            -1
        } else {
            // The regex guarantees exactly one colon followed only by digits, so "abc:12" gives
            // 12. A digit run beyond the Int range still makes toInt throw NumberFormatException.
            measurementDataID.substring(measurementDataID.indexOf(':') + 1).toInt()
        }
    }

    override fun toString(): String {
        // allResults is rebuilt here twice, directly and through snr.
        return "MeasurementResults(measurementID=$measurementID, error=$error, chunkOrder=$chunkOrder, snr=$snr, allResults=$allResults)"
    }


    @Serializable
    @Parcelize
    data class ChannelData(
        @SerialName("Data")
        val dataList: List<Double>,
        @SerialName("Notes")
        val notes: List<String> = emptyList(),
    ) : Parcelable

    /**
     * The default, code "OK" with no entries, is used when the JSON has no Error field.
     * errors(signalID) reads the "msgs" lists stored here.
     */
    @Serializable
    @Parcelize
    data class Error(
        @SerialName("Code")
        val code: String,
        @SerialName("Errors")
        val errors: Map<String, ErrorMessages> = emptyMap()
    ) : Parcelable

    @Serializable
    @Parcelize
    data class ErrorMessages(
        @SerialName("msgs")
        val errors: List<String> = emptyList()
    ) : Parcelable

    @Serializable
    @Parcelize
    data class SignalResult(
        @SerialName("value")
        val value: Double,
        @SerialName("valuesList")
        val valuesList: List<Double> = emptyList(),
        @SerialName("notes")
        val notes: List<String>
    ) : Parcelable
}
