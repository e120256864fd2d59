package ai.dordevik.anurasdk.output.login

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link in an agreement text, drawn in color without an underline.
 */
abstract class ColoredClickableSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
