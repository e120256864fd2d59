package app.login

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Views of pl_frag_input_verify_layout, the verification-code page.
 */
class PlFragInputVerifyLayoutBinding(
    val root: FrameLayout,
    val btnGetSubmit: AppCompatTextView,
    val etInputVerify: AppCompatEditText,
    val ivClose: AppCompatImageView,
    val llInputArea: LinearLayout,
    val llVerifyParent: LinearLayout,
    val hideBordView: FrameLayout,
    val tvPhoneInfo: AppCompatTextView,
    val tvResetGetVerify: AppCompatTextView,
    val tvTitle: AppCompatTextView
)
