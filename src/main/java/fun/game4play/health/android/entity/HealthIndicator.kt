/*
 * Same shape as CompositeDimension, except the value is kept as a String rather than a Float.
 */
package `fun`.game4play.health.android.entity

data class HealthIndicator(
    val level: Int?=null,
    val name: String,
    val unit: String?=null,
    val value: String
)
