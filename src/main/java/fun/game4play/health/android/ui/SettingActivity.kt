/*
 * Shows the settings screen, where each menu row sends an analytics event and then opens a page,
 * dialog or intent; login and VIP status are copied into the view model's observable fields. The
 * price goes from viewModel.loadPrice through the priceData observer into the subscribe text and
 * is also cached in MMKV, so the next opening can show the last price before loading finishes. VIP
 * and login state are read again from Data and PaySdk on every resume. Logout clears the view
 * model, Data.userState, the stored ids and the saved face reports together. onDestroy releases
 * the main-thread handler and the single logoutDialog reference.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.dialog.BottomPayDialog
import ai.dordevik.anurasdk.output.dialog.CommonDialog
import ai.dordevik.anurasdk.output.dialog.ScoreDialog
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.tools.base.BaseActivity
import com.tools.base.ext.loadImage
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.FacesReportRepository
import `fun`.game4play.health.android.databinding.ActivitySettingBinding
import `fun`.game4play.health.android.ui.dialog.InviteDialog
import `fun`.game4play.health.android.ui.viewmodel.SettingViewModel
import `fun`.game4play.health.android.utils.MMKvUtils
import `fun`.game4play.health.android.utils.UIHelper
import kotlinx.coroutines.flow.MutableStateFlow

class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>() {

    private var logoutDialog: CommonDialog? = null
    /**
     * Header taps counted since the last delayed check; that check in onHeaderClick resets it to
     * 0.
     */
    private var tapCount = 0
    /**
     * Bound to the main looper, so delayed header checks run on the UI thread; its callbacks are
     * cleared after each check and again in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * MMKV key for the last price shown; initView reads it back with "-" as the fallback.
     */
    private val lowPriceKey="key_game4play_health_low_price"

    override fun initListener() {
        // Starts the price load; the observer then writes every emitted value to both MMKV and the
        // label.
        viewModel.loadPrice()
        viewModel.priceData.observe(this) {
            onPriceChanged(it)
        }
    }

    private fun onPriceChanged(price: Double?) {
        // Caching the price lets initView show it on the next opening before loadPrice returns.
        MMKvUtils.putString(lowPriceKey, "$price")
        binding.subscribeInfo.text =
            String.format(SkuHelper.getResString(R.string.setting_subscribe_info), "$price")
    }

    private fun refreshVipState() {
        // Called from onResume and after login or logout, so these fields follow changes made
        // while this screen was hidden.
        viewModel.isVip.set(Data.isVip())
        viewModel.isLogin.set(PaySdk.isLogin())
        // There are three cases: a lifetime VIP gets vip_type_1, any other VIP gets vip_type_2
        // filled with the expiry time, and a non-VIP gets vip_type_3.
        viewModel.vipText.set(
            if (Data.isVip()) if (Data.userState.value.isForeverVip) getString(
                R.string.vip_type_1
            ) else String.format(
                getString(R.string.vip_type_2), Data.userState.value.expireTime.toString()
            ) else getString(R.string.vip_type_3)
        )
    }

    override fun initData() {
        // Only the login flag is set here; the VIP fields wait for refreshVipState in onResume.
        viewModel.isLogin.set(PaySdk.isLogin())
    }

    private fun trackMenuClick(itemName: String) {
        val params = mutableMapOf<String, String>().apply {
            put("method", itemName)
        }
        AnalyticsTracker.track("menu_item_click", params)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The invite row stays visible only when BetaTest is stored as true; a missing flag hides
        // it.
        if (!MMKvUtils.getBoolean("BetaTest", false)) {
            binding.llInvite.visibility = View.GONE
        }

        binding.llTips.setOnClickListener {
            onTipsClick(it)
        }
        // Shows the cached price, or "-" if none was ever saved, until priceData emits.
        binding.subscribeInfo.text =
            String.format(SkuHelper.getResString(R.string.setting_subscribe_info), MMKvUtils.getString(lowPriceKey,"-"))

        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        binding.llShare.setOnClickListener {
            onShareClick(it)
        }
        binding.llFeedback.setOnClickListener {
            onFeedbackClick(it)
        }
        binding.llInvite.setOnClickListener {
            onInviteClick(it)
        }
        binding.llAbout.setOnClickListener {
            onAboutClick(it)
        }
        binding.llEvaluate.setOnClickListener {
            onRateClick(it)
        }
        binding.llCall.setOnClickListener {
            onCallClick(it)
        }
        binding.ivHeader.setOnClickListener {
            onHeaderClick(it)
        }
        // Nothing is loaded when the user has no avatar; otherwise the launcher icon is passed
        // along with it.
        Data.userState.value.avatar?.let {
            binding.ivHeader.loadImage(
                it, R.mipmap.ic_launcher
            )
        }
        binding.llUserInfo.setOnClickListener {
            onUserInfoClick(it)
        }
        binding.tvLogin.setOnClickListener {
            onLoginClick(it)
        }

        binding.vipBannerContainer.setOnClickListener {
            onVipBannerClick(it)
        }
    }

    private fun showLogoutDialog() {
        // Dismissing any earlier dialog first means only one logout dialog is on screen and held
        // in the field.
        logoutDialog?.dismiss()
        logoutDialog =
            CommonDialog.Builder().setTitle("退出登录").setTips("退出后将无法查看云端历史记录，\n确定要退出吗？").setSureBtn("确定").setCancelBtn("取消")
                .setSource("logout").setOnCancelClick { clearLogoutDialog() }
                .setOnSureClick { onLogoutConfirmed() }.build(this)
        // The field was assigned on the line above, so the !! cannot fail here.
        logoutDialog!!.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getVariableId(): Int? {
        return 1
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog keeps it from outliving the activity, and clearing the handler
        // cancels any pending header-tap check.
        logoutDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track("menu_view")
        // Runs each time the user returns to this screen, so the VIP and login text pick up
        // changes made on the login or subscribe pages.
        refreshVipState()
    }

    private fun clearUserData() {
        // The login flag is dropped first so the UI switches at once; refreshVipState runs only
        // when viewModel.logout calls back.
        viewModel.isLogin.set(false)
        // A new flow holding an empty User replaces the whole state object instead of emitting
        // into the existing one.
        Data.userState = MutableStateFlow(User())
        viewModel.logout {
            refreshVipState()
        }
    }

    private fun onTipsClick(view: View?) {
        trackMenuClick("tips")
        BottomPayDialog(this).show()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    // Taps are counted for 800 ms: a single tap opens subscription info or login, five or more open the subscribe page.
    private fun onHeaderClick(view: View?) {
        // Every tap posts its own delayed check; the first one fires 800 ms after the first tap,
        // sees the full count and cancels the rest.
        tapCount += 1
        handler.postDelayed({
            // Example: 1 tap opens subscription info for a VIP or login for a logged-out non-VIP;
            // 3 taps match no branch and do nothing; 7 taps open the subscribe page.
            when (tapCount) {
                1 -> {
                    if (Data.isVip()) {
                        UIHelper.instance.openSubscribeInfoPage(this)
                    } else {
                        // A logged-in non-VIP gets no action on a single tap.
                        if (!PaySdk.isLogin()) {
                            UIHelper.instance.showLogin(this@SettingActivity)
                        }
                    }
                }

                in 5..Int.MAX_VALUE -> {
                    SubscribeActivity.launcher.start(this@SettingActivity, "setting")
                }
            }
            // Removing the remaining callbacks stops the later taps' checks from firing again once
            // the count is reset.
            handler.removeCallbacksAndMessages(null)
            tapCount = 0
        }, 800)
    }

    private fun onUserInfoClick(view: View?) {
        // Logged-out users are sent to login instead of the profile editor.
        if (!viewModel.isLogin.get()) {
            UIHelper.instance.showLogin(this)
        } else {
            startActivity(Intent(this, PersonalInfoEditAct::class.java))
        }
    }

    private fun onLoginClick(view: View?) {
        // The same button logs out after confirmation when logged in; otherwise it opens login and
        // refreshes VIP state when login calls back.
        if (viewModel.isLogin.get()) {
            showLogoutDialog()
        } else {
            UIHelper.instance.showLogin(this) {
                refreshVipState()
            }
        }
    }

    private fun onVipBannerClick(view: View?) {
        trackMenuClick("subscribe")
        // VIPs see their subscription details; everyone else goes to the subscribe page with the
        // "setting" source.
        if (Data.isVip()) {
            UIHelper.instance.openSubscribeInfoPage(this)
        } else {
            SubscribeActivity.launcher.start(this@SettingActivity, "setting")
        }
    }

    private fun onShareClick(view: View?) {
        trackMenuClick("share")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=fun.game4play.health.android"
            )
            type = "text/plain"
        }

        // The chooser uses the activity's title as its heading.
        val shareIntent = Intent.createChooser(sendIntent, title)
        // The check is made on the plain-text send intent itself, so the toast appears when no
        // installed app can receive it.
        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        } else {
            ToastHelper.showToast("未找到可以分享的应用")
        }
    }

    private fun onFeedbackClick(view: View?) {
        trackMenuClick("feedback")
        startActivity(Intent(this, FeedbackActivity::class.java))
    }

    private fun onInviteClick(view: View?) {
        trackMenuClick("preview")
        InviteDialog(this).show()
    }

    private fun onAboutClick(view: View?) {
        trackMenuClick("about")
        startActivity(Intent(this, AboutActivity::class.java))
    }

    private fun onRateClick(view: View?) {
        trackMenuClick("rate")
        ScoreDialog(this).show()
    }

    private fun onCallClick(view: View?) {
        trackMenuClick("contact")
        callService(this)
    }


    /**
     * Cancel only forgets the dialog; user data stays in place.
     */
    private fun clearLogoutDialog() {
        logoutDialog = null
    }

    private fun onLogoutConfirmed() {
        // The dialog reference is dropped first, then session state, the two stored ids and the
        // saved face reports are cleared.
        logoutDialog = null
        clearUserData()
        MMKvUtils.remove("AuthUid")
        MMKvUtils.remove("UserId")
        FacesReportRepository.clearReports()
    }

    companion object {
        /** Dials customer service; the pay SDK's refund contact is the same call. */
        fun callService(activity: Activity) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            val intent = Intent(Intent.ACTION_DIAL)
            // The number stored under PhoneNumberXhu wins; when it is empty, PhoneNumber is read
            // instead, with a built-in default if that is missing too.
            val string = MMKvUtils.getString("PhoneNumberXhu", "")
            intent.data = Uri.parse(
                "tel:" + string.ifEmpty {
                    MMKvUtils.getString("PhoneNumber", "400-000-0000")
                })
            activity.startActivity(intent)
        }
    }
}
