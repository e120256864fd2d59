/*
 * Holds one named option whose selected flag can change in place.
 */
package `fun`.game4play.health.android.entity

data class HealthOptionBean(val name: String, var isSelected: Boolean = false)
