/*
 * Shows a notice of the free trial limit at three quarters of the screen width, closed by its
 * single button.
 */
package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogFreeBinding

class FreeDialog(context: Context) : BaseDialog(context) {
    init {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_free, null, false) as DialogFreeBinding
        setContentView(binding.root)
        window?.run {
            setLayout((context.resources.displayMetrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }

        // Closing is the only action.
        binding.subBtn.setOnClickListener {
            dismiss()
        }
        // Both strings are formatted with SkuHelper.freeTrialLimit, read when the dialog is built;
        // a resource with no format slot shows unchanged, so each string needs one for the number
        // to appear.
        binding.tvFree.text = context.getString(R.string.free_count).format(SkuHelper.freeTrialLimit)
        binding.tvFreeText.text = context.getString(R.string.free_count_text).format(SkuHelper.freeTrialLimit)
    }
}
