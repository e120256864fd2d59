/*
 * Turns one measurement into the results screen: six categories of health-indicator cards, a set
 * of scores, and counts of abnormal and risk items. The measurement can come from mock data
 * fetched from the API, from a live SDK result, or from a stored history report. setData sends
 * each category's indicators through a handle function, which looks up the matching rule and
 * appends a card to a full list and, when the rule level is not in goodList, to an abnormal list.
 * setShowDataAndShrink then merges the blood-pressure cards, fills placeholders, sorts the lists
 * and publishes them, and handleAbnormalData turns the summary lists into counts. A live result is
 * also packed into a ReportsFaceHistory and uploaded, and that report's layout is what
 * showHistoryData reads back.
 */
package `fun`.game4play.health.android.anura.viewmodel

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.output.measurement2.IndicatorHelper
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.graphics.Bitmap
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.tools.base.BaseViewModel
import com.tools.base.ext.request
import com.tools.base.network.state.ResultState
import `fun`.game4play.health.android.anura.ui.ResultsActivity
import `fun`.game4play.health.android.dao.AppDatabase
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.entity.CompositeDimension
import `fun`.game4play.health.android.entity.HealthIndicator
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorConfig
import `fun`.game4play.health.android.entity.IndicatorEnum
import `fun`.game4play.health.android.entity.IndicatorRule
import `fun`.game4play.health.android.entity.IndicatorType
import `fun`.game4play.health.android.entity.MockMeasurementResults
import `fun`.game4play.health.android.entity.ReportSummary
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.utils.MMKvUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the working lists between calls. The handle functions only append, so every list must be
 * emptied (clearAccumulators) before a new measurement is loaded, or cards and summary counts from
 * an earlier load stay in place.
 */
class ResultsViewModel : BaseViewModel() {

    /**
     * Last response from getMockData. setData reads it only when the Mock type is requested.
     */
    private var mockData: MockMeasurementResults? = null
    /**
     * Copy of every core card in insertion order. Unlike _dataAllCore, it is never passed through
     * IndicatorHelper.shrink or sorted, and reportFaces uploads the core indicators from this
     * list.
     */
    private val reportCore = mutableListOf<HealthIndicatorsBean>()
    /**
     * Each category keeps a pair of lists. _dataAll* holds one card per indicator, whether or not
     * a rule matched, and _data* holds only cards whose rule level is outside goodList. The
     * LiveData publishes whichever of the two the screen is showing.
     */
    private val _dataAllCore = mutableListOf<HealthIndicatorsBean>()
    private val _dataCore = mutableListOf<HealthIndicatorsBean>()
    private val _coreData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataCore: LiveData<List<HealthIndicatorsBean>> = _coreData
    /**
     * Remembers the collectAbnormal flag of the most recent handleCore call, so that
     * checkBloodPressure, which runs later, knows whether to record the combined blood-pressure
     * rule in the summary lists.
     */
    private var collectAbnormalCore = false

    private val _dataAllCardiocerebrovascular = mutableListOf<HealthIndicatorsBean>()
    private val _dataCardiocerebrovascular = mutableListOf<HealthIndicatorsBean>()
    private val _cardiocerebrovascularData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataCardiocerebrovascular: LiveData<List<HealthIndicatorsBean>> = _cardiocerebrovascularData

    private val _dataAllDiabetes = mutableListOf<HealthIndicatorsBean>()
    private val _dataDiabetes = mutableListOf<HealthIndicatorsBean>()
    private val _diabetesData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataDiabetes: LiveData<List<HealthIndicatorsBean>> = _diabetesData

    private val _dataAllHyperlipidemia = mutableListOf<HealthIndicatorsBean>()
    private val _dataHyperlipidemia = mutableListOf<HealthIndicatorsBean>()
    private val _hyperlipidemiaData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataHyperlipidemia: LiveData<List<HealthIndicatorsBean>> = _hyperlipidemiaData

    private val _dataAllObesity = mutableListOf<HealthIndicatorsBean>()
    private val _dataObesity = mutableListOf<HealthIndicatorsBean>()
    private val _obesityData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataObesity: LiveData<List<HealthIndicatorsBean>> = _obesityData

    private val _dataAllBody = mutableListOf<HealthIndicatorsBean>()
    private val _dataBody = mutableListOf<HealthIndicatorsBean>()
    private val _bodyData = MutableLiveData<List<HealthIndicatorsBean>>()
    val dataBody: LiveData<List<HealthIndicatorsBean>> = _bodyData

    /**
     * Emits the id passed to deleteFace once the report has been removed. The id can be null when
     * deleteFace was called with null.
     */
    private val _deleteData = MutableLiveData<String?>()
    val deleteData: LiveData<String?> = _deleteData

    private val _abnormalContent = MutableLiveData<String>()
    /**
     * Config ids of abnormal items whose indicator type is IndicatorType.Indicator. The three risk
     * lists below hold ids sorted by the text of rule.level.
     */
    private val abnormalList = mutableListOf<String>()
    val abnormalContent: LiveData<String> = _abnormalContent

