package ai.dordevik.anurasdk.output.login

import android.app.Dialog
import android.content.Context
import app.login.LoginWarnBinder
import app.login.LoginWarnBinding
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Asks for the agreements on the Huawei login page; agreeing runs onAgree.
 */
class LoginWarnDialog(context: Context) : Dialog(context, PhoneLoginHelper.mLoginWarnDialogRes) {
    var onAgree: (() -> Unit)? = null
    val binding: LoginWarnBinding by lazy(LoginWarnBinder(this))

    init {
        setContentView(binding.root)
        binding.agree.setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
        binding.cancel.setOnClickListener { dismiss() }
    }
}
