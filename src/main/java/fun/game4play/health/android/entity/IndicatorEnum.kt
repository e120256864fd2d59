package `fun`.game4play.health.android.entity

/**
 * The indicators a report holds. [id] is the name that the face-scan results, the stored reports
 * and the indicator knowledge base (res/raw/knowledge_base.json) use; [type] tells how an
 * abnormal value is counted.
 */
enum class IndicatorEnum(val id: String, val type: IndicatorType) {
    NULL("", IndicatorType.Null),
    Empty("", IndicatorType.Null),
    HEALTH_SCORE("HEALTH_SCORE", IndicatorType.Score),
    MENTAL_SCORE("MENTAL_SCORE", IndicatorType.Score),
    PHYSICAL_SCORE("PHYSICAL_SCORE", IndicatorType.Score),
    PHYSIO_SCORE("PHYSIO_SCORE", IndicatorType.Score),
    RISKS_SCORE("RISKS_SCORE", IndicatorType.Score),
    VITAL_SCORE("VITAL_SCORE", IndicatorType.Score),
    GENDER("GENDER", IndicatorType.User),
    BLOOD_PRESSURE("BLOOD_PRESSURE", IndicatorType.Indicator),
    BP_SYSTOLIC("BP_SYSTOLIC", IndicatorType.Indicator),
    BP_DIASTOLIC("BP_DIASTOLIC", IndicatorType.Indicator),
    HR_BPM("HR_BPM", IndicatorType.Indicator),
    IHB_COUNT("IHB_COUNT", IndicatorType.Indicator),
    BR_BPM("BR_BPM", IndicatorType.Indicator),
    HRV_SDNN("HRV_SDNN", IndicatorType.Indicator),
    BP_TAU("BP_TAU", IndicatorType.Indicator),
    BP_RPP("BP_RPP", IndicatorType.Indicator),
    BP_CVD("BP_CVD", IndicatorType.Risk),
    BP_HEART_ATTACK("BP_HEART_ATTACK", IndicatorType.Risk),
    BP_STROKE("BP_STROKE", IndicatorType.Risk),
    HPT_RISK_PROB("HPT_RISK_PROB", IndicatorType.Risk),
    OVERALL_METABOLIC_RISK_PROB("OVERALL_METABOLIC_RISK_PROB", IndicatorType.Risk),
    DBT_RISK_PROB("DBT_RISK_PROB", IndicatorType.Risk),
    HBA1C_RISK_PROB("HBA1C_RISK_PROB", IndicatorType.Risk),
    MFBG_RISK_PROB("MFBG_RISK_PROB", IndicatorType.Risk),
    HDLTC_RISK_PROB("HDLTC_RISK_PROB", IndicatorType.Risk),
    TG_RISK_PROB("TG_RISK_PROB", IndicatorType.Risk),
    FLD_RISK_PROB("FLD_RISK_PROB", IndicatorType.Risk),
    BMI_CALC("BMI_CALC", IndicatorType.Indicator),
    WAIST_TO_HEIGHT("WAIST_TO_HEIGHT", IndicatorType.Indicator),
    ABSI("ABSI", IndicatorType.Indicator),
    MSI("MSI", IndicatorType.Grade),
    AGE("AGE", IndicatorType.Grade),
}
