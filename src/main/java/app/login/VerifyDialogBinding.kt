package app.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Views of pl_dialog_verify_login_layout, the agreement dialog of the phone-number page.
 */
class VerifyDialogBinding(
    val root: FrameLayout,
    val agree: AppCompatTextView,
    val cancel: AppCompatTextView,
    val tvInfo: AppCompatTextView,
    val tvTitle: AppCompatTextView
)
