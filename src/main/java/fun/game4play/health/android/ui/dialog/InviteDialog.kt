/*
 * Builds a dialog that shows a code read from string resources, with buttons to copy it, to launch
 * another app by package name, or to close. The init block inflates the layout and stretches the
 * window to full width. It then wires the three buttons to companion functions that receive the
 * dialog and context they need, and uses BaseDialog's scope to swap in a background image after
 * two seconds.
 */
package `fun`.game4play.health.android.ui.dialog

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.ClipboardUtils
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogInviteBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InviteDialog(context: Context) : BaseDialog(context) {
    init {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_invite,
            null,
            false
        ) as DialogInviteBinding
        setContentView(binding.root)
        window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable created without a color draws nothing, replacing the window's
            // default background.
            it.setBackgroundDrawable(ColorDrawable())
        }
        val wechatCodeDefault = context.getString(R.string.wechat_code_default)
        binding.copy.setOnClickListener { view -> copyCode(wechatCodeDefault, view) }
        binding.tvOpenWechat.setOnClickListener { view -> openWeChat(context, this, view) }
        binding.close.setOnClickListener { view -> closeDialog(this, view) }
        // The image is set 2000 ms after construction, on the coroutine scope supplied by
        // BaseDialog.
        scope.launch {
            delay(2000)
            binding.imageView11.setImageResource(R.mipmap.img_invite_bg)
        }
    }

    companion object{
        /**
         * Puts the code on the clipboard and confirms with a toast.
         */
        private fun copyCode(code: String, view: View) {
            ClipboardUtils.copyText(code)
            ToastHelper.showToast("已复制")
        }

        private fun openWeChat(context: Context, dialog: InviteDialog, view: View) {
            // This intent is null when the package is not installed or has no launch activity. The
            // dialog is dismissed first, so it closes either way, and any exception from
            // startActivity becomes a toast.
            val intentWc =
                context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            dialog.dismiss()
            try {
                context.startActivity(intentWc)
            } catch (e: Exception) {
                ToastHelper.showToast("未安装微信")
            }
        }

        private fun closeDialog(dialog: InviteDialog, view: View) {
            dialog.dismiss()
        }
    }
}
