/*
 * Wraps one Suggest as the free-trial part of Config.
 */
package `fun`.game4play.health.android.entity

data class FreeTrial(
    val suggest: Suggest
)
