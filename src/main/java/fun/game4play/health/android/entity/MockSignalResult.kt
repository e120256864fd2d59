/*
 * Bundles one signal's single value, a list of values and text notes.
 */
package `fun`.game4play.health.android.entity

data class MockSignalResult(
    val value: Float,
    val valuesList: List<Double>,
    val notes: List<String>
)
