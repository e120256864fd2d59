package `fun`.game4play.health.android.entity

/**
 * 登录响应数据
 */
data class LoginResult(
    val token: String,
    val auth_uid: String,
    val id: String,
    val user_info: UserInfoBean?
)
