/*
 * Wraps a Config under a single config field.
 */
package `fun`.game4play.health.android.entity

data class ConfigBean(
    val config: Config
)
