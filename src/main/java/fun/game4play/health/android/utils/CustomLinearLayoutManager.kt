/*
 * A vertical, non-reversed LinearLayoutManager that reports it cannot scroll on either axis, so
 * its RecyclerView never scrolls.
 */
package `fun`.game4play.health.android.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 禁止滚动的 LinearLayoutManager
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
