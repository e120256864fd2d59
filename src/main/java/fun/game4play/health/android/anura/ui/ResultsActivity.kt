/*
 * Builds a report screen from one of four sources named by the ResultType extra. Mock loads demo
 * data. Real hands the scan's results, held in the companion, to the view model together with the
 * image path. AI and History load by report id. The view model publishes six indicator lists, one
 * for each RecyclerView, plus the summary texts, and the switch swaps between all indicators and
 * abnormal ones. reportId follows the latest id seen from the intent, a history load or a created
 * report, and it is what delete and unlock act on.
 */
package `fun`.game4play.health.android.anura.ui

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.base.BaseActivity
import com.tools.base.BaseViewHolderWithBinding
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.anura.viewmodel.ResultsViewModel
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.databinding.ActivityResultBinding
import `fun`.game4play.health.android.databinding.DialogIndicatorDescBinding
import `fun`.game4play.health.android.databinding.ItemIndicatorsBinding
import `fun`.game4play.health.android.databinding.PopupDeleteBinding
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorConfig
import `fun`.game4play.health.android.entity.IndicatorEnum
import `fun`.game4play.health.android.entity.IndicatorRule
import `fun`.game4play.health.android.ui.dialog.BottomSkuDialog
import kotlinx.coroutines.launch

/**
 * A report: the health score, the five dimension ratings, the abnormal and risk summary and six
 * groups of indicators, all of them or only the abnormal ones. Locked indicators are covered by a
 * pay mask that opens the report-unlock sheet.
 */
class ResultsActivity : BaseActivity<ActivityResultBinding, ResultsViewModel>() {

    /**
     * Passed as a Serializable extra; a missing extra leaves type null, which initData sends down
     * the id branch.
     */
    enum class ResultType { Real, AI, Mock, History }

