/*
 * Runs the About screen. Each document row hands this activity to a Data helper. The deregister
 * row opens a confirmation dialog that calls viewModel.deregisterUser. Five taps on imageView12
 * open a VIP account recovery dialog. A long press on tvAbout prints a device identifier and the
 * stored AuthUid through DebugPrinter. The deregisterDialog field holds the live confirmation
 * dialog: it is replaced on each open, cleared by either button and dismissed in onDestroy. The
 * clickCount field counts the image taps and goes back to 0 when the recovery dialog closes.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.debug.DebugPrinter
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.os.Bundle
import android.widget.TextView
import com.tools.base.BaseActivity
import com.tools.pay.ui.VipAccountDialog
import sdk.support.io.DeviceInfo
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.ActivityAboutBinding
import `fun`.game4play.health.android.ui.viewmodel.AboutViewModel
import `fun`.game4play.health.android.utils.MMKvUtils

class AboutActivity : BaseActivity<ActivityAboutBinding, AboutViewModel>() {

    /**
     * Null when no confirmation dialog is open, or once one of its buttons has been pressed.
     */
    private var deregisterDialog: CommonDialog? = null

    private fun showDeregisterDialog() {
        // Dismisses a dialog still open, so repeated taps on llDeregister do not stack two
        // dialogs.
        deregisterDialog?.dismiss()

        val displayString = "注销账号后，您的数据将清空"

        deregisterDialog = CommonDialog.Builder().setTitle("提示")
            .setTips(displayString)
            .setSureBtn("确定")
            .setCancelBtn("取消")
            .setSource("deregister")
            .setOnCancelClick { deregisterDialog = null }
            .setOnSureClick {
                // Cleared before the view model call, so the field no longer points at a dialog
                // whose choice is already made.
                deregisterDialog = null
                viewModel.deregisterUser()
            }
            .build(this)
        deregisterDialog?.show()

    }

    /**
     * Counts taps on imageView12. It only goes back to 0 when the recovery dialog is dismissed.
     */
    private var clickCount = 0

    override fun getVariableId(): Int? = 1

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 用户协议
        binding.llUserAgreement.setOnClickListener {
            Data.openUserAgreement(this@AboutActivity)
        }
        //隐私政策
        binding.llPrivacy.setOnClickListener {
            Data.openPrivacy(this@AboutActivity)
        }
        // 第三方数据共享
        binding.llThirdPartyData.setOnClickListener {
            Data.openThirdPartySdkList(this@AboutActivity)
        }
        // 个人信息收集清单
        binding.llPersonalCollection.setOnClickListener {
            Data.openPersonalInfo(this@AboutActivity)
        }
        // 免责声明
        binding.llDisclaimer.setOnClickListener {
            Data.openDisclaimer(this@AboutActivity)
        }
        // 添加注销账号点击事件
        binding.llDeregister.setOnClickListener {
            showDeregisterDialog()
        }
        // 连续点击 5 次打开会员账号找回弹窗
        binding.imageView12.setOnClickListener {
            clickCount++
            if (clickCount == 5) {
                VipAccountDialog(this) { result ->
                    if (result) {
                        // On success unlockAllLocal runs first, then the toast, then this screen
                        // closes.
                        viewModel.unlockAllLocal()
                        ToastHelper.showToastResource(R.string.pay_sdk_welcome_vip)
                        finish()
                    } else {
                        ToastHelper.showToastResource(R.string.pay_sdk_failed_to_find_account)
                    }
                }.apply {
                    // Runs after success or failure alike, so reopening the dialog always takes
                    // five new taps.
                    setOnDismissListener {
                        clickCount = 0
                    }
                    // Gives the dialog's ok button this app's primary button background before it
                    // is shown.
                    findViewById<TextView>(R.id.ok).setBackgroundResource(R.drawable.bg_primary_btn)
                }.show()
            }
        }

        binding.tvAbout.setOnLongClickListener {
            // Prefers the device serial and falls back to getDeviceId only when the serial call
            // throws SecurityException.
            val token = try { DeviceInfo.getDeviceSerial(App.Companion.instance) } catch (e: SecurityException) { DeviceInfo.getDeviceId(App.Companion.instance) }
            DebugPrinter.print("当前用户token: $token, AuthId: ${MMKvUtils.getString("AuthUid")}, 版本号: 1.1.9")
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }

    override fun initData() {
    }

    override fun getLayoutId() = R.layout.activity_about

    override fun onDestroy() {
        super.onDestroy()
        // Closes a confirmation dialog still open, so it does not outlive the destroyed activity.
        deregisterDialog?.dismiss()
    }
}
