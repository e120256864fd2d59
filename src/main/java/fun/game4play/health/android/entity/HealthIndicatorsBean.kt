package `fun`.game4play.health.android.entity

/**
 * 体检指标项数据类
 * 描述：用于表示一个单项体检指标的完整信息。
 *
 * @param indicator 指标枚举
 * @param value 用户填写的指标值
 * @param locked 指标是否被锁定
 * @param indicatorRuleIndex 异常等级（规则下标）
 * @param indicatorRule 该指标关联的规则对象
 * @param collected 是否计入异常列表
 * @param isShowDesc UI状态字段，标记该Item的描述信息是否展开
 * @param ext 其他扩展信息
 * @param gender 性别
 * @param tagColor 标签颜色
 */
data class HealthIndicatorsBean(
    val indicator: IndicatorEnum,
    val value: Float,
    val locked: Boolean,
    val indicatorRuleIndex: Int? = null,
    val indicatorRule: IndicatorRule? = null,
    val collected: Boolean = false,
    var isShowDesc: Boolean = false,
    var ext: String = "",
    val gender: String? = "",
    val tagColor:String? = null
)
