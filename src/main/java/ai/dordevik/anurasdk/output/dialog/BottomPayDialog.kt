/*
 * Shows a full-width sheet anchored at the bottom of the screen, closed by its single button, by
 * back or by a tap outside. The window is styled and sized before the root view gets its bottom
 * padding.
 */
package ai.dordevik.anurasdk.output.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogTipsBinding

class BottomPayDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogTipsBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.payBtn.setOnClickListener { dismiss() }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.run {
            // This flag is needed for setNavigationBarColor to take effect, so the navigation bar
            // behind the sheet turns white.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setNavigationBarColor(Color.WHITE)
            setWindowAnimations(R.style.BottomDialogAnimation)

            setBackgroundDrawable(ColorDrawable())
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }

            applyBottomPadding(binding.root)
        }
    }
}
