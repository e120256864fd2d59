package com.tools.pay.ui

import android.app.Dialog
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import kotlinx.coroutines.launch

/**
 * Recovers a VIP account by its name and password; the result tells whether the server accepted
 * them, and on success the user is queried again.
 */
class VipAccountDialog(
    private val activity: ComponentActivity,
    private val onResult: (Boolean) -> Unit
) : Dialog(activity, R.style.Dialog) {
    init {
        setContentView(R.layout.pay_sdk_vip_account)
        findViewById<android.view.View>(R.id.ok).setOnClickListener {
            val name = findViewById<EditText>(R.id.vip_name).text.toString()
            val pwd = findViewById<EditText>(R.id.vip_pwd).text.toString()
            activity.lifecycleScope.launch {
                val success = Request.auditVip(name, pwd)
                if (success) {
                    PaySdk.queryUser()
                    dismiss()
                }
                onResult(success)
            }
        }
    }
}
