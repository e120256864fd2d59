/*
 * Shows a centered, rounded tip dialog whose content and buttons are set after construction
 * through chained setters that return the same dialog. Init gives the close, left and right
 * buttons a plain dismiss handler; setOneButton and setRightButton then change which buttons show
 * and replace the click handler so the caller's listener runs before dismissal.
 */
package ai.dordevik.anurasdk.output.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.base.BaseDialog
import com.tools.base.ext.setRoundedOutline
import `fun`.game4play.health.android.databinding.DialogTipBinding

class TipDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogTipBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundedOutline(15f)
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.tvDialogBtnLeft.setOnClickListener {
            dismiss()
        }
        binding.tvDialogBtnRight.setOnClickListener {
            dismiss()
        }
        window?.run {
            // An empty ColorDrawable is transparent, so the rounded corners from setRoundedOutline
            // show instead of the default dialog frame.
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setContent(content: String, gravity: Int = Gravity.CENTER, textSize: Float = 0f): TipDialog {
        binding.tvContent.gravity = gravity
        // Newlines become <br /> because HTML parsing ignores plain line breaks, e.g. "a\nb"
        // renders on two lines.
        binding.tvContent.text = Html.fromHtml(content.replace("\n", "<br />"))
        // The default 0 keeps the layout's size; a positive value is read in dp.
        if (textSize > 0) {
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        return this
    }

    fun setRichContent(content: CharSequence): TipDialog {
        binding.tvContent.text = content
        // Needed so clickable spans in the content respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setOneButton(buttonText: String, listener: View.OnClickListener? = null): TipDialog {
        binding.tvDialogBtnLeft.visibility = View.GONE
        binding.tvDialogBtnRight.visibility = View.GONE
        binding.tvDialogBtnOne.visibility = View.VISIBLE
        binding.tvDialogBtnOne.text = buttonText
        binding.tvDialogBtnOne.setOnClickListener {
            // The listener runs first, then the dialog closes; a null listener just closes.
            listener?.onClick(it)
            dismiss()
        }
        return this
    }

    /**
     * Unlike setOneButton, this leaves the left button's visibility and handler untouched.
     */
    fun setRightButton(buttonText: String, listener: View.OnClickListener?): TipDialog {
        binding.tvDialogBtnRight.visibility = View.VISIBLE
        binding.tvDialogBtnOne.visibility = View.GONE
        binding.tvDialogBtnRight.text = buttonText
        binding.tvDialogBtnRight.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        return this
    }
}
