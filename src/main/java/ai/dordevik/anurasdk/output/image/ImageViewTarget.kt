/*
 * Exposes an ImageView's current drawable as a read/write property, and treats two targets as
 * equal when they wrap the same view.
 */
package ai.dordevik.anurasdk.output.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * A basic [Target] that displays a [Drawable] in an [ImageView].
 */
open class ImageViewTarget(override val view:ImageView) : AnimatableImageTarget() {

    /**
     * @see [ImageView.getDrawable]
     */

    override var drawable: Drawable?
        get() = view.drawable
        set(value) {
            // Assigning null clears the image the view shows.
            view.setImageDrawable(value)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false

        // Only the view is compared, matching hashCode, so two targets on one view act as the same
        // map key.
        if (view != other.view) return false

        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=${view})"
    }


}
