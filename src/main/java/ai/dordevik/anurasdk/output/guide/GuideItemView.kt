/*
 * Inflates a guide page layout into this ConstraintLayout and binds its child views. showGuide
 * sets the title image, content image, bottom-tip visibility and animation assets for one of three
 * pager positions, and playGuideAnimation then starts that animation. Taps on the next label go to
 * the onNextClick callback, and the animation is cancelled when the view leaves the window.
 */
package ai.dordevik.anurasdk.output.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.HealthGuideItemViewBinding

class GuideItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onNextClick: (() -> Unit)? = null
    var binding: HealthGuideItemViewBinding

    init {
        // The layout must be inflated into this view before bind is called, because bind looks up
        // the child views inside it.
        inflate(context, R.layout.health_guide_item_view, this)
        binding = HealthGuideItemViewBinding.bind(this)
        binding.tvNext.setOnClickListener { onNextClicked(it) }
    }

    private fun onNextClicked(view: View) {
        // Does nothing if no callback has been set.
        onNextClick?.invoke()
    }

    fun playGuideAnimation() {
        binding.animGuide.playAnimation()
    }

    /**
     * Positions other than 0, 1 or 2 match no branch and leave every view as it was.
     */
    fun showGuide(pagerPosition: Int, blockPosition: Int) {
        when (pagerPosition) {
            0 -> {
                binding.ivGuideTitle.setImageResource(R.mipmap.img_guide_title_1)
                binding.ivGuideImage.setImageResource(R.mipmap.img_guide_content_1)
                // Page 0 shows the image bottom tip, page 1 shows the text tip, and page 2 shows
                // neither.
                binding.tvGuideBottomTip.visibility = GONE
                binding.ivGuideBottomTip.visibility = VISIBLE
                binding.animGuide.setImageAssetsFolder("anim_guide_1/images")
                binding.animGuide.setAnimation("anim_guide_1/data.json")
            }
            1 -> {
                binding.ivGuideTitle.setImageResource(R.mipmap.img_guide_title_2)
                binding.ivGuideImage.setImageResource(R.mipmap.img_guide_content_2)
                binding.tvGuideBottomTip.visibility = VISIBLE
                binding.ivGuideBottomTip.visibility = GONE
                binding.animGuide.setImageAssetsFolder("anim_guide_2/images")
                binding.animGuide.setAnimation("anim_guide_2/data.json")

            }
            2 -> {
                binding.ivGuideTitle.setImageResource(R.mipmap.img_guide_title_3)
                binding.ivGuideImage.setImageResource(R.mipmap.img_guide_content_3)
                binding.tvGuideBottomTip.visibility = GONE
                binding.ivGuideBottomTip.visibility = GONE
                binding.animGuide.setImageAssetsFolder("anim_guide_3/images")
                binding.animGuide.setAnimation("anim_guide_3/data.json")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation once the view is detached from the window.
        binding.animGuide.cancelAnimation()
    }
}
