package `fun`.game4play.health.android.entity

import ai.dordevik.anurasdk.output.D2.g

/**
 * When os_version is omitted, g.a() runs again on every construction; pkg and version are fixed
 * literals.
 */
data class FeedbackParams(
    val user_id: String,
    val content: ContentBean,
    val username: String?=null,
    val contact: String?=null,
    val pkg: String = "fun.game4play.health.android",
    val version: String = "1.1.9",
    val os_version: String = g.a(),
)
