/*
 * Applies a numeric font weight to a TextView. The weight is read from android:textFontWeight, or
 * failing that from the app textFontWeight attribute, and -1 means none was set. Assigning
 * fontWeight rebuilds the typeface from the current one with that weight, keeping italic.
 * applyFontWeight reapplies a stored weight through that setter.
 */
package `fun`.game4play.health.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.TypefaceCompat
import `fun`.game4play.health.android.R

/**
 * 支持FontWeight动态字重的TextView
 */
open class FontWeightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * -1 marks that no weight has been chosen, and applyFontWeight skips it.
     */
    private var fontWeightValue = -1

    var fontWeight: Int
        get() = fontWeightValue
        set(@IntRange value) {
            fontWeightValue = value
            val originalTypeface = typeface
            // The new typeface is derived from whatever typeface is current, so a later
            // setTypeface replaces the weight until fontWeight is assigned again.
            val newTypeface = TypefaceCompat.create(context, originalTypeface, value, originalTypeface.isItalic())
            setTypeface(newTypeface)
        }

    init {
        //检查XML属性是否设置了动态字重
        val a = context.obtainStyledAttributes(attrs, R.styleable.FontWeightTextView)
        // The android attribute wins when both are present.
        if (a.hasValue(R.styleable.FontWeightTextView_android_textFontWeight)) {
            this.fontWeightValue = a.getInt(R.styleable.FontWeightTextView_android_textFontWeight, -1)
        } else if (a.hasValue(R.styleable.FontWeightTextView_textFontWeight)) {
            this.fontWeightValue = a.getInt(R.styleable.FontWeightTextView_textFontWeight, -1)
        }
        a.recycle()

        //如果布局中设置了字重，则在创建对象时就应用一次
        applyFontWeight()
    }

    fun applyFontWeight() {
        // Returns early when unset; otherwise it assigns the stored value back to itself, so the
        // setter rebuilds the typeface.
        if (this.fontWeight == -1) return
        // 触发 setter 逻辑
        this.fontWeight = fontWeight
    }
}
