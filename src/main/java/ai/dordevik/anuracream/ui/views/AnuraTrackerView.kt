/*
 * Draws a face-shaped measurement overlay: a tinted mask with a transparent, dash-outlined face
 * cut out of it, plus a progress stroke that grows along the same contour, with a moving dot that
 * shows the remaining seconds. setup builds the paints from measurementUIConfig and stores the
 * reference contour. onSizeChanged renders the mask once into a bitmap the size of the view.
 * onDraw draws that bitmap and then the progress layer on every frame, depending on the inherited
 * showMask and showMeasurementProgress flags. Both drawing paths scale, mirror and offset the
 * contour with the same formula, so the progress stroke lands exactly on the cut-out.
 */
package ai.dordevik.anuracream.ui.views

import ai.dordevik.anuracream.utils.AnuraColor
import ai.dordevik.anurasdk.utils.AnuLogUtil
import ai.dordevik.anurasdk.views.AbstractTrackerView
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class AnuraTrackerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleArray: Int = 0) : AbstractTrackerView(context, attrs, defStyleArray) {

    /**
     * Stays null until the first onSizeChanged, so drawMask draws nothing before the view has a
     * size.
     */
    private var maskBitmap: Bitmap? = null
    private var clearPaint: Paint? = null

    private var pathMeasure: PathMeasure? = null
    private var pathLength: Float = 0.toFloat()

    private val redPaint = Paint()
    private val outlinePaint = Paint()
    private val indicatorPaint = Paint()
    private val timerTextPaint = Paint()
    private val progressPaint = Paint()
    private val inactiveDashPaint = Paint()

    override var measurementUIConfig: MeasurementUIConfiguration = MeasurementUIConfiguration()

    private val trackerPath = Path()
    private val textBounds = Rect()

    /**
     * Receives the x and y of the indicator from getPosTan, and is replaced on each progress
     * frame.
     */
    private var position = FloatArray(2)

    private val density = resources.displayMetrics.density

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the paint and
     * density fields; otherwise setup would touch fields that are not yet initialized.
     */
    init {
        this.setup()
    }

    override fun drawMask(canvas: Canvas) {
        this.maskBitmap?.apply {
            canvas.drawBitmap(this, 0f, 0f, null)
            // Requesting another frame here keeps the view redrawing continuously while the mask
            // is shown.
            invalidate()
        }
    }

    override fun drawMeasurementProgress(canvas: Canvas) {

        val canvW = width
        val canvH = height
        val scaleW = canvW.toFloat() / 480
        val scaleH = canvH.toFloat() / 640
        // The contour is designed for a 480x640 reference, and the larger factor wins: a 1080x1920
        // view gives 2.25 and 3, so scale is 3.
        val scale = max(scaleW, scaleH)

        canvas.save()

        val path = Path()
        // These coordinates must stay identical to the ones in setup, or the progress stroke
        // drifts off the cut-out in the mask.
        path.moveTo(107.958f, 3.059f)
        path.cubicTo(107.958f, 3.059f, -0.806f, -3.91f, 3.103f, 133.117f)
        path.cubicTo(5.397f, 158.112f, 9.392f, 182.921f, 15.06f, 207.37f)
        path.cubicTo(15.06f, 207.37f, 19.746f, 238.81f, 22.878f, 247.494f)
        path.cubicTo(22.878f, 247.494f, 36.464f, 313.159f, 106.118f, 324.975f)
        path.cubicTo(106.118f, 324.975f, 163.558f, 328.535f, 193.037f, 250.722f)
        path.cubicTo(197.421f, 234.100f, 200.344f, 217.124f, 201.775f, 199.991f)
        path.cubicTo(201.453f, 204.071f, 206.160f, 175.098f, 212.813f, 133.578f)
        path.cubicTo(212.813f, 133.578f, 222.207f, 3.517f, 107.958f, 3.059f)
        path.close()

        val m = android.graphics.Matrix()

        // A negative x scale about the origin mirrors the contour horizontally, which makes every
        // x negative.
        m.setScale(-1.0f * scale, 1 * scale, 0f, 0f)
        path.transform(m)

        path.fillType = Path.FillType.EVEN_ODD

        val bounds = RectF()
        // With exact=false the bounds include the control points (-0.806 to 222.207), so the width
        // is about 223*scale. At scale 3 that is about 669, and the offset below shifts x by
        // 540+334.5 on a 1080-wide view, which roughly centers the face.
        path.computeBounds(bounds, false)

        // Transform the path so that it sits within the bounds.
        path.offset((canvW / 2.0f) + (bounds.width()/2), (108 * scale))
        // The dashed outline in the active color is drawn over the inactive dashes already baked
        // into the mask.
        canvas.drawPath(path, outlinePaint)

        pathMeasure = PathMeasure(path, false)
        pathLength = pathMeasure!!.length

        position = FloatArray(2)
        // progressPercent maps linearly onto the arc length; for example, 25% of a 1000px contour
        // puts the indicator at 250px. getPosTan clamps distances outside 0..length.
        val startDistance = this.progressPercent / 100.0f * pathLength
        pathMeasure!!.getPosTan(startDistance.toFloat(), position, null)

        val pathTemp = Path()

        // Extracts the completed part of the contour starting from its first point, so 0% gives an
        // empty segment and 100% traces the whole face.
        pathMeasure!!.getSegment(0f, pathLength * this.progressPercent.toFloat() / 100, pathTemp, true)
        pathTemp.rLineTo(0f, 0f)
        canvas.drawPath(pathTemp, progressPaint)

        // A radius of 14dp matches the timer text size, so the number fits inside the dot.
        canvas.drawCircle(position[0],
                position[1],
                14 * density + 0.5f,
                indicatorPaint)

        canvas.drawPoint(position[0], position[1], indicatorPaint)

        // Each term is truncated separately. With a 30s duration at 40% progress this gives 30 -
        // 12 = 18.
        val seconds = "${this.measurementDurationSecs.toInt() - (this.measurementDurationSecs * this.progressPercent / 100).toInt()}"
        timerTextPaint.getTextBounds(seconds, 0, seconds.length, textBounds)
        canvas.drawText(
                seconds, position[0],
                position[1] - textBounds.exactCenterY(),
                timerTextPaint)

        canvas.restore()
        invalidate()
    }

    /**
     * The mask is drawn first so the progress stroke and the indicator appear on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (this.showMask) {
            this.drawMask(canvas)
        }

        if (this.showMeasurementProgress) {
            this.drawMeasurementProgress(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        AnuLogUtil.d(logTag, "old w: $oldw h: $oldh new w: $w and h: $h")

        if (w != oldw || h != oldh) {

            // The bitmap is reused when the dimensions already match. createBitmap needs both
            // dimensions to be positive.
            if (maskBitmap == null || maskBitmap!!.width != w || maskBitmap!!.height != h) {
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }

            // Clears whatever was drawn for the previous size before the overlay color is
            // repainted.
            maskBitmap?.eraseColor(Color.TRANSPARENT)
            val tempCanvas = Canvas(maskBitmap!!)

            tempCanvas.drawColor(this.measurementUIConfig.overlayBackgroundColor)

            val scaleW = w.toFloat() / 480
            val scaleH = h.toFloat() / 640
            // This uses the same scale, mirror and offset as drawMeasurementProgress; the two must
            // change together.
            val scale = max(scaleW, scaleH)

            val m = android.graphics.Matrix()
            m.setScale(-1 * scale, 1 * scale, 0f, 0f)
            // The matrix is applied to a copy of trackerPath, so the stored contour keeps its
            // reference coordinates.
            val trackerPath = Path(this.trackerPath)
            trackerPath.transform(m)

            val bounds = RectF()
            trackerPath.computeBounds(bounds, false)
            val width = bounds.width()

            trackerPath.offset((w/ 2.0f) + (width/2), 108 * scale)
            trackerPath.fillType = Path.FillType.EVEN_ODD

            // The CLEAR xfermode sets every pixel inside the contour to transparent, which punches
            // the face hole through the overlay. The dashed inactive outline is then drawn along
            // its edge.
            tempCanvas.drawPath(trackerPath, clearPaint!!)
            tempCanvas.drawPath(trackerPath, inactiveDashPaint)

            AnuLogUtil.d(logTag, "draw white dashes")
            invalidate()
        }

        // The listener is notified on every size callback, even when the size has not changed.
        this.listener?.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Only the paints and the contour are rebuilt here. The mask bitmap keeps its old overlay and
     * dash colors until the next size change redraws it.
     */
    override fun setMeasurementUIConfiguration(measurementUIConfiguration: MeasurementUIConfiguration) {
        measurementUIConfig = measurementUIConfiguration
        setup()
    }

    override fun setup() {
        AnuLogUtil.d(logTag, "Set up drawing tools...")
        clearPaint = Paint()
        clearPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        clearPaint!!.isAntiAlias = true

        // Face outline contour, scaled and placed in onSizeChanged
        trackerPath.reset()
        trackerPath.moveTo(107.958f, 3.059f)
        trackerPath.cubicTo(107.958f, 3.059f, -0.806f, -3.91f, 3.103f, 133.117f)
        trackerPath.cubicTo(5.397f, 158.112f, 9.392f, 182.921f, 15.06f, 207.37f)
        trackerPath.cubicTo(15.06f, 207.37f, 19.746f, 238.81f, 22.878f, 247.494f)
        trackerPath.cubicTo(22.878f, 247.494f, 36.464f, 313.159f, 106.118f, 324.975f)
        trackerPath.cubicTo(106.118f, 324.975f, 163.558f, 328.535f, 193.037f, 250.722f)
        trackerPath.cubicTo(197.421f, 234.100f, 200.344f, 217.124f, 201.775f, 199.991f)
        trackerPath.cubicTo(201.453f, 204.071f, 206.160f, 175.098f, 212.813f, 133.578f)
        trackerPath.cubicTo(212.813f, 133.578f, 222.207f, 3.517f, 107.958f, 3.059f)
        trackerPath.close()

        redPaint.isAntiAlias = true
        redPaint.style = Paint.Style.FILL_AND_STROKE
        redPaint.strokeWidth = 3f
        redPaint.color = AnuraColor.RED.value

        timerTextPaint.isAntiAlias = true
        timerTextPaint.textAlign = Paint.Align.CENTER
        timerTextPaint.textSize = 14 * density + 0.5f
        timerTextPaint.color = measurementUIConfig.timerTextColor

        indicatorPaint.isAntiAlias = true
        indicatorPaint.color = measurementUIConfig.measurementOutlineActiveColor

        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.color = measurementUIConfig.measurementOutlineActiveColor
        progressPaint.strokeJoin = Paint.Join.ROUND
        progressPaint.strokeWidth = 6 * density + 0.05f

        inactiveDashPaint.isAntiAlias = true
        inactiveDashPaint.style = Paint.Style.STROKE
        inactiveDashPaint.strokeWidth = 6 * density + 0.05f
        inactiveDashPaint.color = measurementUIConfig.measurementOutlineInactiveColor
        // The dash and gap lengths are 8px each and do not scale with density, unlike the stroke
        // width.
        inactiveDashPaint.pathEffect = android.graphics.DashPathEffect(floatArrayOf(8f, 8f), 0f)

        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = 6 * density + 0.05f
        outlinePaint.color = measurementUIConfig.measurementOutlineActiveColor
        outlinePaint.pathEffect = android.graphics.DashPathEffect(floatArrayOf(8f, 8f), 0f)
    }

    companion object {
        private const val logTag = "AnuraTrackerView"
    }
}
