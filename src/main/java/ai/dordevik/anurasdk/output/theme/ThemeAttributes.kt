/*
 * Resolves a dimension theme attribute to whole pixels without allocating a TypedValue per call.
 * The main thread reuses one private instance without a lock, and all other threads share a second
 * instance under its own lock.
 */
package ai.dordevik.anurasdk.output.theme

import ai.dordevik.anurasdk.output.mainthread.MainThread
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Touched only on the main thread, which is why it needs no lock.
 */
private val mainThreadTypedValue = TypedValue()
private val backgroundTypedValue = TypedValue()

@PublishedApi
internal fun unexpectedTypeMessage(typedValue: TypedValue, expectedType: String) =
    "Expected resource of type $expectedType but got type 0x${Integer.toHexString(typedValue.type)}"

@Suppress("NOTHING_TO_INLINE")
internal inline fun TypedValue.assertDimension(): Unit = checkDimensionType(this)

@PublishedApi
internal inline fun checkDimensionType(typedValue: TypedValue) {
    // For example, an attribute that resolves to an ARGB color has type 0x1c and fails here with
    // "got type 0x1c".
    if (typedValue.type != TypedValue.TYPE_DIMENSION) {
        throw IllegalArgumentException(unexpectedTypeMessage(typedValue, "dimension"))
    }
}

fun Context.getThemeDimensionPixelSize(@AttrRes resourceId: Int): Int {
    return if (MainThread.mainThread == Thread.currentThread()) { // if we're on the Main Thread we don't need locks
        mainThreadTypedValue.run {
            // resolveAttribute follows references to their final value. A failure throws
            // NotFoundException naming the attribute id in hex.
            if (!theme.resolveAttribute(resourceId, this, true)) {
                throw Resources.NotFoundException("Couldn't resolve attribute resource #0x${Integer.toHexString(resourceId)} from the theme of this Context.")
            }
            assertDimension()
            // Converts using the display metrics and rounds, so for example 8dp at density 2.0
            // gives 16.
            TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
        }
    } else {
        // other threads share a separate TypedValue, guarded by its own lock
        synchronized(backgroundTypedValue) {
            backgroundTypedValue.run {
                if (!theme.resolveAttribute(resourceId, this, true)) {
                    throw Resources.NotFoundException("Couldn't resolve attribute resource #0x${Integer.toHexString(resourceId)} from the theme of this Context.")
                }
                assertDimension()
                TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
            }
        }
    }
}
