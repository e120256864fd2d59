package `fun`.game4play.health.android.listener

import `fun`.game4play.health.android.entity.ReportsFaceHistory

interface OnItemLongClickListener {
    fun onItemLongClick(item: ReportsFaceHistory)
}
