/*
 * Holds a report's indicator lists: abnormal ones and three risk tiers.
 */
package `fun`.game4play.health.android.entity

data class ReportSummary(
    val abnormal_indicators: List<String>,
    val highest_risk_indicators: List<String>,
    val high_risk_indicators: List<String>,
    val medium_risk_indicators: List<String>
)
