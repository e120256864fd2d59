package com.tools.base.ext

import ai.dordevik.anurasdk.output.o0.p
import ai.dordevik.anurasdk.output.u.b
import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Truncates to two decimals with no trailing zeros: 12345 gives "123.45", 150 gives "1.5", 100
 * gives "1".
 */
private val decimalFormat = DecimalFormat("#.##").apply {

    roundingMode = RoundingMode.DOWN

}

fun Long.fenToYuan(): String {

    return decimalFormat.format(this.div(100.0))

}

fun Float.dp(): Float {

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

}

/**
 * Uses system display metrics and truncates, so 3.dp() at density 1.5 is 4.
 */
fun Int.dp(): Int {

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

}

/**
 * Unwraps only b and ContextThemeWrapper layers; any other context ends the walk with null.
 */
internal fun findFragmentActivity(context: Context?): p? {

    var ctx = context

    while (true) {

        when (ctx) {

            is p -> {

                return ctx

            }

            is b -> {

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

internal fun View.fragmentActivity(): p? = findFragmentActivity(context)

internal fun p.windowInsetsCompat(): WindowInsetsCompat? {

    val decorView = findViewById<View>(android.R.id.content)

    return ViewCompat.getRootWindowInsets(decorView)

}

internal fun p.statusBarInsetTop(): Int {

    // 0 when the content view has no root insets yet, such as before attachment.
    val windowInsets = windowInsetsCompat() ?: return 0

    return windowInsets.f(WindowInsetsCompat.Type.d()).d

}

fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int = 0, lifecycleOwner: LifecycleOwner? = null) {

    // Owner order: the explicit argument, then the view tree's owner, then the p found from
    // context.
    val owner = lifecycleOwner
        ?: (this as? View)?.let { ViewTreeLifecycleOwner.get(it) }
        ?: fragmentActivity()

    // Only CREATED or later takes this branch; a missing, INITIALIZED or DESTROYED owner falls
    // through.
    if (owner != null && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {

        SingletonImageLoader.get(context).enqueue(

            ImageRequest.Builder(context)

                .data(url)

                .target(this)

                .also { coil3.request.b.a(it, true) }

                .build()

        )

    } else {

        ImageRequest.Builder(context)

            .data(url)

            .target(this)

            .build()
            .also { coil3.d.a(context).enqueue(it) }

    }

}

fun View.setRoundedOutline(radius: Float) {

    clipToOutline = true

    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {

            // Reads this view's current size on each call, so the outline follows resizing; radius
            // is in dp.
            outline?.setRoundRect(0, 0, width, height, radius.dp())

        }

    }

}
