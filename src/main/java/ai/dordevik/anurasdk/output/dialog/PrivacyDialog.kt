/*
 * Builds the privacy consent dialog from a data-bound layout. The body is one spanned string:
 * consent text, then tappable user agreement and privacy policy pieces that open their pages
 * through Data. Back presses and outside taps are turned off, so the accept and reject buttons are
 * the way the shown code closes it; each button dismisses first and then reports the choice.
 */
package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SpanUtils
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.DialogPrivacyBinding

/** The privacy consent asked on first start; [onResult] gets whether the user agreed. */
class PrivacyDialog(context: Context, private val onResult: (Boolean) -> Unit) : BaseDialog(context) {
    private val binding: DialogPrivacyBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_privacy, null, false)

    init {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A no-argument ColorDrawable is transparent and replaces the window's default
            // background.
            setBackgroundDrawable(ColorDrawable())
        }
        // Without LinkMovementMethod, the click spans in the text would not react to taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        // Each setClickSpan applies to the piece appended just before it, with the given colour
        // and no underline.
        binding.content.text = SpanUtils.with(binding.content)
            .append(context.getString(R.string.privacy_dialog_content))
            .append(context.getString(R.string.user_agreement))
            .setClickSpan(SkuHelper.getColor(R.color.color_ff304f), false, View.OnClickListener { Data.openUserAgreement(context) })
            .append(context.getString(R.string.vip_check_tip_part2))
            .append(context.getString(R.string.privacy_policy))
            .setClickSpan(SkuHelper.getColor(R.color.color_ff304f), false, View.OnClickListener { Data.openPrivacy(context) })
            .create()
        binding.accept.setOnClickListener {
            dismiss()
            onResult(true)
        }
        binding.reject.setOnClickListener {
            dismiss()
            onResult(false)
        }
    }
}