    private val _highestRiskContent = MutableLiveData<String>()
    private val highestRiskList = mutableListOf<String>()
    val highestRiskContent: LiveData<String> = _highestRiskContent

    private val _highRiskContent = MutableLiveData<String>()
    private val highRiskList = mutableListOf<String>()
    val highRiskContent: LiveData<String> = _highRiskContent

    private val _midRiskContent = MutableLiveData<String>()
    private val midRiskList = mutableListOf<String>()
    val midRiskContent: LiveData<String> = _midRiskContent

    /**
     * Overall health score as an integer. healthScore always receives the same number as a string,
     * set right after it.
     */
    val hgvScore = ObservableInt()
    val healthScore = ObservableField<String>()
    val psychologyScore = ObservableFloat()
    val bodyScore = ObservableFloat()
    val physiologyScore = ObservableFloat()
    val riskScore = ObservableFloat()
    val vitalSignsScore = ObservableFloat()

    /**
     * Visibility of the loading indicator. getMockData shows it, and the mock callbacks or
     * showHistoryData hide it again.
     */
    val showLoading = ObservableInt(View.GONE)

    /**
     * Result of uploading a live report. It is set to success with the built report even when the
     * upload fails.
     */
    var createResult = MutableLiveData<ResultState<List<ReportsFaceHistory>>>()

    /**
     * History record loaded by id from the local database, posted before its data is shown.
     */
    var historyResult = MutableLiveData<ReportsFaceHistory>()

    private var showAllData = false

    /**
     * These labels are compared with rule.level in handleAbnormal to choose a risk list. A level
     * that matches none of them, and is not in goodList, still produces an abnormal card but lands
     * in no summary list.
     */
    val highestText = "极高风险"
    val highText = "高风险"
    val midText = "中风险"

    /**
     * Appends one card to a full list. No filtering happens here, so the card is added even when
     * rule and ruleIndex are null.
     */
    private fun addToAll(
        list: MutableList<HealthIndicatorsBean>,
        indicator: IndicatorEnum,
        value: Float,
        locked: Boolean,
        rule: IndicatorRule?,
        ruleIndex: Int?,
        gender: String? = null, // 仅肥胖预警使用
        tagColor: String
    ) {
        list.add(
            HealthIndicatorsBean(
                indicator = indicator,
                value = value,
                locked = locked,
                indicatorRuleIndex = ruleIndex,
                indicatorRule = rule,
                gender = gender,
                tagColor = tagColor
            )
        )
    }

    /**
     * Records the config id of an abnormal indicator in one summary list. When no config exists
     * for the indicator, an empty id is recorded.
     */
    private fun handleAbnormal(indicator: IndicatorEnum, rule: IndicatorRule) {
        val indicatorConfig =
            Data.settings[indicator.id] as IndicatorConfig?

        val tagByIndicator = indicatorConfig?.id ?: ""

        // Plain indicators are only counted as abnormal. Other indicator types are sorted by the
        // risk text of their rule, for example level "高风险" goes to highRiskList.
        if (indicator.type == IndicatorType.Indicator) {
            abnormalList += tagByIndicator
        } else {
            when (rule.level) {
                highestText -> highestRiskList += tagByIndicator
                highText -> highRiskList += tagByIndicator
                midText -> midRiskList += tagByIndicator
            }
        }
    }


    /**
     * Looks up an indicator's config in Data.settings and returns the position and rule whose
     * range contains the value, or (null, null) when the config, its rules or a matching range is
     * missing.
     */
    fun findRuleAndIndex(
        indicator: IndicatorEnum,
        value: Float,
        gender: String? = null
    ): Pair<Int?, IndicatorRule?> {
        val config = Data.settings[indicator.id] as IndicatorConfig?

        val rules = when {
            // A non-empty gender selects a gender-specific rule table. "MALE" gets maleRules and
            // any other text, including "UNKNOWN", gets faMaleRules. A null or empty gender uses
            // the shared rules.
            !gender.isNullOrEmpty() -> {
                when (gender) {
                    "MALE" -> config?.maleRules
                    else -> config?.faMaleRules
                }
            }

            else -> config?.rules
        }
        if (rules == null) return Pair(null, null)

        // Ranges are half-open and rules with min >= max are skipped. For ranges [0,60) and
        // [60,100), a value of 60 matches index 1, while 100 or -1 matches nothing and yields
        // (null, null).
        val i = rules.indexOfFirst {
            it.min < it.max && value >= it.min && value < it.max
        }.takeIf { it >= 0 }

        return Pair(i, i?.let { rules[it] })
    }

