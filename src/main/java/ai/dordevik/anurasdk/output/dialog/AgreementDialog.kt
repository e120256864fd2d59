/*
 * Shows a consent prompt before payment: one span text joins the agreement wording with two
 * tappable links, and the caller's pay callback runs only when the pay button is pressed. The
 * isSubscription flag picks the lead-in string, the second link's label and target, and whether a
 * fixed notice ends the text.
 */
package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.DialogAgreeBinding

class AgreementDialog(context: Context, isSubscription: Boolean, private val payCallback: () -> Unit) : BaseDialog(context) {
    private val binding = DialogAgreeBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Each setClickSpan styles and links the segment appended just before it, so keep the
        // append-then-span order when adding parts.
        binding.agreeText.text = (
                SpanUtils.with(binding.agreeText)
                    .append(context.getString(if (isSubscription) R.string.vip_check_tip_agree_sub else R.string.vip_check_tip_agree))
                    .append(context.getString(R.string.vip_terms))
                    .setClickSpan(SkuHelper.getColor(R.color.color_ff304f), false, View.OnClickListener {
                        Data.openVipService(context)
                    })
                    .append(context.getString(R.string.vip_check_tip_part2))
                    .append(context.getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy))
                    .setClickSpan(SkuHelper.getColor(R.color.color_ff304f), false, View.OnClickListener {
                        if (isSubscription) Data.openVipSubscription(context) else Data.openPrivacy(context)
                    })
                    .append(if (isSubscription) "，知晓并同意会员到期后将自动续费，可随时取消。" else "")
            ).create()

        // Dismissing first means the callback runs with the dialog already closed; the close
        // button dismisses without paying.
        binding.payBtn.setOnClickListener {
            dismiss()
            payCallback()
        }
        binding.close.setOnClickListener { dismiss() }
        setCancelable(true)
        // Back press can close the dialog, a tap outside cannot.
        setCanceledOnTouchOutside(false)
        window?.run {
            // Width is three quarters of the screen, e.g. 1080 px gives 810 px; height follows
            // content.
            setLayout((context.resources.displayMetrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
    }
}
