/*
 * Wraps a user profile with optional phone and email, both null by default.
 */
package `fun`.game4play.health.android.entity

data class UserInfoParams(
    val phone: String? = null,
    val email: String? = null,
    val user_info: UserInfoBean,
) {
}
