/*
 * Shows a label beside a row of rounded cells, one for each point up to maxScore. The first score
 * cells are filled with a color chosen by the score. The label, score and maximum come from XML
 * attributes when present; without attributes, the score is 0 and the maximum 5. setScore clamps
 * the value and redraws the cells, while setText changes only the label.
 */
package `fun`.game4play.health.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import `fun`.game4play.health.android.R

class RatingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Number of filled cells. setScore keeps it within 0..maxScore, but the value read from XML is
     * used as read.
     */
    private var score: Int = 0
    private var maxScore: Int
    private var textInfo: TextView

    private val starsContainer: LinearLayout

    init {
        orientation = HORIZONTAL

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_rating_item, this, true)


        textInfo = findViewById(R.id.tv_label)

        // 获取星星容器
        starsContainer = findViewById(R.id.ll_stars_container)

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RatingItemView)
            val text = ta.getString(R.styleable.RatingItemView_riv_text)
            textInfo.text = text ?: ""
            // 读取自定义属性
            score = ta.getInt(R.styleable.RatingItemView_score, 0)
            maxScore = ta.getInt(R.styleable.RatingItemView_riv_max_score, 5)
            // recycle must follow all the attribute reads, because the TypedArray cannot be used
            // afterwards.
            ta.recycle()
        } else {
            maxScore = 5
        }

        //初始化星星
        renderStars()
    }


    /**
     * 创建颜色背景
     */
    fun createBackground(context: Context): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5f * context.resources.displayMetrics.density
            setColor(Color.parseColor("#EFEFEF"))
        }
    }


    /**
     * 渲染星星视图
     */
    private fun renderStars() {
        // 清除现有星星
        starsContainer.removeAllViews()

        // A zero or negative maximum leaves the container empty.
        if (maxScore <= 0) return


        // 尺寸
        val starSize = SizeUtils.dp2px(16f)
        val margin = SizeUtils.dp2px(4f)


        // Example: a score of 2 is red, 3 is yellow, and 4 or more is green. The color depends
        // only on the score, not on maxScore.
        val color: Int = when {
            score < 3 -> {
                // 红色
                Color.parseColor("#FF304F")
            }

            score < 4 -> {
                // 黄色
                Color.parseColor("#FF9F1A")
            }

            else -> {
                // 绿色
                Color.parseColor("#2BAE20")
            }
        }


        // 创建星星
        for (i in 1..maxScore) {
            val starImage = View(context).apply {
                // 使用圆角矩形作为星星背景
                val starDrawable = createBackground(context)

                // Cells beyond the score keep the grey #EFEFEF from createBackground.
                if (i <= score) {
                    starDrawable.setColor(color)
                }

                background = starDrawable
            }

            // 设置布局参数
            val layoutParams = LayoutParams(0, starSize, 1f)
            if (i > 1) {
                // 第一个星星不需要左边距
                layoutParams.marginStart = margin
            }
            starImage.layoutParams = layoutParams

            starsContainer.addView(starImage)
        }
    }


    /**
     * 设置评分
     */
    fun setScore(score: Float) {
        // The fraction is cut off before clamping. For example, 3.9 becomes 3, -1.5 becomes -1 and
        // then 0, and anything above maxScore becomes maxScore.
        this.score = score.toInt().coerceIn(0, maxScore)
        renderStars()
    }


    /**
     * 设置文本
     */
    fun setText(text: String) {
        textInfo.text = text
    }
}
