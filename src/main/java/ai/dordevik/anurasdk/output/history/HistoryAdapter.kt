/*
 * Shows a history of face reports in a RecyclerView, mixing day-header rows and report rows. Each
 * entry's getItemType() ordinal is its view type, so onCreateViewHolder picks the header or
 * history binding, and bindItem branches on that binding's class. For report rows, each indicator
 * list from report_summary goes through filterAbnormalIndicators, which turns ids into Chinese
 * names and merges the blood-pressure ids, before SkuHelper.joinPreview builds the text; empty
 * text then hides its section title. submitList swaps the backing list and dispatches DiffUtil
 * updates from HistoryDiffCallback, and the click listeners set here are read when a click
 * happens.
 */
package ai.dordevik.anurasdk.output.history

import ai.dordevik.anurasdk.output.datetime.DateUtil
import ai.dordevik.anurasdk.output.measurement2.DayLabelFormatter
import ai.dordevik.anurasdk.output.measurement2.SkuHelper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import com.tools.base.BaseViewHolderWithBinding

import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.ItemHeaderBinding
import `fun`.game4play.health.android.databinding.ItemHistoryBinding
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorEnum
import `fun`.game4play.health.android.entity.IndicatorRule
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.entity.ReportsFaceResponseItemType
import `fun`.game4play.health.android.listener.OnItemClickListener
import `fun`.game4play.health.android.listener.OnItemLongClickListener

class HistoryAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<*>>() {

    /**
     * Backing list, changed in place only by submitList; bind and getItemViewType index straight
     * into it by adapter position.
     */
    private var items: MutableList<ReportsFaceHistory> = mutableListOf()

