/*
 * Draws a battery icon of fixed size from the view's left edge, centred vertically. It has a light
 * outline body, a gray inner track with a small gray tip, a gradient fill whose width follows the
 * score, and a lightning bitmap on top. The score can come from the XML attribute at construction,
 * from the property or from setBatteryScore. All three pass through the clamping setter, which
 * also invalidates. onDraw paints in order from back to front and reuses one RectF, so each
 * shape's bounds are set just before it is drawn.
 */
package `fun`.game4play.health.android.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import `fun`.game4play.health.android.R

class BatteryScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The setter clamps to 0..100 (150 becomes 100, -5 becomes 0) and requests a redraw, so every
     * score change repaints.
     */
    var score = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    // 分数门槛与颜色配置
    var lowThreshold = 40
    /**
     * Checked in order: below lowThreshold picks low colours, below midThreshold picks mid
     * colours, anything else picks high. With 40/60, a score of 40 is mid and 60 is high. If
     * midThreshold is not above lowThreshold, the mid colours are never chosen.
     */
    var midThreshold = 60

    /**
     * Each array holds the start and end colour, spread left to right across the filled part only.
     */
    var lowGradient = intArrayOf(Color.parseColor("#F8A4B0"), Color.parseColor("#FD566F"))
    var midGradient = intArrayOf(Color.parseColor("#F9C986"), Color.parseColor("#FF9F1A"))
    var highGradient = intArrayOf(Color.parseColor("#95D088"), Color.parseColor("#2BAE20"))

    /**
     * Converted to pixels once at construction; onDraw uses these fixed sizes rather than the
     * measured view size.
     */
    private val bodyWidth = dpToPx(50f)
    private val bodyHeight = dpToPx(24f)
    private val bodyCornerRadius = dpToPx(6f)
    private val padding = dpToPx(2.5f)
    private val fillCornerRadius = dpToPx(5f)
    private val tipWidth = dpToPx(2f)
    private val tipHeight = dpToPx(9f)
    private val boltLeft = dpToPx(5f)

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EFEFEF")
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CFCFCF")
    }
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by every shape in onDraw and drawScoreFill; each drawRoundRect must follow its own
     * rect.set.
     */
    private val rect = RectF()

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.BatteryScoreView)
            score = ta.getInt(R.styleable.BatteryScoreView_batteryScore, 0)
            ta.recycle()
        }
    }

    /** 闪电图标Lazy*/
    private val lightningLazy = lazy {
        // Decoded and scaled to a 10dp square on first access, which is the first onDraw. The !!
        // throws if the resource cannot be decoded.
        val raw = BitmapFactory.decodeResource(resources, R.mipmap.img_thunderbolt)!!
        Bitmap.createScaledBitmap(raw, dpToPx(10f).toInt(), dpToPx(10f).toInt(), true)
    }
    private val lightningBitmap: Bitmap by lightningLazy

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 50x24dp; resolveSize keeps an exact spec and caps at an at-most spec. Drawing
        // does not shrink if the view ends up smaller.
        val w = resolveSize(bodyWidth.toInt(), widthMeasureSpec)
        val h = resolveSize(bodyHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = 0f
        val centerY = height / 2f
        val left = cx
        val top = centerY - bodyHeight / 2
        val right = cx + bodyWidth
        val bottom = top + bodyHeight

        // 外框
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, bodyCornerRadius, bodyCornerRadius, outlinePaint)

        // 填充底色
        val fillLeft = left + padding
        val fillTop = top + padding
        // The track stops tipWidth plus padding short of the body's right edge, leaving room for
        // the tip, which ends padding inside the outline.
        val fillRight = right - tipWidth - padding
        val fillBottom = top + bodyHeight - padding
        rect.set(fillLeft, fillTop, fillRight, fillBottom)
        canvas.drawRoundRect(rect, fillCornerRadius, fillCornerRadius, fillPaint)

        // 头部，用同样灰色填充，仅末端圆角
        val tipLeft = fillRight
        // The tip is centred on the body's vertical centre and 9dp tall.
        val tipTop = centerY - tipHeight / 2
        val tipRight = tipLeft + tipWidth
        val tipBottom = tipTop + tipHeight
        rect.set(tipLeft, tipTop, tipRight, tipBottom)
        val path = Path().apply {
            // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the right-hand corners get a 2dp rounding.
            addRoundRect(
                rect,
                floatArrayOf(0f, 0f, dpToPx(2f), dpToPx(2f), dpToPx(2f), dpToPx(2f),0f,0f),
                Path.Direction.CW
            )
        }
        canvas.drawPath(path, fillPaint)

        // 分数填充渐变
        drawScoreFill(canvas, fillLeft, fillTop, fillRight, fillBottom)

        // 闪电
        val boltX = left + boltLeft
        // Drawn last, so the bolt sits above the fill, centred vertically at boltLeft from the
        // left.
        val boltY = centerY - lightningBitmap.height / 2f
        canvas.drawBitmap(lightningBitmap, boltX, boltY, null)
    }

    fun dpToPx(dp: Float): Float = SizeUtils.dp2px(dp).toFloat()

    fun drawScoreFill(canvas: Canvas, x1: Float, y1: Float, x2: Float, y2: Float) {
        // A zero score draws no fill, leaving only the gray track.
        if (score <= 0) return
        val start = x1
        // The width is proportional to the score. The track is 50 - 2 - 2.5 - 2.5 = 43dp wide, so
        // a score of 75 fills 32.25dp from x1.
        val end = (x2 - x1) * score / 100f + x1
        // The gradient spans only the filled width, so both end colours always show regardless of
        // score.
        val shader = LinearGradient(start, 0f, end, 0f, getGradientColors(), null, Shader.TileMode.CLAMP)
        gradientPaint.shader = shader
        rect.set(start, y1, end, y2)
        canvas.drawRoundRect(rect, fillCornerRadius, fillCornerRadius, gradientPaint)
    }

    private fun getGradientColors(): IntArray = when {
        score < lowThreshold -> lowGradient
        score < midThreshold -> midGradient
        else -> highGradient
    }

    // 外部调用
    fun setBatteryScore(score: Int) {
        // Assigns through the property setter, so clamping and invalidation apply.
        this.score = score
    }

}
