/*
 * Groups one measurement's error, chunk order, snr and signal results keyed by string.
 */
package `fun`.game4play.health.android.entity

data class MockMeasurementResults(
    val measurementID: String,
    val error: MockErrorInfo,
    val chunkOrder: Int,
    val snr: Double,
    val allResults: Map<String, MockSignalResult>
)
