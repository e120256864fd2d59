package app.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Views of dialog_login_warn_layout.
 */
class LoginWarnBinding(
    val root: FrameLayout,
    val agree: AppCompatTextView,
    val cancel: AppCompatTextView,
    val tvLoginDialogInfo: AppCompatTextView
)
