package ai.dordevik.anurasdk.output.login

import android.app.Dialog
import android.content.Context
import app.login.VerifyDialogBinder
import app.login.VerifyDialogBinding
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R

/**
 * Asks for the agreements before a code is sent while they are not ticked; agreeing runs onAgree.
 */
class LoginHost(context: Context, private val onAgree: () -> Unit) : Dialog(context, PhoneLoginHelper.mConfirmDialogStyleRes) {
    val binding: VerifyDialogBinding by lazy(VerifyDialogBinder(this))

    init {
        setContentView(binding.root)
        binding.tvInfo.text = context.getString(
            R.string.str_pl_code_verify_user_info,
            "《${context.getString(R.string.str_pl_privacy_policy)}》",
            "《${context.getString(R.string.str_pl_str_protocol)}》"
        )
        binding.agree.setOnClickListener {
            dismiss()
            onAgree()
        }
        binding.cancel.setOnClickListener { dismiss() }
    }
}