    /**
     * Both listeners stay null until set, and a click with no listener does nothing.
     */
    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null
    override fun getItemCount(): Int = items.size
    /**
     * The enum ordinal is the view type, so onCreateViewHolder must compare against
     * ReportsFaceResponseItemType ordinals.
     */
    override fun getItemViewType(position: Int): Int = items[position].getItemType().ordinal

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<*>, position: Int) {
        bindItem(holder, position)
    }

    /**
     * 统一处理标题显隐：长度>0显示，否则隐藏
     */
    fun setTitleVisibility(textView: TextView, titleView: View) {
        // Uses GONE rather than INVISIBLE so a hidden section takes no space, and both views
        // always get the same visibility.
        val hasText = textView.text.length > 0
        textView.visibility = if (hasText) View.VISIBLE else View.GONE
        titleView.visibility = if (hasText) View.VISIBLE else View.GONE
    }

    // 过滤掉血压指标，返回指标中文名列表
    fun filterAbnormalIndicators(raw: List<String>?): List<String>? {
        // Null and empty input come back unchanged, so callers still see null here and must handle
        // it.
        if (raw.isNullOrEmpty()) return raw
        // Only the first element is checked: if it already starts with Chinese, the whole list is
        // taken as converted names and returned as is, blood-pressure entries included.
        if (SkuHelper.startsWithChinese(raw.first())) return raw

        val bpsys = IndicatorEnum.BP_SYSTOLIC.id
        val bpdia = IndicatorEnum.BP_DIASTOLIC.id
        // Presence is recorded before filtering because the sequence below drops both
        // blood-pressure ids.
        val containsBpsys = raw.contains(bpsys)
        val containsBpdia = raw.contains(bpdia)
        // Ids with no config entry or a null cnName map to null and are dropped. Example: [A,
        // BP_SYSTOLIC, B] with only A configured gives A's name, then the systolic name is
        // appended below.
        val itemBeanList = raw.asSequence()
            .filter { isNotBloodPressure(it) }
            .map { getChineseName(it) }
            .filterNotNull()
            .toMutableList()
        // Blood pressure always lands at the end. When both ids are present, a single
        // BLOOD_PRESSURE name replaces them; otherwise the present side's own name is used. A
        // missing config adds an empty string rather than nothing.
        if (containsBpsys && containsBpdia) {
            // 两个都存在，移除并添加
            val configMap = Data.indicatorConfigs.configMap()
            val cnName = configMap[IndicatorEnum.BLOOD_PRESSURE.id]?.cnName ?: ""
            itemBeanList.add(cnName)
        } else if (containsBpdia) {
            val configMap = Data.indicatorConfigs.configMap()
            val cnName = configMap[bpdia]?.cnName ?: ""
            itemBeanList.add(cnName)
        } else if (containsBpsys) {
            val configMap = Data.indicatorConfigs.configMap()
            val cnName = configMap[bpsys]?.cnName ?: ""
            itemBeanList.add(cnName)
        }
        return itemBeanList
    }

    /**
     * Returns the index of the first rule whose half-open range [min, max) holds value; rules with
     * min >= max are skipped. Example: rules [0,60), [60,80), [80,100) with value 80 give 2, and
     * value 100 gives null.
     */
    fun findRuleIndex(rules: List<IndicatorRule>, value: Float): Int? {
        for ((i, rule) in rules.withIndex()) {
            if (rule.min < rule.max) {
                if (rule.min <= value && value < rule.max) return i
            }
        }
        return null
    }

    /**
     * Passes measured_at as stored, the same value header rows format.
     */
    fun formatMeasuredAt(position: Int): String {
        return DayLabelFormatter.formatDayLabel(items[position].measured_at)
    }

    fun bindItem(holder: BaseViewHolderWithBinding<*>, position: Int) {
        // Dispatches on the binding's class, not the view type; a holder with any other binding is
        // left untouched.
        val item = items[position]
        when (val binding = holder.binding) {
            is ItemHeaderBinding -> {
                val timestamp = items[position].measured_at
                binding.textView4.text = DayLabelFormatter.formatDayLabel(timestamp)
            }
            is ItemHistoryBinding -> {
                binding.tvScore.text = item.score.toString()
                // measured_at is multiplied by 1000 here before DateUtil.formatTimestamp, unlike
                // the day label, which gets the stored value.
                binding.tvTime.text = DateUtil.formatTimestamp(item.measured_at * 1000)
                // All four sections run the same steps: a null summary or list becomes an empty
                // list, names are filtered and merged, and joinPreview gets an identity key mapper
                // from the companion.
                binding.aiSummary.tvAbnormalContent.text = SkuHelper.joinPreview(filterAbnormalIndicators(item.report_summary?.abnormal_indicators) ?: emptyList()) { key -> keepAbnormalKey(key) }
                binding.aiSummary.tvHighestRiskContent.text = SkuHelper.joinPreview(filterAbnormalIndicators(item.report_summary?.highest_risk_indicators) ?: emptyList()) { key -> keepHighestRiskKey(key) }
                binding.aiSummary.tvHighRiskContent.text = SkuHelper.joinPreview(filterAbnormalIndicators(item.report_summary?.high_risk_indicators) ?: emptyList()) { key -> keepHighRiskKey(key) }
                binding.aiSummary.tvMidRiskContent.text = SkuHelper.joinPreview(filterAbnormalIndicators(item.report_summary?.medium_risk_indicators) ?: emptyList()) { key -> keepMediumRiskKey(key) }
                // 统一：内容为空则隐藏标题，反之显示
                setTitleVisibility(binding.aiSummary.tvAbnormalContent, binding.aiSummary.title)
                setTitleVisibility(binding.aiSummary.tvHighestRiskContent, binding.aiSummary.tvHighestRiskTitle)
                setTitleVisibility(binding.aiSummary.tvHighRiskContent, binding.aiSummary.tvHighRiskTitle)
                setTitleVisibility(binding.aiSummary.tvMidRiskContent, binding.aiSummary.tvMidRiskTitle)
                // “无数据”类提示：四个都空才显示
                val isAllEmpty = item.report_summary?.abnormal_indicators.isNullOrEmpty() &&
                    item.report_summary?.highest_risk_indicators.isNullOrEmpty() &&
                    item.report_summary?.high_risk_indicators.isNullOrEmpty() &&
                    item.report_summary?.medium_risk_indicators.isNullOrEmpty()
                // The check uses the raw lists, not the shown text, so a list whose ids all lack
                // config names still hides both hints even though its own title is hidden.
                binding.aiSummary.tvEmptyAbnormal.visibility = if (isAllEmpty) View.VISIBLE else View.GONE
                binding.aiSummary.tvEmptyRisk.visibility = if (isAllEmpty) View.VISIBLE else View.GONE
                val tagConfigMap = Data.indicatorConfigs.configMap()
                val healthItem = tagConfigMap[IndicatorEnum.HEALTH_SCORE.id]
                // The health score config is looked up on every bind; a missing config gives an
                // empty format and no rules, so the rule index is null. A null score is shown as
                // 0.
                binding.tagView.render(
                    HealthIndicatorsBean(IndicatorEnum.HEALTH_SCORE, (item.score ?: 0).toFloat(), false, findRuleIndex(healthItem?.rules ?: arrayListOf(), (item.score ?: 0).toFloat())),
                    healthItem?.numberFormat ?: "",
                    healthItem?.rules ?: arrayListOf(),
                    true
                )

                // Listeners are reattached on every bind and capture this row's item, while the
                // listener field is read at click time, so a listener set after binding still
                // applies.
                binding.root.setOnClickListener {
                    itemClickListener?.onItemClick(item)
                }
                binding.root.setOnLongClickListener {
                    itemLongClickListener?.onItemLongClick(item)
                    // Returns true so the long press is consumed even when no listener is set.
                    true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<*> {
        // Only the ITEM_TYPE_HEADER ordinal gets the header layout; every other view type inflates
        // the history layout.
        return if (viewType == ReportsFaceResponseItemType.ITEM_TYPE_HEADER.ordinal) {
            val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BaseViewHolderWithBinding<ItemHeaderBinding>(binding)
        } else {
            val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BaseViewHolderWithBinding<ItemHistoryBinding>(binding)
        }
    }

    // 设置点击监听器
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    // 设置长按监听器
    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        this.itemLongClickListener = listener
    }

    fun submitList(newList: List<ReportsFaceHistory>) {
        // The diff is computed while items still holds the old rows; the callback keeps a
        // reference to this same list, so clearing first would compare against an empty list.
        val diff = HistoryDiffCallback(items, newList)
        val diffResult = DiffUtil.calculateDiff(diff)

        items.clear()
        items.addAll(newList)
        // Dispatch comes after the swap so the adapter already reports the new size when the
        // notify calls arrive.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Null when the id has no config or no cnName; filterAbnormalIndicators drops such entries.
     */
    fun getChineseName(it: String) = Data.indicatorConfigs.configMap()[it]?.cnName

    companion object {
        /**
         * The four keep functions return the key unchanged and serve as the per-section mappers
         * for SkuHelper.joinPreview.
         */
        fun keepAbnormalKey(it: String): String = it

        fun keepHighestRiskKey(it: String): String = it

        fun keepHighRiskKey(it: String): String = it

        fun keepMediumRiskKey(it: String): String = it

        /**
         * True for every id except the systolic and diastolic ids, which filterAbnormalIndicators
         * merges separately.
         */
        fun isNotBloodPressure(it: String): Boolean {
            return it != IndicatorEnum.BP_SYSTOLIC.id && it != IndicatorEnum.BP_DIASTOLIC.id
        }
    }

}
