/*
 * Inflates the verify-login dialog layout with no parent and looks up its four required text
 * views, packing them together with the root into a VerifyDialogBinding. Each lookup fails fast
 * with a NullPointerException that names the missing resource, so a layout that drops or renames
 * one of these views fails at inflation time.
 */
package app.login

import ai.dordevik.anurasdk.output.login.LoginHost
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R

/**
 * Verify login dialog view inflation and binding.
 */
class VerifyDialogBinder(
    private val host: LoginHost
) : () -> VerifyDialogBinding {
    override fun invoke(): VerifyDialogBinding {
        // Passing no parent and false leaves the inflated view unattached to any container.
        val root = host.layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
        val agree = ViewBindings.findChildViewById(root, R.id.agree) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.agree)}")
        val cancel = ViewBindings.findChildViewById(root, R.id.cancel) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.cancel)}")
        val tvInfo = ViewBindings.findChildViewById(root, R.id.tvInfo) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvInfo)}")
        val title = ViewBindings.findChildViewById(root, R.id.tvTitle) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvTitle)}")
        // The cast assumes the layout's root element is a FrameLayout. Any other root type throws
        // a ClassCastException here.
        return VerifyDialogBinding(
            root = root as FrameLayout,
            agree = agree,
            cancel = cancel,
            tvInfo = tvInfo,
            tvTitle = title
        )
    }
}
