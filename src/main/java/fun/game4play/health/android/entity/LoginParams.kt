package `fun`.game4play.health.android.entity

/**
 * 登录请求参数
 */
data class LoginParams(
    val code: String,
    val username: String,
    val provider: String = "XUANHU"
)
