/*
 * ViewHolder that accepts only a GuideItemView, which lets the guide adapter cast itemView back to
 * that type.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.guide.GuideItemView
import androidx.recyclerview.widget.RecyclerView

class PageViewHolder(view: GuideItemView) : RecyclerView.ViewHolder(view) {

}
