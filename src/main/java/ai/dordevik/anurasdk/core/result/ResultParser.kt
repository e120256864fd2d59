package ai.dordevik.anurasdk.core.result

import ai.dordevik.anurasdk.utils.AnuLogUtil
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Parses the JSON measurement result string into a MeasurementResults object.
 *
 * This function uses kotlinx.serialization to parse the JSON string into a MeasurementResults object.
 * It configures the JSON parser to encode default values, ignore unknown keys, and be lenient.
 *
 * @param jsonResult The JSON string containing the measurement results.
 * @return The parsed MeasurementResults object.
 */
internal fun parseMeasurementResult(jsonResult: String): MeasurementResults {
  val json = Json {
    encodeDefaults = true
    ignoreUnknownKeys = true
    isLenient = true
  }
  val outputSerializer: KSerializer<MeasurementResults> = json.serializersModule.serializer()
  return json.decodeFromString(outputSerializer, jsonResult)
}

const val EARLY_CANCELLATION_TIME_THRESHOLD = 15
const val LATE_CHUNK_LOW_SNR_COUNT_THRESHOLD = 2
/**
 * Shared by every call in the process, and only a chunk with order 0 clears it. A measurement's
 * count is correct only if its chunks start at 0.
 */
var lateChunkLowSNRCount = 0

internal fun shouldCancelMeasurement(
  snr: Double,
  chunkOrder: Int,
  chunkDuration: Int,
  measurementDuration: Int,
): Boolean {
  // Truncation toward zero means -90.7 counts as -90 and -91.4 as -91, so values within one of
  // each code still match.
  val snrValue = snr.toInt()
  val isLowSnr100 = (snrValue == -100)
  val isLowSnr90 = (snrValue == -90)
  val isLowSnr91 = (snrValue == -91)
  val isLowSnr = (isLowSnr91 || isLowSnr90)

  // General low SNR condition to include -91, -90, -100
  val isLowSnrCondition = (isLowSnr100 || isLowSnr)

  // End time of this chunk: with 5-unit chunks, order 2 gives 15, exactly the early threshold.
  val currentTime = (chunkOrder + 1) * chunkDuration
  val isEarlyTime = (currentTime <= EARLY_CANCELLATION_TIME_THRESHOLD)
  val isEarlyTimeThreshold = (currentTime == EARLY_CANCELLATION_TIME_THRESHOLD)
  val isFinalChunk = currentTime == measurementDuration

  // Reset the counter when the measurement starts
  if (chunkOrder == 0) {
    lateChunkLowSNRCount = 0
  }

  // Track -100 SNR incidents after early phase
  if (isLowSnr100 && !isEarlyTime) {
    // Only -100 is counted; -90 and -91 after the early phase cancel at once instead.
    lateChunkLowSNRCount++
  }

  // Cancel immediately if SNR is -90 or -91 after the early phase
  val isEarlyLowSnr = (!isEarlyTime && isLowSnr)

  // At the threshold, cancel if SNR is -100 or -91
  val isThresholdCancel = (isEarlyTimeThreshold && (isLowSnr100 || isLowSnr91))

  // Cancel if low SNR incidents happen at least twice after early phase
  val isLateLowSnrCount = (lateChunkLowSNRCount >= LATE_CHUNK_LOW_SNR_COUNT_THRESHOLD)

  // Cancel if it's the final chunk and low SNR (-91, -90, -100)
  val isFinalChunkLowSnr = (isFinalChunk && isLowSnrCondition)

  // Combine all conditions to decide whether to cancel
  val shouldCancel = (isEarlyLowSnr || isThresholdCancel || isLateLowSnrCount || isFinalChunkLowSnr)

  AnuLogUtil.d("snr = $snr, chunkOrder = $chunkOrder, lateChunkLowSNRCount = $lateChunkLowSNRCount, shouldCancel = $shouldCancel")

  return shouldCancel
}
