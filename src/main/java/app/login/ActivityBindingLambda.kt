/*
 * Builds the binding for the web client activity's page. It inflates the layout without a parent,
 * looks up each required child by ID and passes the root with all but one of those children into
 * PhoneLoginWebClientBinding. If any lookup returns null, missingView throws, so a partly filled
 * binding is never returned.
 */
package app.login

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class ActivityBindingLambda(
    private val activity: PhoneLoginWebClientActivity
) : Function0<PhoneLoginWebClientBinding> {

    override fun invoke(): PhoneLoginWebClientBinding {
        // With a null root and attachToRoot false, the view comes back detached and must be
        // attached by whoever uses the binding.
        val view = activity.layoutInflater.inflate(R.layout.activity_pl_web_client, null, false)

        val back = ViewBindings.findChildViewById(view, R.id.back) as AppCompatImageView?
            ?: missingView(view, R.id.back)
        // 占位视图只做存在性校验，不传入绑定类
        val placeHolder = ViewBindings.findChildViewById(view, R.id.place_holder) as AppCompatImageView?
            ?: missingView(view, R.id.place_holder)
        val progress = ViewBindings.findChildViewById(view, R.id.progress) as ProgressBar?
            ?: missingView(view, R.id.progress)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as ConstraintLayout?
            ?: missingView(view, R.id.toolbar)
        val title = ViewBindings.findChildViewById(view, R.id.tv_web_title) as AppCompatTextView?
            ?: missingView(view, R.id.tv_web_title)
        val webContent = ViewBindings.findChildViewById(view, R.id.web_content) as FrameLayout?
            ?: missingView(view, R.id.web_content)

        // The cast assumes the layout's top element is a ConstraintLayout; any other root type
        // throws ClassCastException here.
        return PhoneLoginWebClientBinding(
            view as ConstraintLayout,
            back,
            progress,
            toolbar,
            title,
            webContent
        )
    }

    /**
     * Returning Nothing lets each elvis branch above type-check, so every local holds a non-null
     * view.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
