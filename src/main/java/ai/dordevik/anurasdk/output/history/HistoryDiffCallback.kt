/*
 * Tells DiffUtil how two snapshots of the history list differ, for HistoryAdapter.submitList. Rows
 * of different types never match; header rows match on measured_at and content rows on id. Matched
 * rows are rebound only when equals reports a change.
 */
package ai.dordevik.anurasdk.output.history

import androidx.recyclerview.widget.DiffUtil

import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.entity.ReportsFaceResponseItemType

class HistoryDiffCallback(
    private val oldList: List<ReportsFaceHistory>,
    private val newList: List<ReportsFaceHistory>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    // 判断两个条目是否完全相等
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // What counts as changed is whatever ReportsFaceHistory.equals compares.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    // 类型相同时：标题比较时间，内容比较 id
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem.getItemType() == newItem.getItemType() -> {
                // This when is an expression with no else, so adding a type to
                // ReportsFaceResponseItemType needs a new branch here.
                when (oldItem.getItemType()) {
                    ReportsFaceResponseItemType.ITEM_TYPE_HEADER -> oldItem.measured_at == newItem.measured_at
                    ReportsFaceResponseItemType.ITEM_TYPE_CONTENT -> oldItem.id == newItem.id
                }
            }
            else -> false
        }
    }
}
