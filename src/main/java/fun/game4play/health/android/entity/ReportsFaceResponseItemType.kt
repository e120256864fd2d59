/*
 * Row kinds that ReportsFaceHistory.getItemType picks by whether score is null.
 */
package `fun`.game4play.health.android.entity

enum class ReportsFaceResponseItemType {
    ITEM_TYPE_HEADER,
    ITEM_TYPE_CONTENT,
}
