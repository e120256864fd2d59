/*
 * Shows a cancelable bottom dialog built from the DialogSourceBinding layout. It is dismissed by
 * its close icon, a back press or a touch outside.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.screen.ScreenMetrics
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogSourceBinding

class BottomSourceDialog(context: Context) : BaseDialog(context) {
    private val binding: DialogSourceBinding

    init {
        binding = DialogSourceBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Window setup is skipped when the dialog has no window. Otherwise the window spans the
        // full width, sits at the bottom, uses BottomDialogAnimation and has a white navigation
        // bar.
        val window = window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.WHITE
            window.setWindowAnimations(R.style.BottomDialogAnimation)
            window.setBackgroundDrawable(ColorDrawable())
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // Height is 80% of the screen height, truncated to an integer: 2000 gives 1600.
            params.height = (ScreenMetrics.screenHeight() * 0.8).toInt()
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        binding.ivClose.setOnClickListener { view: View -> onCloseClicked(view) }
    }

    fun onCloseClicked(view: View?) {
        dismiss()
    }
}
