/*
 * Shows a one-key login prompt whose icon, title, button text and button tint are chosen by
 * loginType, and starts login only after the user ticks the consent checkbox. On confirm it closes
 * itself and hands the activity, loginType and the optional callback to UIHelper.loginWithPay. The
 * two link views open the user agreement and privacy pages without closing the dialog.
 */
package ai.dordevik.anurasdk.output.dialog

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tools.base.BaseDialog
import com.tools.base.ext.setRoundedOutline
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.DialogAuthBinding
import `fun`.game4play.health.android.utils.UIHelper

class AuthDialog(val activity: Activity, loginType: Int, callback: (() -> Unit)?) : BaseDialog(activity) {
    private val binding = DialogAuthBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(binding.root)
        binding.root.setRoundedOutline(10f)
        // 5: Huawei login, 7: Honor login
        when (loginType) {
            5 -> {
                binding.icon.setImageResource(R.mipmap.ic_pl_huawei_login)
                binding.title.setText(R.string.pl_login_huawei)
                binding.ok.setText(R.string.huawei_one_key_login)
                binding.ok.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FC454F"))
            }

            7 -> {
                binding.icon.setImageResource(R.mipmap.ic_pl_honor_login)
                binding.title.setText(R.string.str_pl_honor_login_title)
                binding.ok.setText(R.string.honor_one_key_login)
                binding.ok.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#256FFF"))
            }
        }

        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener {
            // With the box unchecked a toast asks for consent and the dialog stays open, so no
            // login starts.
            if (!binding.checkbox.isChecked) {
                ToastHelper.showToastResource(R.string.pay_sdk_plz_agree_privacy)
                return@setOnClickListener
            }
            // Dismissed before login begins; the callback may be null and is passed through
            // unchanged.
            dismiss()
            UIHelper.loginWithPay(activity, loginType, callback)
        }
        binding.userAgreement.setOnClickListener { Data.openUserAgreement(activity) }
        binding.privacy.setOnClickListener { Data.openPrivacy(activity) }
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            // Reassigning attributes makes the window apply the changed width, height and gravity.
            attributes = attributes.apply {
                width = dialogWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }
}
