package `fun`.game4play.health.android.listener

import `fun`.game4play.health.android.entity.ReportsFaceHistory

interface OnItemClickListener {
    fun onItemClick(item: ReportsFaceHistory)
}
