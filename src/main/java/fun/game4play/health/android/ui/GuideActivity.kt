/*
 * Runs a three-page onboarding guide in a ViewPager2 whose pages are GuideItemViews. Each page is
 * bound with its index and the page total. Its next action calls goToNextPage, which moves one
 * page forward, or on the last page reports GuideStats.finishGuide, opens MainActivity and closes.
 * A page-change callback plays the selected page's animation by finding its view in the pager's
 * inner RecyclerView. offsetNavAndSystemBar sets systemBarBaseLine to the status bar height and
 * pads clRoot at the bottom for the navigation bar.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.guide.GuideItemView
import ai.dordevik.anurasdk.output.measurement2.GuideStats
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tools.base.BaseActivity
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.ActivityGuideBinding
import `fun`.game4play.health.android.ui.viewmodel.GuideViewModel

class GuideActivity : BaseActivity<ActivityGuideBinding, GuideViewModel>() {
    /**
     * Used by the adapter's item count, by showGuide and by the last-page test in goToNextPage.
     * With 3, positions run from 0 to 2, and position 2 finishes the guide.
     */
    val pageCount = 3

    override fun getLayoutId() = R.layout.activity_guide

    override fun isFullScreen(): Boolean = true

    override fun getVariableId(): Int? = null
    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        offsetNavAndSystemBar(binding.clRoot)

        val adapter = object : RecyclerView.Adapter<PageViewHolder>() {
            override fun getItemCount(): Int = pageCount
            override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder builds every holder around a
                // GuideItemView.
                val itemView = holder.itemView as GuideItemView
                itemView.showGuide(position, pageCount)
                // Set again on every bind, so a recycled view always passes its current position.
                itemView.onNextClick = {
                    goToNextPage(position)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): PageViewHolder {
                // ViewPager2 requires each page to fill the pager in both directions, hence
                // MATCH_PARENT.
                val guideItemView = GuideItemView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                return PageViewHolder(guideItemView)
            }
        }

        // Keeps one page on each side of the current page created ahead of time.
        binding.vpGuide.offscreenPageLimit = 1
        binding.vpGuide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 获取 ViewPager2 内部的 RecyclerView, 通知当前页的 GuideItemView
                val recyclerView = binding.vpGuide.getChildAt(0) as? RecyclerView
                recyclerView?.let {
                    val layoutManager = it.layoutManager
                    // Null when the page is not laid out yet; playGuideAnimation() is then skipped
                    // for this change.
                    val pageView = layoutManager?.findViewByPosition(position)
                    (pageView as? GuideItemView)?.playGuideAnimation()
                }
            }
        })
        // The adapter is attached after the callback is registered, so the callback is already in
        // place when pages are first selected.
        binding.vpGuide.adapter = adapter
    }

    /**
     * 跳转到下一页或完成引导
     */
    private fun goToNextPage(currentPos: Int) {
        // With pageCount 3, position 0 goes to 1 and position 1 goes to 2. At position 2 the test
        // 2 < 2 fails, so the guide finishes.
        if (currentPos < pageCount - 1) {
            binding.vpGuide.currentItem = currentPos + 1
        } else {
            GuideStats.finishGuide()
            val intent = Intent(this@GuideActivity, MainActivity::class.java)
            startActivity(intent)
            // Closing the guide means back from MainActivity does not return here.
            finish()
        }
    }

    /**
     * On each insets pass, sets systemBarBaseLine's height to the status bar top inset. It
     * replaces only the view's bottom padding with the navigation bar bottom inset. For example, a
     * 24px status bar and a 48px navigation bar give a 24px baseline and 48px of bottom padding.
     * The insets are returned unchanged.
     */
    fun offsetNavAndSystemBar(view: View) {
        // 监听系统窗口内边距变化
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            // 获取状态栏高度
            val statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The as? leaves the baseline height untouched if its params are not
            // MarginLayoutParams.
            val layoutParams = binding.systemBarBaseLine.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.let {
                it.height = statusBarHeight
                // Assigning layoutParams again makes the view request a new layout, so the new
                // height takes effect.
                binding.systemBarBaseLine.layoutParams = it
            }
            // 获取导航栏高度
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            // 根据实际情况调整 View 的 padding
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarHeight)

            // 返回处理结果
            windowInsets
        }
    }
}
