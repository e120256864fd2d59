/*
 * Carries a single contact string, with no check on its format.
 */
package `fun`.game4play.health.android.entity

data class XHContact(
    val contact: String
)
