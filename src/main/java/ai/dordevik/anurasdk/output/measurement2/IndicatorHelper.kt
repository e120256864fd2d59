package ai.dordevik.anurasdk.output.measurement2

import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorConfig
import `fun`.game4play.health.android.entity.IndicatorEnum

/** Blood pressure from its two readings, for the results lists. */
object IndicatorHelper {
    private val SYSTOLIC_FROM = intArrayOf(90, 120, 140, 160, 180)
    private val DIASTOLIC_FROM = intArrayOf(60, 80, 90, 100, 110)

    /**
     * The index of the BLOOD_PRESSURE rule for a systolic and a diastolic reading: 0 low, 1 normal,
     * 2 high normal, 3 to 5 hypertension of grade 1 to 3. Low wins when either reading is low,
     * otherwise the higher of the two grades counts.
     */
    fun bloodPressureLevel(systolic: HealthIndicatorsBean, diastolic: HealthIndicatorsBean): Int {
        if (systolic.value < SYSTOLIC_FROM[0] || diastolic.value < DIASTOLIC_FROM[0]) return 0
        val sys = SYSTOLIC_FROM.count { systolic.value >= it }
        val dia = DIASTOLIC_FROM.count { diastolic.value >= it }
        return maxOf(sys, dia)
    }

    /**
     * The list with its systolic and diastolic items shown as one blood pressure item, in the
     * place of the first of them, rated by [bloodPressureLevel]. A list with only one of the two
     * comes back as a copy, since callers clear the list they pass.
     */
    fun shrink(list: List<HealthIndicatorsBean>): List<HealthIndicatorsBean> {
        val systolic = list.find { it.indicator == IndicatorEnum.BP_SYSTOLIC }
        val diastolic = list.find { it.indicator == IndicatorEnum.BP_DIASTOLIC }
        if (systolic == null || diastolic == null) return list.toList()
        val level = bloodPressureLevel(systolic, diastolic)
        val rule = (Data.settings[IndicatorEnum.BLOOD_PRESSURE.id] as IndicatorConfig?)?.rules?.getOrNull(level)
        val pressure = HealthIndicatorsBean(
            indicator = IndicatorEnum.BLOOD_PRESSURE,
            value = systolic.value,
            locked = systolic.locked || diastolic.locked,
            indicatorRuleIndex = level,
            indicatorRule = rule,
            ext = "${systolic.value.toInt()}/${diastolic.value.toInt()}",
            tagColor = rule?.tagColor
        )
        val at = list.indexOfFirst { it === systolic || it === diastolic }
        return list.filter { it !== systolic && it !== diastolic }.toMutableList().apply { add(at, pressure) }
    }
}
