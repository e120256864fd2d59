/*
 * Lists six indicator kinds, with Null as its own enum constant.
 */
package `fun`.game4play.health.android.entity

enum class IndicatorType { 
    Null,
    Score,
    Grade,
    Indicator,
    Risk,
    User 
}
