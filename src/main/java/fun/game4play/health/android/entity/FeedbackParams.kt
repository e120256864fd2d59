package `fun`.game4play.health.android.entity

import com.blankj.utilcode.util.DeviceUtils

/**
 * When os_version is omitted, DeviceUtils.getSDKVersionName() runs again on every construction; pkg and version are fixed
 * literals.
 */
data class FeedbackParams(
    val user_id: String,
    val content: ContentBean,
    val username: String?=null,
    val contact: String?=null,
    val pkg: String = "fun.game4play.health.android",
    val version: String = "1.1.9",
    val os_version: String = DeviceUtils.getSDKVersionName(),
)
