/*
 * Builds a typed binding for the login warning dialog by inflating its layout and looking up three
 * required text views. Each lookup runs only after the previous one found its view, so the first
 * missing view ends the chain and is the one reported.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginWarnDialog
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R

class LoginWarnBinder(private val dialog: LoginWarnDialog) : () -> LoginWarnBinding by (inflate@{
    /**
     * The layout is inflated with no parent and is not attached, so the binding owns the root
     * view.
     */
    val view = dialog.layoutInflater.inflate(R.layout.dialog_login_warn_layout, null, false)
    // Holds the id of the view being looked up, reported if it is missing
    var missingId = R.id.agree
    val agree = ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
    if (agree != null) {
        missingId = R.id.cancel
        val cancel = ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
        if (cancel != null) {
            missingId = R.id.tvLoginDialogInfo
            val loginDialogInfo = ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
            if (loginDialogInfo != null) {
                // The root is cast to FrameLayout, so the layout's root must be that type or the
                // cast throws.
                return@inflate LoginWarnBinding(view as FrameLayout, agree, cancel, loginDialogInfo)
            }
        }
    }
    /**
     * Reached only when a lookup returned null, and missingId still holds that view's id.
     */
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
})
