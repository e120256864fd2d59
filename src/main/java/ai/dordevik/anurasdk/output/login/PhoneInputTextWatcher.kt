/*
 * Keeps the phone login screen in step with the number field. After every edit it shows or hides
 * the clear icon, and it enables the get-phone button only when isValidPhoneNumber accepts the
 * text.
 */
package ai.dordevik.anurasdk.output.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import app.login.PhoneLoginBinding

class PhoneInputTextWatcher(private val binding: PhoneLoginBinding, private val frag: PlPhoneInputFrag): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        s?.toString()?.apply {
            // isBlank treats whitespace-only text like empty text, so a field holding only spaces
            // hides the clear icon and disables the button.
            if (isBlank()) { // 文本为空时隐藏删除按钮
                binding.ivClearInput.visibility = View.GONE
                binding.btnGetPhone.isEnabled = false
            } else { // 文本不为空时显示删除按钮
                binding.ivClearInput.visibility = View.VISIBLE
                binding.btnGetPhone.isEnabled = this.isValidPhoneNumber()
                // The warning fires only at exactly 11 characters, so a typo in a shorter or
                // longer entry stays silent. Each further edit that leaves 11 invalid characters
                // shows the toast again.
                if((this.length == 11) && !this.isValidPhoneNumber()) { // 输入满11位但不是有效手机号时提示
                    Toast.makeText(frag.requireContext(), R.string.str_pl_phone_err, Toast.LENGTH_SHORT).show()
                }
            }
        } ?: run {
            binding.ivClearInput.visibility = View.GONE
            binding.btnGetPhone.isEnabled = false
        }
    }

}
