package app.login

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Views of pl_frag_input_phone_layout, the phone-number page.
 */
class PhoneLoginBinding(
    val root: FrameLayout,
    val agreeInfo: AppCompatTextView,
    val btnGetPhone: AppCompatTextView,
    val close: AppCompatImageView,
    val etInputPhone: AppCompatEditText,
    val ivClearInput: AppCompatImageView,
    val llGoAliLogin: LinearLayout,
    val llGoHonorLogin: LinearLayout,
    val llGoHwLogin: LinearLayout,
    val llGoWxLogin: LinearLayout,
    val llInputArea: LinearLayout,
    val llPhoneParent: LinearLayout,
    val multipleIvAgree: AppCompatImageView,
    val phoneRoot: FrameLayout,
    val tvPhoneInfo: AppCompatTextView,
    val tvPrefix: AppCompatTextView,
    val tvTitle: AppCompatTextView
)