    /**
     * Lazy, so the intent is read only on first use.
     */
    private val type by lazy { intent.getSerializableExtra(KEY_TYPE) as ResultType? }
    private var reportId: String? = null
    /**
     * The six adapters match by index the six RecyclerViews in initView and the six LiveData in
     * initListener, so all three lists must keep the same order.
     */
    private val adapters = List(6) { IndicatorAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_result

    override fun getVariableId(): Int = 1

    override fun initView(savedInstanceState: Bundle?) {
        listOf(
            binding.rvCore, binding.rvCardiocerebrovascular, binding.rvDiabetes,
            binding.rvHyperlipidemia, binding.rvObesity, binding.rvBody
        ).forEachIndexed { i, list ->
            list.layoutManager = LinearLayoutManager(this)
            // With nested scrolling off, each list scrolls with the page rather than on its own.
            list.isNestedScrollingEnabled = false
            list.adapter = adapters[i]
        }
        // Mock reports show the demo label and hide the more button, so they offer no delete.
        binding.tvMock.visibility = if (type == ResultType.Mock) View.VISIBLE else View.GONE
        binding.ivMore.visibility = if (type == ResultType.Mock) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.materialSwitch.setOnCheckedChangeListener { _, abnormalOnly ->
            if (abnormalOnly) viewModel.showAbnormal() else viewModel.showAll()
        }
        binding.ivMore.setOnClickListener { showDeletePopup(it) }
        // Each list's LiveData replaces its adapter's items, which redraws that whole list.
        listOf(
            viewModel.dataCore, viewModel.dataCardiocerebrovascular, viewModel.dataDiabetes,
            viewModel.dataHyperlipidemia, viewModel.dataObesity, viewModel.dataBody
        ).forEachIndexed { i, data -> data.observe(this) { adapters[i].items = it } }
        viewModel.abnormalContent.observe(this) { binding.tvAbnormalContent.text = it }
        viewModel.highestRiskContent.observe(this) { binding.tvHighestRiskContent.text = it }
        viewModel.highRiskContent.observe(this) { binding.tvHighRiskContent.text = it }
        viewModel.midRiskContent.observe(this) { binding.tvMidRiskContent.text = it }
        // A history load can replace the reportId taken from the intent.
        viewModel.historyResult.observe(this) { reportId = it.id }
        viewModel.createResult.observe(this) { state ->
            // The real measurement's report joins the history, under the server's id once taken.
            (state as? com.tools.base.network.state.ResultState.Success)?.data?.firstOrNull()?.let {
                reportId = it.id
                FacesReportRepository.prependReport(it)
            }
        }
        // Any value posted to deleteData closes the screen.
        viewModel.deleteData.observe(this) { finish() }
    }

    override fun initData() {
        // This is null for a Real start, whose id arrives later through createResult.
        reportId = intent.getStringExtra(KEY_ID)
        when (type) {
            ResultType.Mock -> viewModel.getMockData()
            // pendingResults is read here from the companion, where start left it.
            ResultType.Real -> viewModel.setData(type, pendingResults, null, intent.getStringExtra(KEY_PATH))
            else -> viewModel.setData(type, null, reportId, null)
        }
    }

    private fun showDeletePopup(anchor: View) {
        val popup = PopupDeleteBinding.inflate(layoutInflater)
        // The popup is focusable, so it takes focus and closes on back.
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.tvDelete.setOnClickListener {
            window.dismiss()
            // deleteFace gets whatever reportId holds now, which is null for a real report until
            // createResult gives it an id.
            viewModel.deleteFace(reportId)
        }
        window.showAsDropDown(anchor)
    }

    /** The report-unlock sheet, with the first plan of the pay page. */
    private fun showUnlockSheet() {
        lifecycleScope.launch {
            // The sheet uses the first sku of the first pay page; with no sku, no sheet is shown.
            val sku = Data.querySkus(Data.pages[0]).firstOrNull() ?: return@launch
            BottomSkuDialog(this@ResultsActivity, this@ResultsActivity, sku) {
                // The sheet's callback asks the view model to unlock reports with this report's
                // id.
                viewModel.unlockAllReports(reportId)
            }.show()
        }
    }

    /**
     * Data.settings maps an indicator id to its config, and a missing id gives null.
     */
    private fun config(bean: HealthIndicatorsBean) = Data.settings[bean.indicator.id] as IndicatorConfig?

    private fun rulesOf(bean: HealthIndicatorsBean): List<IndicatorRule> {
        val config = config(bean) ?: return emptyList()
        // General rules win; otherwise "MALE" takes the male rules and any other gender the female
        // ones, e.g. "FEMALE" or null reads faMaleRules.
        return config.rules ?: (if (bean.gender == "MALE") config.maleRules else config.faMaleRules) ?: emptyList()
    }

    private fun showDescription(bean: HealthIndicatorsBean) {
        // Without a config, no dialog is shown.
        val config = config(bean) ?: return
        val desc = DialogIndicatorDescBinding.inflate(layoutInflater)
        val rule = bean.indicatorRule
        desc.tvTypeName.text = config.cnName
        desc.tvNumber.text = SkuHelper.formatByStyle(bean.value, config.numberFormat)
        desc.tvUnit.text = config.unit
        desc.tvReferenceValue.text = getString(R.string.reference_value, config.referenceValue)
        desc.tvIntroduction.text = rule?.meaning
        desc.tvAbnormal.text = rule?.abnormalReason
        desc.tvInfluence.text = rule?.healthImpact
        desc.tvSuggestion.text = rule?.suggestion
        // The tag and the range use the same gender-chosen rules as the list row.
        desc.tagView.render(bean, config.numberFormat, rulesOf(bean), true)
        desc.valueRange.setData(rulesOf(bean), bean.value)
        Dialog(this, R.style.Dialog).apply {
            setContentView(desc.root)
            desc.ivIcon.setOnClickListener { dismiss() }
        }.show()
    }

    /**
     * The adapter is inner so that rows can reach the activity's config, its dialogs and the
     * unlock sheet.
     */
    private inner class IndicatorAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemIndicatorsBinding>>() {
        var items: List<HealthIndicatorsBean> = emptyList()
            set(value) {
                field = value
                // A new list redraws everything, while a row's own toggle uses notifyItemChanged.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(ItemIndicatorsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemIndicatorsBinding>, position: Int) {
            val bean = items[position]
            val item = holder.binding
            // An Empty placeholder shows only the empty text and returns early, so none of the
            // texts or listeners below are set for it.
            val empty = bean.indicator == IndicatorEnum.Empty
            item.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            item.llBasic.visibility = if (empty) View.GONE else View.VISIBLE
            // Locked rows show the pay mask and never the description, even when isShowDesc is
            // set.
            item.ivPayMask.visibility = if (!empty && bean.locked) View.VISIBLE else View.GONE
            item.llDesc.visibility = if (!empty && bean.isShowDesc && !bean.locked) View.VISIBLE else View.GONE
            if (empty) return
            val config = config(bean)
            val rules = rulesOf(bean)
            item.tvLabel.text = config?.cnName ?: bean.indicator.id
            item.tvUnit.text = config?.unit
            // Blood pressure keeps both of its numbers in ext as text, while other indicators
            // format value.
            item.tvNumber.text = if (bean.indicator == IndicatorEnum.BLOOD_PRESSURE) bean.ext
            else SkuHelper.formatByStyle(bean.value, config?.numberFormat)
            item.tagView.render(bean, config?.numberFormat ?: "", rules, true)
            val pressure = bean.indicator == IndicatorEnum.BLOOD_PRESSURE
            item.gpBloodPressure.visibility = if (pressure) View.VISIBLE else View.GONE
            item.gpIndicators.visibility = if (pressure) View.GONE else View.VISIBLE
            if (pressure) {
                // ext must read "systolic/diastolic", e.g. "120.0/80.0" gives 120 and 80. A third
                // part is ignored, and a non-number or a missing part throws.
                val (high, low) = bean.ext.split('/').map { it.toFloat() }
                // toInt truncates, so 120.7 shows as 120.
                item.tvHigh.text = high.toInt().toString()
                item.tvLow.text = low.toInt().toString()
                // Each half is ranged against its own indicator's general rules, not gender rules.
                item.valueRangeHigh.setData((Data.settings[IndicatorEnum.BP_SYSTOLIC.id] as IndicatorConfig?)?.rules.orEmpty(), high)
                item.valueRangeLow.setData((Data.settings[IndicatorEnum.BP_DIASTOLIC.id] as IndicatorConfig?)?.rules.orEmpty(), low)
            } else {
                item.valueRange.setData(rules, bean.value)
            }
            val rule = bean.indicatorRule
            item.tvLabelDesc.text = config?.let { getString(R.string.reference_value, it.referenceValue) }
            item.tvIntroduction.text = rule?.description
            item.tvMeaning.text = rule?.meaning
            item.tvAbnormal.text = rule?.abnormalReason
            item.tvInfluence.text = rule?.healthImpact
            item.tvSuggestion.text = rule?.suggestion
            item.llBasic.setOnClickListener {
                // isShowDesc lives on the bean, so a row's open state survives rebinding and
                // recycling.
                bean.isShowDesc = !bean.isShowDesc
                // bindingAdapterPosition is read at click time, since the row may have moved since
                // it was bound.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
            item.ivIcon.setOnClickListener { showDescription(bean) }
            // Every locked row opens the same unlock sheet.
            item.ivPayMask.setOnClickListener { showUnlockSheet() }
        }
    }

    companion object {
        private const val KEY_TYPE = "key_result_type"
        private const val KEY_ID = "key_report_id"
        private const val KEY_PATH = "key_image_path"

        /** The real measurement's results, handed from the scan to this screen. */
        private var pendingResults: MeasurementResults? = null

        /**
         * Starts by report id for the non-real types; no results are handed over.
         */
        fun start(activity: Activity, type: ResultType, id: String) {
            activity.startActivity(Intent(activity, ResultsActivity::class.java).putExtra(KEY_TYPE, type).putExtra(KEY_ID, id))
        }

        fun start(activity: Activity, type: ResultType, results: MeasurementResults, path: String) {
            // The results travel in this private static field rather than in the intent, and they
            // stay set until the next start replaces them.
            pendingResults = results
            activity.startActivity(Intent(activity, ResultsActivity::class.java).putExtra(KEY_TYPE, type).putExtra(KEY_PATH, path))
        }
    }
}
