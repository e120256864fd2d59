/*
 * Holds one indicator rule: a min-to-max band for a region and sex, with its level, colors and
 * texts.
 */
package `fun`.game4play.health.android.entity

/**
 * Only tagColor and tagType are var, so only they can change after construction.
 */
data class IndicatorRule(
    val region: String,
    val sex: String,
    val min: Float,
    val max: Float,
    val color: String,
    val level: String,
    var tagColor: String,
    var tagType: String,
    val description:String,//描述
    val meaning:String,//含义
    val abnormalReason:String,//异常原因
    val healthImpact:String,//健康影响
    val suggestion:String//建议
)
