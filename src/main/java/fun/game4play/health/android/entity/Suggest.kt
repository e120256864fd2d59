/*
 * Plain value holder for a quota, a detection count and a subscription string.
 */
package `fun`.game4play.health.android.entity

data class Suggest(
    val quota: Int,
    val detectionCount: Int,
    val subscription: String
)