    /**
     * Rule levels that count as normal. A card whose level is in this list stays out of the
     * abnormal lists and the summary counts, and the check uses the exact text.
     */
    val goodList = listOf(
        "正常",
        "正常偏高",
        "良好",
        "极佳",
        "状态放松",
        "状态正常",
        "极低风险",
        "低风险",
        "极低",
        "较低",
        "未检出",
        "冻龄",
        "黄金腰身",
        "长寿体型",
        "标准体型"
    )

    /**
     * Handles one core indicator. The card goes to both _dataAllCore and reportCore, and abnormal
     * cards also go to _dataCore.
     */
    private fun handleCore(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectAbnormal: Boolean,
    ) {
        // Overwritten on every call, so checkBloodPressure sees the flag of the last core
        // indicator handled.
        collectAbnormalCore = collectAbnormal
        val (ruleIndex, rule) = findRuleAndIndex(indicator, value)
        addToAll(_dataAllCore, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        addToAll(reportCore, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        // Systolic and diastolic readings are judged together in checkBloodPressure, so one
        // abnormal half neither becomes an abnormal card nor is counted on its own here.
        if (rule != null && rule.level !in goodList) {
            if (indicator == IndicatorEnum.BP_SYSTOLIC) return
            if (indicator == IndicatorEnum.BP_DIASTOLIC) return

            _dataCore.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true
                )
            )

            if (collectAbnormal) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * Judges blood pressure from the systolic and diastolic cards already in _dataAllCore. It has
     * to run after the core indicators are handled and before _dataAllCore is shrunk, which is why
     * setShowDataAndShrink calls it first.
     */
    fun checkBloodPressure() {
        var systolic: HealthIndicatorsBean? = null
        var diastolic: HealthIndicatorsBean? = null
        // Keeps the first systolic and first diastolic card found and stops scanning once both are
        // known. If either one is missing, nothing happens.
        for (item in _dataAllCore) {
            when (item.indicator) {
                IndicatorEnum.BP_SYSTOLIC -> systolic = item
                IndicatorEnum.BP_DIASTOLIC -> diastolic = item
                else -> {}
            }
            if (systolic != null && diastolic != null) break
        }
        if (systolic != null && diastolic != null) {

            // 由收缩压和舒张压得出血压规则下标
            val level = IndicatorHelper.bloodPressureLevel(systolic, diastolic)
            val (_, rule) = level.let {
                val indicator = IndicatorEnum.BLOOD_PRESSURE
                val rules = (Data.settings[indicator.id] as IndicatorConfig?)?.rules

                // The level returned by IndicatorHelper is used directly as the position in the
                // BLOOD_PRESSURE rule list. A missing config gives no rule, and then neither card
                // is added.
                rules?.get(level)?.let { rule -> level to rule }
                    ?: (null to null)
            }

            // When the combined rule is abnormal, the same two card objects held in _dataAllCore
            // are added to _dataCore, so both halves show as abnormal. The summary gets a single
            // BLOOD_PRESSURE entry rather than two.
            if (rule != null && rule.level !in goodList) {
                _dataCore.add(systolic)
                _dataCore.add(diastolic)
                if (collectAbnormalCore)
                    handleAbnormal(IndicatorEnum.BLOOD_PRESSURE, rule)
            }
        }
    }

    /**
     * Same pattern as the other categories: look up the rule, always add the full card, and add an
     * abnormal card (plus a summary entry when collectRiskLevel is set) only for levels outside
     * goodList.
     */
    private fun handleCardiocerebrovascular(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectRiskLevel: Boolean
    ) {
        val (ruleIndex, rule) = findRuleAndIndex(indicator, value)
        addToAll(_dataAllCardiocerebrovascular, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        if (rule != null && rule.level !in goodList) {
            _dataCardiocerebrovascular.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true
                )
            )
            if (collectRiskLevel) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * Diabetes category, following the same steps as handleCardiocerebrovascular.
     */
    private fun handleDiabetes(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectRiskLevel: Boolean
    ) {
        val (ruleIndex, rule) = findRuleAndIndex(indicator, value)
        addToAll(_dataAllDiabetes, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        if (rule != null && rule.level !in goodList) {
            _dataDiabetes.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true
                )
            )
            if (collectRiskLevel) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * Hyperlipidemia category, following the same steps as handleCardiocerebrovascular.
     */
    private fun handleHyperlipidemia(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectRiskLevel: Boolean
    ) {
        val (ruleIndex, rule) = findRuleAndIndex(indicator, value)

        addToAll(_dataAllHyperlipidemia, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        if (rule != null && rule.level !in goodList) {
            _dataHyperlipidemia.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true
                )
            )
            if (collectRiskLevel) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * Obesity category. The gender chooses the rule table in findRuleAndIndex and is stored on the
     * card.
     */
    private fun handleObesity(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectRiskLevel: Boolean,
        gender: String?
    ) {
        val (ruleIndex, rule) = findRuleAndIndex(indicator, value, gender)
        // Without a gender the card stores "UNKNOWN", but the rule lookup still received null and
        // so used the shared rules.
        addToAll(_dataAllObesity, indicator, value, locked, rule, ruleIndex, gender = gender ?: "UNKNOWN", tagColor = rule?.tagColor ?: "")
        if (rule != null && rule.level !in goodList) {
            _dataObesity.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true,
                    gender = gender ?: "UNKNOWN"
                )
            )
            if (collectRiskLevel) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * Handles the body category, where AGE has its own rule source. isSdk marks values that come
     * from a measurement, and level is the rule position already stored in a history report.
     */
    private fun handleBody(
        value: Float,
        indicator: IndicatorEnum,
        locked: Boolean,
        collectRiskLevel: Boolean,
        isSdk: Boolean,
        level: Int? = null
    ) {
        val (ruleIndex, rule) = when {
            // For AGE, a stored level is used as the rule position. Without one, an SDK value is
            // looked up by range, and a history value gets no rule, so it appears only in the full
            // list.
            indicator == IndicatorEnum.AGE -> {
                when {
                    level == null -> {
                        if (isSdk) findRuleAndIndex(indicator, value)
                        else Pair(null, null)
                    }

                    else -> {
                        val indicatorConfig =
                            Data.settings[IndicatorEnum.AGE.id] as IndicatorConfig?
                        Pair(level, indicatorConfig?.rules?.get(level))
                    }
                }
            }

            else -> {
                findRuleAndIndex(indicator, value)
            }
        }
        addToAll(_dataAllBody, indicator, value, locked, rule, ruleIndex, tagColor = rule?.tagColor ?: "")
        if (rule != null && rule.level !in goodList) {
            _dataBody.add(
                HealthIndicatorsBean(
                    indicator = indicator,
                    value = value,
                    locked = locked,
                    indicatorRuleIndex = ruleIndex,
                    indicatorRule = rule,
                    collected = true,
                )
            )
            if (collectRiskLevel) {
                handleAbnormal(indicator, rule)
            }
        }
    }

    /**
     * 卡片颜色对应的排序分值，分值越大排序越靠前
     */
    fun sortByColor(color: String?): Int {
        // Gives a sort weight by card color: red and lightred 3, yellow variants 2, green variants
        // 1, anything else (including "") 0. Sorting descending by it puts red cards first, and
        // the stable sort keeps the insertion order among cards of equal weight.
        return when (color) {
            "yellow_b", "yellow_s", "yellow" -> 2
            "lightgreen", "green" -> 1
            "red", "lightred" -> 3  // 明确的异常风险，也给最高分，排序也前
            else -> 0
        }
    }

    /**
     * Order in which core indicators are handled. It fixes the insertion order of the cards and of
     * reportCore.
     */
    private val indicatorCoreList = listOf(
        IndicatorEnum.BP_SYSTOLIC,
        IndicatorEnum.BP_DIASTOLIC,
        IndicatorEnum.HR_BPM,
        IndicatorEnum.IHB_COUNT,
        IndicatorEnum.BP_CVD,
        IndicatorEnum.OVERALL_METABOLIC_RISK_PROB, //代谢风险
    )

    private val indicatorCardiocerebrovascularList = listOf(
        IndicatorEnum.HPT_RISK_PROB,
        IndicatorEnum.BP_HEART_ATTACK,
        IndicatorEnum.BP_STROKE,
        IndicatorEnum.HRV_SDNN,
        IndicatorEnum.BP_TAU,
        IndicatorEnum.BP_RPP
    )

    private val indicatorDiabetesList = listOf(
        IndicatorEnum.DBT_RISK_PROB,
        IndicatorEnum.HBA1C_RISK_PROB,
        IndicatorEnum.MFBG_RISK_PROB
    )

    private val indicatorHyperlipidemiaList = listOf(
        IndicatorEnum.HDLTC_RISK_PROB,
        IndicatorEnum.TG_RISK_PROB,
        IndicatorEnum.FLD_RISK_PROB
    )

    private val indicatorObesityList = listOf(
        IndicatorEnum.BMI_CALC,
        IndicatorEnum.WAIST_TO_HEIGHT,
        IndicatorEnum.ABSI
    )

    /**
     * Body indicators. AGE goes through the special rule selection in handleBody.
     */
    private val indicatorBodyList = listOf(
        IndicatorEnum.MSI,
        IndicatorEnum.BR_BPM,
        IndicatorEnum.AGE
    )

    /** Empties every card list and summary list that the handle functions append to. */
    private fun clearAccumulators() {
        _dataAllCore.clear()
        reportCore.clear()
        _dataCore.clear()
        _dataAllCardiocerebrovascular.clear()
        _dataCardiocerebrovascular.clear()
        _dataAllDiabetes.clear()
        _dataDiabetes.clear()
        _dataAllHyperlipidemia.clear()
        _dataHyperlipidemia.clear()
        _dataAllObesity.clear()
        _dataObesity.clear()
        _dataAllBody.clear()
        _dataBody.clear()
        abnormalList.clear()
        highestRiskList.clear()
        highRiskList.clear()
        midRiskList.clear()
    }

    /**
     * Fetches mock results from the API and shows them through the Mock branch of setData, hiding
     * the loading indicator on both success and failure.
     */
    fun getMockData() {
        showLoading.set(View.VISIBLE)
        request({ apiService.getMockData() }, { response ->
            mockData = response.data
            // Clears the results of any earlier load before the new mock data is appended.
            clearAccumulators()
            setData(ResultsActivity.ResultType.Mock, null, null, null)

            showLoading.set(View.GONE)
        }, {
            showLoading.set(View.GONE)
            ToastHelper.showToast("获取Mock结果数据失败")
        })

    }

    /**
     * Entry point for all three sources. Mock and Real fill the lists synchronously and publish
     * them. Any other type, including null, loads a stored history report by id on a coroutine and
     * shows it with showHistoryData.
     */
    fun setData(
        type: ResultsActivity.ResultType?,
        results: MeasurementResults?,
        id: String?,
        path: String?
    ) {
        // A missing indicator value becomes 0f and is still handled, so a card is always added and
        // the value is matched against the rules as zero.
        if (type == ResultsActivity.ResultType.Mock) {
            val allData = mockData?.allResults
            if (allData != null) {
                hgvScore.set(allData[IndicatorEnum.HEALTH_SCORE.id]?.value?.toInt() ?: 0)
                healthScore.set(hgvScore.get().toString())

                psychologyScore.set(allData[IndicatorEnum.MENTAL_SCORE.id]?.value ?: 0f)
                bodyScore.set(allData[IndicatorEnum.PHYSICAL_SCORE.id]?.value ?: 0f)
                physiologyScore.set(allData[IndicatorEnum.PHYSIO_SCORE.id]?.value ?: 0f)
                riskScore.set(allData[IndicatorEnum.RISKS_SCORE.id]?.value ?: 0f)
                vitalSignsScore.set(allData[IndicatorEnum.VITAL_SCORE.id]?.value ?: 0f)

                indicatorCoreList.forEach {
                    handleCore(allData[it.id]?.value ?: 0f, it, false, true)
                }

                indicatorCardiocerebrovascularList.forEach {
                    handleCardiocerebrovascular(allData[it.id]?.value ?: 0f, it, false, true)
                }

                indicatorDiabetesList.forEach {
                    handleDiabetes(allData[it.id]?.value ?: 0f, it, false, true)
                }

                indicatorHyperlipidemiaList.forEach {
                    handleHyperlipidemia(allData[it.id]?.value ?: 0f, it, false, true)
                }

                indicatorObesityList.forEach {
                    handleObesity(
                        allData[it.id]?.value ?: 0f,
                        it,
                        false,
                        true,
                        if (allData[IndicatorEnum.GENDER.id]?.value?.toInt() == 1) "MALE" else "FEMALE"
                    )
                }

                indicatorBodyList.forEach {
                    handleBody(allData[it.id]?.value ?: 0f, it, false, true, true)
                }

                setShowDataAndShrink()
            }
            // Runs even when mockData had no results, so the counts are recalculated from whatever
            // the summary lists hold.
            handleAbnormalData()
        } else if (type == ResultsActivity.ResultType.Real) {
            val allData = results?.allResults

            // The SDK values are converted to Float here, while the mock values are already Float.
            hgvScore.set(allData?.get(IndicatorEnum.HEALTH_SCORE.id)?.value?.toInt() ?: 0)
            healthScore.set(hgvScore.get().toString())
            psychologyScore.set(allData?.get(IndicatorEnum.MENTAL_SCORE.id)?.value?.toFloat() ?: 0f)
            bodyScore.set(allData?.get(IndicatorEnum.PHYSICAL_SCORE.id)?.value?.toFloat() ?: 0f)
            physiologyScore.set(allData?.get(IndicatorEnum.PHYSIO_SCORE.id)?.value?.toFloat() ?: 0f)
            riskScore.set(allData?.get(IndicatorEnum.RISKS_SCORE.id)?.value?.toFloat() ?: 0f)
            vitalSignsScore.set(allData?.get(IndicatorEnum.VITAL_SCORE.id)?.value?.toFloat() ?: 0f)

            indicatorCoreList.forEach {
                handleCore(allData?.get(it.id)?.value?.toFloat() ?: 0f, it, false, true)
            }

            indicatorCardiocerebrovascularList.forEach {
                handleCardiocerebrovascular(allData?.get(it.id)?.value?.toFloat() ?: 0f, it, false, true)
            }

            indicatorDiabetesList.forEach {
                handleDiabetes(allData?.get(it.id)?.value?.toFloat() ?: 0f, it, false, true)
            }

            indicatorHyperlipidemiaList.forEach {
                handleHyperlipidemia(allData?.get(it.id)?.value?.toFloat() ?: 0f, it, false, true)
            }

            indicatorObesityList.forEach {
                handleObesity(
                    allData?.get(it.id)?.value?.toFloat() ?: 0f,
                    it,
                    false,
                    true,
                    if (allData?.get(IndicatorEnum.GENDER.id)?.value?.toInt() == 1) "MALE" else "FEMALE"
                )
            }

            indicatorBodyList.forEach {
                handleBody(allData?.get(it.id)?.value?.toFloat() ?: 0f, it, false, true, true)
            }

            setShowDataAndShrink()

            // Runs after setShowDataAndShrink, so the uploaded full lists for every category
            // except core are already sorted by color. Core comes from the unsorted reportCore.
            reportFaces(
                gender = if (allData?.get(IndicatorEnum.GENDER.id)?.value?.toInt() == 1) "MALE" else "FEMALE",
                path
            )

            handleAbnormalData()

            // Only the Real branch counts toward today's use.
            SkuHelper.addTodayUseCount()
        } else {
            // A history load without an id does nothing, and nothing is published.
            if (id == null)
                return
            // The database read runs on Dispatchers.IO, and the results are shown back on the
            // viewModelScope dispatcher. If no record exists for the id, the screen is left
            // unchanged.
            viewModelScope.launch {
                val data = withContext(Dispatchers.IO) {
                    AppDatabase.instance.historyDao().getHistoryDescById(id)
                }
                if (data != null) {
                    historyResult.postValue(data)
                    showHistoryData(data)
                }
            }
        }
    }

    /**
     * Turns the summary lists into the texts the screen shows: one total and one count for each
     * risk level.
     */
    fun handleAbnormalData() {
        // 收缩压和舒张压都异常时只计为一项

        val abnormalBP =
            abnormalList.find { it == IndicatorEnum.BP_SYSTOLIC.id } != null &&
                    abnormalList.find { it == IndicatorEnum.BP_DIASTOLIC.id } != null

        // The abnormal list counts once for the blood-pressure pair. For example, abnormalList
        // holding the systolic id, the diastolic id and one other id, plus 2 high-risk entries,
        // gives (3 - 1) + 2 = 4.
        val abnormalCount =
            (if (abnormalBP) abnormalList.size - 1 else abnormalList.size) +
                    highestRiskList.size +
                    highRiskList.size +
                    midRiskList.size

        _abnormalContent.value = abnormalCount.toString()
        _highestRiskContent.value = "极高风险：${highestRiskList.size}"
        _highRiskContent.value = "高风险：${highRiskList.size}"
        _midRiskContent.value = "中风险：${midRiskList.size}"
    }

    /**
     * Finishes a load. It merges blood pressure, shrinks the core lists, makes sure every abnormal
     * list has at least one entry, sorts each full list by color, and publishes the full lists.
     */
    fun setShowDataAndShrink() {

        // Must come first, because it reads the systolic and diastolic cards from _dataAllCore
        // before that list is replaced by its shrunk form.
        checkBloodPressure()

        val shrinkCore = IndicatorHelper.shrink(_dataCore)

        val shrinkAllCore = IndicatorHelper.shrink(_dataAllCore)

        _dataAllCore.clear()
        _dataCore.clear()
        _dataCore.addAll(shrinkCore)
        _dataAllCore.addAll(shrinkAllCore)
        // An empty abnormal list gets a single Empty-indicator card, so showAbnormal never
        // publishes an empty list. Full lists get no placeholder.
        if (_dataCore.isEmpty()) {
            _dataCore.add(
                HealthIndicatorsBean(
                    indicator = IndicatorEnum.Empty, 0f, false
                )
            )
        }
        // Only the full lists are sorted. The abnormal lists keep the order in which cards were
        // handled.
        if (_dataAllCore.size > 1) {
            _dataAllCore.sortByDescending { sortByColor(it.tagColor) }
        }

        // The full list is published first, matching showAllData = true at the end.
        _coreData.value = _dataAllCore

        if (_dataCardiocerebrovascular.isEmpty()) {
            _dataCardiocerebrovascular.add(
                HealthIndicatorsBean(
                    indicator = IndicatorEnum.Empty, 0f, false
                )
            )
        }
        if (_dataAllCardiocerebrovascular.size > 1) {
            _dataAllCardiocerebrovascular.sortByDescending {
                sortByColor(it.tagColor)
            }
        }
        _cardiocerebrovascularData.value = _dataAllCardiocerebrovascular

        if (_dataDiabetes.isEmpty()) {
            _dataDiabetes.add(
                HealthIndicatorsBean(IndicatorEnum.Empty, 0f, false)
            )
        }
        if (_dataAllDiabetes.size > 1) {
            _dataAllDiabetes.sortByDescending {
                sortByColor(it.tagColor)
            }
        }
        _diabetesData.value = _dataAllDiabetes

        if (_dataHyperlipidemia.isEmpty()) {
            _dataHyperlipidemia.add(
                HealthIndicatorsBean(IndicatorEnum.Empty, 0f, false)
            )
        }
        if (_dataAllHyperlipidemia.size > 1) {
            _dataAllHyperlipidemia.sortByDescending {
                sortByColor(it.tagColor)
            }
        }
        _hyperlipidemiaData.value = _dataAllHyperlipidemia

        if (_dataObesity.isEmpty()) {
            _dataObesity.add(
                HealthIndicatorsBean(IndicatorEnum.Empty, 0f, false)
            )
        }
        if (_dataAllObesity.size > 1) {
            _dataAllObesity.sortByDescending {
                sortByColor(it.tagColor)
            }
        }
        _obesityData.value = _dataAllObesity

        if (_dataBody.isEmpty()) {
            _dataBody.add(
                HealthIndicatorsBean(IndicatorEnum.Empty, 0f, false)
            )
        }
        if (_dataAllBody.size > 1) {
            _dataAllBody.sortByDescending {
                sortByColor(it.tagColor)
            }
        }
        _bodyData.value = _dataAllBody

        showAllData = true
    }

    /**
     * Shows a stored report. Scores are read from composite_dimensions by position 0 to 4, the
     * same order in which reportFaces writes MENTAL, PHYSICAL, PHYSIO, RISKS and VITAL.
     */
    fun showHistoryData(data: ReportsFaceHistory) {
        psychologyScore.set(data.composite_dimensions[0]?.value ?: 0f)
        bodyScore.set(data.composite_dimensions[1].value)
        physiologyScore.set(data.composite_dimensions[2]?.value ?: 0f)
        riskScore.set(data.composite_dimensions[3]?.value ?: 0f)
        vitalSignsScore.set(data.composite_dimensions[4]?.value ?: 0f)

        hgvScore.set(data.score ?: 0)
        healthScore.set(hgvScore.get().toString())

        // The summary lists are restored from the stored report_summary instead of being rebuilt.
        // That is why every handle call below passes false for collecting.
        clearAccumulators()
        abnormalList.addAll(data.report_summary?.abnormal_indicators ?: emptyList())
        highestRiskList.addAll(data.report_summary?.highest_risk_indicators ?: emptyList())
        highRiskList.addAll(data.report_summary?.high_risk_indicators ?: emptyList())
        midRiskList.addAll(data.report_summary?.medium_risk_indicators ?: emptyList())

        // Each stored indicator goes to a category chosen by the classify text of its config. An
        // indicator whose config is missing or whose classify matches none of these texts is
        // skipped, and an unknown name becomes IndicatorEnum.NULL.
        data.health_indicators.forEach {
            val config = Data.settings[it.name] as IndicatorConfig?
            when (config?.classify) {
                "核心指标" ->
                    handleCore(it.value.toFloat(), findIndicatorById(it.name) ?: IndicatorEnum.NULL, data.locked, false)

                "心脑血管" ->
                    handleCardiocerebrovascular(
                        it.value.toFloat(),
                        findIndicatorById(it.name) ?: IndicatorEnum.NULL, data.locked, false
                    )

                "糖尿病" ->
                    handleDiabetes(it.value.toFloat(), findIndicatorById(it.name) ?: IndicatorEnum.NULL, data.locked, false)

                "高血脂" ->
                    handleHyperlipidemia(
                        it.value.toFloat(),
                        findIndicatorById(it.name) ?: IndicatorEnum.NULL, data.locked, false
                    )

                "肥胖预警" ->
                    handleObesity(
                        it.value.toFloat(),
                        findIndicatorById(it.name) ?: IndicatorEnum.NULL, data.locked, false, data.gender
                    )

                "身心调节" -> {
                    // Passes isSdk = false and the stored level, so AGE takes its rule from the
                    // saved level rather than from its value.
                    handleBody(
                        it.value.toFloat(),
                        findIndicatorById(it.name) ?: IndicatorEnum.NULL,
                        data.locked, false, false, it.level
                    )
                }
            }
        }

        setShowDataAndShrink()
        handleAbnormalData()

        showLoading.set(View.GONE)
    }

    /**
     * Linear search over all enum entries. It returns null when no entry has the id.
     */
    fun findIndicatorById(id: String): IndicatorEnum? {
        return IndicatorEnum.entries.find { it.id == id }
    }

    /**
     * Switches every category to its full list. Placeholders are not involved, because they only
     * exist in the abnormal lists.
     */
    fun showAll() {
        showAllData = true
        _coreData.value = _dataAllCore
        _cardiocerebrovascularData.value = _dataAllCardiocerebrovascular
        _diabetesData.value = _dataAllDiabetes
        _hyperlipidemiaData.value = _dataAllHyperlipidemia
        _obesityData.value = _dataAllObesity
        _bodyData.value = _dataAllBody
    }

    /**
     * Switches every category to its abnormal-only list. Each such list holds at least the Empty
     * placeholder once setShowDataAndShrink has run.
     */
    fun showAbnormal() {
        showAllData = false
        _coreData.value = _dataCore
        _cardiocerebrovascularData.value = _dataCardiocerebrovascular
        _diabetesData.value = _dataDiabetes
        _hyperlipidemiaData.value = _dataHyperlipidemia
        _obesityData.value = _dataObesity
        _bodyData.value = _dataBody
    }

    /**
     * Deletes a report. Ids that are null, empty or start with "local" are removed locally only,
     * because no server copy is assumed for them. Other ids are deleted on the server first and
     * removed locally only when that succeeds.
     */
    fun deleteFace(id: String?) {
        if (id.isNullOrEmpty() || id.startsWith("local")) {
            FacesReportRepository.removeReport(id)
            _deleteData.value = id
            return
        }
        request({ apiService.deleteReportFaceById(id) }, {
            FacesReportRepository.removeReport(id)
            _deleteData.value = id
        }, {
            ToastHelper.showToast("删除失败")
        })
    }

    /**
     * Builds a ReportsFaceHistory from the current lists, scores and photo and uploads it. Both
     * outcomes end with createResult holding the report.
     */
    fun reportFaces(gender: String, path: String?) {
        // Each card becomes one HealthIndicator carrying the rule position, the indicator id, the
        // unit from its config (null when missing) and the value as text, for example 72.0f
        // becomes "72.0".
        val indicatorReportsList = (reportCore + _dataAllCardiocerebrovascular + _dataAllDiabetes +
                _dataAllHyperlipidemia + _dataAllObesity  + _dataAllBody).map { item ->
            // 先获取该指标的配置信息，用来取单位
            val indicatorId = item.indicator.id
            val config = Data.settings[indicatorId] as IndicatorConfig?
            // 单位如果有值就取，没有就为空
            val unit = config?.unit
            HealthIndicator(item.indicatorRuleIndex, indicatorId, unit, item.value.toString())
        }

        val currentTs = System.currentTimeMillis()
        // The "local_" prefix is what deleteFace uses to recognise reports that never received a
        // server id.
        val localReportId = "local_$currentTs"


        // Passes the live summary lists, not copies. showHistoryData later restores exactly these
        // four lists.
        val reportSummary = ReportSummary(
            abnormal_indicators = abnormalList,
            highest_risk_indicators = highestRiskList,
            high_risk_indicators = highRiskList,
            medium_risk_indicators = midRiskList
        )

        // The order of these five entries is the position mapping that showHistoryData relies on.
        val compositeDimension = mutableListOf(
            CompositeDimension(
                name = IndicatorEnum.MENTAL_SCORE.id,
                value = psychologyScore.get()
            ),
            CompositeDimension(
                name = IndicatorEnum.PHYSICAL_SCORE.id,
                value = bodyScore.get()
            ),
            CompositeDimension(
                name = IndicatorEnum.PHYSIO_SCORE.id,
                value = physiologyScore.get()
            ),
            CompositeDimension(
                name = IndicatorEnum.RISKS_SCORE.id,
                value = riskScore.get()
            ),
            CompositeDimension(
                name = IndicatorEnum.VITAL_SCORE.id,
                value = vitalSignsScore.get()
            )
        )

        // With a photo path, the image is re-encoded as JPEG at quality 100 and embedded as a
        // base64 data URI. Without a path, face_photo stays null.
        val imageData = path?.let { imagePath ->
            val bitmap = ImageUtils.getBitmap(File(imagePath))
            val bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100)
            "data:image/jpeg;base64," + EncodeUtils.base64Encode2String(bytes)
        }

        // All three timestamps are the same moment in whole seconds, obtained by dividing the
        // millisecond clock by 1000.
        val reportsFace = ReportsFaceHistory(
            id = localReportId,
            composite_dimensions = compositeDimension,
            health_indicators = indicatorReportsList,
            report_summary = reportSummary,
            updated_at = currentTs / 1000,
            created_at = currentTs / 1000,
            gender = gender,
            locked = false,
            measured_at = currentTs / 1000,
            score = hgvScore.get(),
            user_id = MMKvUtils.getString("UserId"),
            source = "client_sdk",
            face_photo = imageData
        )

        request({ apiService.addReports(mutableListOf(reportsFace)) }, {
            // On success, the local id is replaced with the id of the first entry the server
            // returns. On failure the report keeps its local id, so it still joins the history.
            reportsFace.id = it.data.first().id

            createResult.value = ResultState.success(listOf(reportsFace))
        }, {
            createResult.value = ResultState.success(listOf(reportsFace))
        })
    }


    /**
     * Unlocks reports on the server and then in the local database, both inside one request. Only
     * when both succeed is the history report with this id reloaded, so its locked state is read
     * again. Failure is ignored.
     */
    fun unlockAllReports(id: String?) {
        request({
            apiService.unlockAll()
            withContext(Dispatchers.IO) {
                AppDatabase.instance.historyDao().unlockAllHistory()
            }
        }, {
            setData(ResultsActivity.ResultType.History, null, id, null)
        }, {

        })
    }
}
