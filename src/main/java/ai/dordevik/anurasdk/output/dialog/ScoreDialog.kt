/*
 * A rating prompt sized to three quarters of the screen width. Each of its three buttons dismisses
 * the dialog before doing anything else, and close does nothing more.
 */
package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogScoreBinding
import `fun`.game4play.health.android.ui.FeedbackActivity

/**
 * Asks for a rating: "like" opens the app's page in the app store, "don't like" the feedback page.
 */
class ScoreDialog(context: Context) : BaseDialog(context) {
    init {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_score, null, false) as DialogScoreBinding
        setContentView(binding.root)
        window?.run {
            // The width is three quarters of the screen, truncated. For example, a 1080-pixel-wide
            // screen gives 810 pixels.
            setLayout((context.resources.displayMetrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }

        binding.close.setOnClickListener { dismiss() }
        binding.like.setOnClickListener {
            dismiss()
            try {
                // The market: URI needs an app installed to handle it. If none is installed,
                // startActivity throws ActivityNotFoundException, which is caught and shown as a
                // toast.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
            } catch (e: Exception) {
                ToastHelper.showToast("没有找到可以打开的应用")
            }
        }
        binding.dontlike.setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
