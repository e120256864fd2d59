/*
 * Holds optional phone and email, a user profile and a required id string.
 */
package `fun`.game4play.health.android.entity

data class UserInfoResult(
    val phone: String? = null,
    val email: String? = null,
    val user_info: UserInfoBean,
    val id: String,
) {
}
