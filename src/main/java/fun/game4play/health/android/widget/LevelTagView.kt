package `fun`.game4play.health.android.widget

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.tools.base.ext.dp
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorRule

/** The level tag of an indicator: the matched rule's level on the rule's colour. */
class LevelTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setPadding(8.dp(), 2.dp(), 8.dp(), 2.dp())
    }

    /**
     * Shows the level of [bean]'s rule (its own, else the rule at its index in [rules]); without
     * [levelOnly] the value, formatted by [numberFormat], comes first. No rule hides the tag.
     */
    fun render(bean: HealthIndicatorsBean, numberFormat: String, rules: List<IndicatorRule>, levelOnly: Boolean) {
        val rule = bean.indicatorRule ?: bean.indicatorRuleIndex?.let { rules.getOrNull(it) }
        if (rule == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        text = if (levelOnly) rule.level else "${SkuHelper.formatByStyle(bean.value, numberFormat)} ${rule.level}"
        background = GradientDrawable().apply {
            cornerRadius = 10.dp().toFloat()
            setColor(runCatching { Color.parseColor(rule.color) }.getOrDefault(Color.GRAY))
        }
    }
}
