/*
 * Builds a general confirm dialog through its nested Builder: setters store nullable texts and
 * callbacks, and build passes them to the private constructor, which fills the layout once. Both
 * buttons close the dialog and then call the matching callback, chosen by which view was clicked.
 */
package ai.dordevik.anurasdk.output.dialog

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tools.base.BaseDialog
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.DialogCommonBinding

/**
 * Private so instances come only from Builder.build.
 */
class CommonDialog private constructor(context: Context,
                   title: String?,
                   tips: String?,
                   sureBtn: String?,
                   cancelBtn: String?,
                   source: String?,
                   onSureClick: (() -> Unit)?,
                   onCancelClick: (() -> Unit)?) : BaseDialog(context) {
    init {
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_common, null, false) as DialogCommonBinding
        setContentView(binding.root)
        window?.run {
            setLayout((context.resources.displayMetrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }

        // A null title or tips becomes empty text; an empty tips line is hidden, while an empty
        // title keeps its view.
        binding.tvTitle.text = title ?: ""
        binding.tvInfo.text = tips ?: ""
        binding.tvInfo.visibility = if (binding.tvInfo.text.isEmpty()) View.GONE else View.VISIBLE

        // Unset button labels become empty, but both buttons stay visible.
        binding.sure.text = sureBtn ?: ""
        binding.cancel.text = cancelBtn ?: ""

        // Tapping sure passes the identity check, so onSureClick runs; either callback may be null
        // and is then skipped.
        binding.sure.setOnClickListener {
            dismiss()
            if (it === binding.sure) {
                onSureClick?.invoke()
            } else {
                onCancelClick?.invoke()
            }
        }

        // Here the clicked view is cancel, so the else branch runs onCancelClick after dismissing.
        binding.cancel.setOnClickListener {
            dismiss()
            if (it === binding.sure) {
                onSureClick?.invoke()
            } else {
                onCancelClick?.invoke()
            }
        }
    }

    /**
     * Fields start null; each setter returns the builder for chaining, and build can be called
     * again to make another dialog with the current values.
     */
    class Builder {
        private var title: String? = null
        private var tips: String? = null
        private var sureBtn: String? = null
        private var cancelBtn: String? = null
        private var source: String? = null
        private var onSureClick: (() -> Unit)? = null
        private var onCancelClick: (() -> Unit)? = null

        fun build(context: Context): CommonDialog {
            return CommonDialog(context, title, tips, sureBtn, cancelBtn, source, onSureClick, onCancelClick)
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTips(tips: String): Builder {
            this.tips = tips
            return this
        }

        fun setSureBtn(sureBtn: String): Builder {
            this.sureBtn = sureBtn
            return this
        }

        fun setCancelBtn(cancelBtn: String): Builder {
            this.cancelBtn = cancelBtn
            return this
        }

        fun setSource(source: String): Builder {
            this.source = source
            return this
        }

        fun setOnSureClick(onSureClick: () -> Unit): Builder {
            this.onSureClick = onSureClick
            return this
        }

        fun setOnCancelClick(onCancelClick: () -> Unit): Builder {
            this.onCancelClick = onCancelClick
            return this
        }
    }
}
