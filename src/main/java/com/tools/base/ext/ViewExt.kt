/*
 * Extension helpers for views and contexts: money formatting, dp conversion, finding the hosting
 * FragmentActivity or LifecycleOwner, reading status and navigation bar insets, loading images
 * with Coil's singleton loader, and rounding a view's outline. loadImage uses the activity lookup
 * when choosing a lifecycle owner. The inset helpers read from the activity's content view and
 * return 0 when no root insets exist.
 */
package com.tools.base.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Outline
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper as AppCompatContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Shared formatter keeping at most two decimals, truncating toward zero and dropping trailing
 * zeros.
 */
private val decimalFormat = DecimalFormat("#.##").apply {

    roundingMode = RoundingMode.DOWN

}

fun Long.fenToYuan(): String {

    // Divides by 100.0, so 150 formats as "1.5" and 12300 as "123".
    return decimalFormat.format(this.div(100.0))

}

fun Float.dp(): Float {

    // Scales by the system display density, not a particular context's, so 8f gives 16f at density
    // 2.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

}

fun Int.dp(): Int {

    // toInt truncates, so 3 at density 1.5 gives 4.5 and returns 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

}

/**
 * Unwraps only AppCompat's and the platform's ContextThemeWrapper layers; any other context ends the walk with null.
 */
internal fun findFragmentActivity(context: Context?): FragmentActivity? {

    // A null context matches no branch and returns null.
    var ctx = context

    while (true) {

        when (ctx) {

            is FragmentActivity -> {

                return ctx

            }

            is AppCompatContextThemeWrapper -> {

                ctx = ctx.baseContext

            }

            is ContextThemeWrapper -> {

                ctx = ctx.baseContext

            }

            else -> {

                return null

            }
        }

    }

}

internal fun View.fragmentActivity(): FragmentActivity? = findFragmentActivity(context)

internal fun FragmentActivity.windowInsetsCompat(): WindowInsetsCompat? {

    // Its root insets are null until the content view is attached to a window, which makes the
    // callers return 0.
    val contentView = findViewById<View>(android.R.id.content)

    return ViewCompat.getRootWindowInsets(contentView)

}

internal fun FragmentActivity.statusBarInsetTop(): Int {

    val windowInsets = windowInsetsCompat() ?: return 0

    return windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

}

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0, lifecycleOwner: LifecycleOwner? = null) {

    // Owner order: the explicit argument, then the view tree's owner, then the activity found from
    // context.
    val owner = lifecycleOwner
        ?: findViewTreeLifecycleOwner()
        ?: fragmentActivity()

    // Both branches enqueue the same request, but only this one adds crossfade, and only when an
    // owner is found that is at least CREATED.
    if (owner != null && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {

        SingletonImageLoader.get(context).enqueue(

            ImageRequest.Builder(context)

                .data(url)

                .placeholderRes(placeholder)

                .target(this)

                .crossfade(true)

                .build()

        )

    } else {

        ImageRequest.Builder(context)

            .data(url)

            .placeholderRes(placeholder)

            .target(this)

            .build()
            .also { SingletonImageLoader.get(context).enqueue(it) }

    }

}

private fun ImageRequest.Builder.placeholderRes(@DrawableRes res: Int): ImageRequest.Builder = apply {
    // Resource 0 means none, so neither a placeholder nor an error drawable is set.
    if (res != 0) {
        placeholder(res)
        error(res)
    }
}

fun View.setRoundedOutline(radius: Float) {

    clipToOutline = true

    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {

            // width and height are the receiver's, and radius is in dp, converted on each call, so
            // 8f becomes 16 px at density 2.
            outline?.setRoundRect(0, 0, width, height, radius.dp())

        }

    }

}

/** The bottom inset of the owner's window (the navigation bar); 0 when the owner is no activity. */
fun LifecycleOwner.bottomInset(): Int {
    val insets = (this as? FragmentActivity)?.windowInsetsCompat() ?: return 0
    return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
}

/** The lifecycle owner that this context is or wraps, if any. */
fun Context.findLifecycleOwner(): LifecycleOwner? {
    var ctx: Context? = this
    // Follows baseContext through any ContextWrapper, unlike findFragmentActivity, and stops with
    // null at the first context that is not one.
    while (ctx != null) {
        if (ctx is LifecycleOwner) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}
