/*
 * Holds one named float measurement; level and unit default to null.
 */
package `fun`.game4play.health.android.entity

data class CompositeDimension(
    val level: Int?=null,
    val name: String,
    val unit: String?=null,
    val value: Float
)
