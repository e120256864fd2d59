/*
 * Base Android View that draws an optional mask and then an optional measurement progress
 * indicator, leaving both drawings and setup to subclasses. Callers push state through the
 * setters. setFaceTargetBox, showMask, showMeasurementProgress and setMeasurementProgress each
 * schedule a redraw. Image size and duration only take effect on the next draw. The histogram,
 * tracker color and configuration hooks have empty bodies for subclasses to override.
 */
package ai.dordevik.anurasdk.views

import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.math.min

abstract class AbstractTrackerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    var targetBox = ImageUtils.FaceTargetBox()
    var imageWidth = 0f
    var imageHeight = 0f
    var showMeasurementProgress = false
    var showMask = false
    /**
     * Stored as Double although setMeasurementProgress takes a Float; assigning this property
     * directly skips both the 100 cap and the redraw.
     */
    var progressPercent = 0.0
    var measurementDurationSecs = 0.0
    @JvmField
    protected var listener: TrackerViewListener? = null

    abstract fun setup()
    abstract fun drawMask(canvas: Canvas)
    abstract fun drawMeasurementProgress(canvas: Canvas)

    abstract var measurementUIConfig: MeasurementUIConfiguration

    val measurementUIConfiguration: MeasurementUIConfiguration
        get() = measurementUIConfig

    interface TrackerViewListener {
        fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    }

    fun setFaceTargetBox(targetBox: ImageUtils.FaceTargetBox) {
        this.targetBox = targetBox
        // postInvalidate can be called from a thread other than the UI thread, unlike invalidate.
        postInvalidate()
    }

    /**
     * The mask is drawn before the progress, so the progress appears on top of the mask when both
     * flags are set.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showMask) {
            drawMask(canvas)
        }
        if (showMeasurementProgress) {
            drawMeasurementProgress(canvas)
        }
    }

    fun setImageDimension(width: Float, height: Float) {
        imageWidth = width
        imageHeight = height
    }

    fun setListener(listener: TrackerViewListener) {
        this.listener = listener
    }

    fun setMeasurementDuration(durationSecs: Double) {
        measurementDurationSecs = durationSecs
    }

    open fun showHistograms(show: Boolean) {}

    open fun setHistograms(histograms: FloatArray, regionCenters: FloatArray) {}

    open fun setHistogramColor(color: Int) {}
    open fun setHistogramColor(histogramColor: Paint) {}

    open fun setTrackerColor(color: Int) {}
    open fun setTrackerColor(trackerColor: Paint) {}

    open fun flipHistoColor(flag: Boolean) {}

    open fun flipTrackerColor(flag: Boolean) {}


    open fun setMeasurementUIConfiguration(measurementUIConfiguration: MeasurementUIConfiguration) {
    }

    fun showMask(show: Boolean) {
        showMask = show
        postInvalidate()
    }

    fun showMeasurementProgress(show: Boolean) {
        showMeasurementProgress = show
        postInvalidate()
    }

    // Progress is capped at 100 percent
    fun setMeasurementProgress(progressPercent: Float) {
        // Only the upper end is limited: 120.5 becomes 100.0, while 42.5 or a negative value
        // passes through unchanged.
        this.progressPercent = min(progressPercent.toDouble(), (100).toDouble())
        postInvalidate()
    }

    /**
     * Dropping the listener happens only here, so subclass overrides need to call super to release
     * it.
     */
    open fun destroy() {
        listener = null
    }

    companion object {
        private val TAG = AbstractTrackerView::class.java.simpleName
    }
}
