/*
 * Room entity for the reports_face_history table, keyed by a String id, holding one face report
 * with its dimensions, indicators, summary and timestamps.
 */
package `fun`.game4play.health.android.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reports_face_history")
data class ReportsFaceHistory(
    @PrimaryKey
    var id: String,
    val composite_dimensions: List<CompositeDimension>, // 复合维度
    val health_indicators: List<HealthIndicator>, // 健康指标
    val report_summary: ReportSummary?, // 报告总结
    val updated_at: Long, // 更新时间
    val created_at: Long, // 创建时间
    val gender: String, // 性别
    val locked: Boolean, // 是否锁定
    val measured_at: Long, // 测量时间
    val score: Int?, // 分数
    var user_id: String, // 用户 ID
    var source: String? = null, // 数据来源
    val face_photo: String? = null, // face 照片
) {

    /**
     * A null score gives ITEM_TYPE_HEADER; any score, even 0, gives ITEM_TYPE_CONTENT, so score=85
     * yields content.
     */
    fun getItemType(): ReportsFaceResponseItemType {
        return if (score == null) {
            ReportsFaceResponseItemType.ITEM_TYPE_HEADER
        } else {
            ReportsFaceResponseItemType.ITEM_TYPE_CONTENT
        }
    }

}
