package `fun`.game4play.health.android.entity

/**
 * 个人体检规则配置类
 * @param id 指标唯一标识
 * @param name 指标名称
 * @param cnName 指标中文名称
 * @param unit 指标单位
 * @param referenceValue 指标参考值文字说明
 * @param numberFormat 指标数值格式
 * @param classify 指标分类
 * @param rules 通用异常指标规则
 * @param maleRules 男性特有异常指标规则
 * @param faMaleRules 女性特有异常指标规则
 **/
data class IndicatorConfig(
    val id: String,
    val name: String,
    val cnName: String,
    val classify: String,
    val unit: String,
    val referenceValue: String,
    val numberFormat: String,
    val rules: List<IndicatorRule>?,
    val maleRules: List<IndicatorRule>?,
    val faMaleRules: List<IndicatorRule>?,
)
