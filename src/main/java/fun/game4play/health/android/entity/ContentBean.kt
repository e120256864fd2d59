/*
 * Carries feedback text; title and attachment list default to null when omitted.
 */
package `fun`.game4play.health.android.entity

data class ContentBean(
    val content: String,
    val title: String?=null,
    val attachments:List<String>? = null
)
