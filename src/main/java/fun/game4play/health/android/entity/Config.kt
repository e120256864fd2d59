/*
 * Holds app settings: a required free-trial block plus nullable beta flag, phone number and review
 * map.
 */
package `fun`.game4play.health.android.entity

data class Config(
    val free_trial: FreeTrial,
    val beta_test: Boolean?,
    val phone_number: String?,
    val in_review: Map<String, String>?,
)
