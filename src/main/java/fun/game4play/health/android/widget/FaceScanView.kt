/*
 * Draws a face-scan overlay: a white mask covering the view except a circular window, a gray ring
 * just outside it, and a red clockwise progress arc starting at the top. A dot and label sit at
 * the arc's leading end. All geometry is rebuilt in onSizeChanged, which first forwards the size
 * to an optional listener. setProgress takes a fraction where 1 is a full circle, and detaching
 * resets progress and label without redrawing.
 */
package `fun`.game4play.health.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.tools.base.ext.dp
import kotlin.math.cos
import kotlin.math.sin

class FaceScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Called before this view recomputes its own geometry.
     */
    interface TrackerViewListener {
        fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }

    private var listener: TrackerViewListener? = null
    fun setTrackerViewListener(listener: TrackerViewListener) {
        this.listener = listener
    }

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    /**
     * Fraction of a full turn; onDraw sweeps progress * 360 degrees, so 0.25 draws a quarter ring.
     */
    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    private val innerColor = Color.WHITE
    private val progressColor = Color.parseColor("#FF2D55")
    private val trackColor = Color.parseColor("#EEEEEE")
    private val markerColor = Color.WHITE

    /**
     * One stroke width is shared by the track and progress arcs, so the red arc exactly covers the
     * gray ring.
     */
    private val strokeWidth = 8.dp().toFloat()
    private val dotRadius = 10.dp().toFloat()

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = innerColor; style = Paint.Style.FILL
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = trackColor; style = Paint.Style.STROKE; strokeWidth = this@FaceScanView.strokeWidth
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor; style = Paint.Style.STROKE; strokeWidth = this@FaceScanView.strokeWidth; strokeCap = Paint.Cap.ROUND
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor; style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The text size is in raw pixels, unlike the dp-based sizes above.
        color = markerColor; textSize = 30f; textAlign = Paint.Align.CENTER; typeface = Typeface.DEFAULT_BOLD
    }
    private var label = ""

    private val facePath = Path()
    private val oval = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        listener?.onSizeChanged(w, h, oldw, oldh)

        centerX = w / 2f
        // The window centre sits at 45% of the height, above the middle, with a radius of 40% of
        // the width.
        centerY = h * 0.45f
        radius = w * 0.4f
        facePath.reset()
        // The full-view rectangle plus the circle, filled with EVEN_ODD, paints everything except
        // the circle's interior, which leaves the hole.
        facePath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        facePath.addCircle(centerX, centerY, radius, Path.Direction.CCW)
        facePath.fillType = Path.FillType.EVEN_ODD

        // The ring is pushed 10dp outside the window. On a 1000px-wide view the window radius is
        // 400px and the ring's radius is 400px plus 10dp.
        val insetDp = 10.dp()
        oval.set(centerX - radius - insetDp, centerY - radius - insetDp, centerX + radius + insetDp, centerY + radius + insetDp)
    }

    /**
     * 取消动画并重置进度与文字，不触发重绘。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        progress = 0f
        label = ""
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(facePath, fillPaint)

        // The full gray track is drawn first so the progress arc paints over it.
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)

        val sweep = progress * 360f
        canvas.drawArc(oval, -90f, sweep, false, progressPaint)

        // No marker at zero progress, so an idle scan shows only the mask and the gray ring.
        if (progress > 0f) {
            drawProgressMarker(canvas, -90f, sweep)
        }
    }

    fun drawProgressMarker(canvas: Canvas, startAngle: Float, sweep: Float) {
        // The end angle is measured like drawArc, with 0 at three o'clock and increasing
        // clockwise. Start -90 with sweep 90 gives 0 radians, putting the dot at (centerX + r,
        // centerY).
        val angle = Math.toRadians((startAngle + sweep).toDouble())
        val r = oval.width() / 2f
        val x = centerX + cos(angle).toFloat() * r
        val y = centerY + r * sin(angle).toFloat()
        canvas.drawCircle(x, y, dotRadius, dotPaint)
        // 文字
        val fm = textPaint.fontMetrics
        val tx = x
        // Shifts the baseline by half of ascent plus descent so the text is centred vertically on
        // the dot.
        val ty = y - (fm.descent + fm.ascent) / 2
        canvas.drawText(label, tx, ty, textPaint)
    }

    private var animator: ValueAnimator? = null
}
