/*
 * Shows a bottom-sheet offer for a single Sku, sends analytics events along the way and runs its
 * purchase. The chain goes from the buy button to onSkuClick, startPurchase,
 * payOrConfirmAgreement, checkEnvAndPay, pay, and on success finishPurchase. paySucceeded and
 * startTimeMillis are shared with the dismiss override, which reports paywall_close with the open
 * time unless a payment went through. The MMKV key skuTypeInPaying holds the sku's type while
 * PaySdk.pay is running and is reset to 0 on both success and failure.
 */
package `fun`.game4play.health.android.ui.dialog

import ai.dordevik.anurasdk.output.dialog.AgreementDialog
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.common.reflect.TypeToken
import com.tools.base.BaseDialog
import com.tools.base.ext.fenToYuan
import com.tools.pay.PaySdk
import com.tools.pay.PromptDialog
import com.tools.pay.entity.Sku
import com.tools.pay.platform.checkHMSCore
import com.tools.pay.platform.checkHuaweiEnv
import com.tools.pay.utils.PayUtils

import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.DialogSkuBinding
import `fun`.game4play.health.android.ui.MainActivity
import `fun`.game4play.health.android.utils.MMKvUtils
import `fun`.game4play.health.android.utils.UIHelper

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description 底部弹出会员窗口
 */
class BottomSkuDialog(
    context: Context,
    private val activity: ComponentActivity,
    private val sku: Sku,
    val paySuccess: () -> Unit
) : BaseDialog(context) {
    /**
     * Inflated without a parent and set as the whole content view in init, so every view lookup
     * goes through this binding.
     */
    private val binding = DialogSkuBinding.inflate(LayoutInflater.from(context))
    /**
     * Set only in finishPurchase. When it is true, dismiss sends no paywall_close event.
     */
    private var paySucceeded = false
    /**
     * Set in initListeners, which runs from init. The paywall_close duration is therefore measured
     * from construction, not from show().
     */
    private var startTimeMillis = 0L

    /**
     * Both initData and initListeners run in the constructor, so view_item is tracked once per
     * dialog instance, even if it is never shown.
     */
    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Stretches the window to full width, sizes it to its content and pins it to the bottom.
        // The empty ColorDrawable has color 0, so the window background is transparent.
        window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.WHITE
            window.setWindowAnimations(R.style.BottomDialogAnimation)
            window.setBackgroundDrawable(ColorDrawable())
            val parems = window.attributes
            parems.width = WindowManager.LayoutParams.MATCH_PARENT
            parems.height = WindowManager.LayoutParams.WRAP_CONTENT
            parems.gravity = Gravity.BOTTOM
            window.attributes = parems
            applyBottomPadding(binding.root)
        }
        // initListeners runs first so that startTimeMillis is already set before anything else
        // happens.
        initListeners()
        initData()

    }

    /**
     * Fills the discount label and the agreement text, then binds the sku card.
     */
    private fun initData() {
        val mapEvent = mutableMapOf<String, String?>()
        mapEvent["source"] = "report_unlock"
        mapEvent["style"] = "half_screen"
        AnalyticsTracker.track(
            "view_item", mapEvent
        )
        // The discount label starts with the default argument 66. It is replaced only when a
        // stored sku list contains an entry with the same days.
        val json = MMKvUtils.getString("SkuData")
        binding.tvDiscount.text = context.getString(R.string.discount_text).format(66)
        if (json.isNotEmpty()) {
            // The label shows this sku's showPrice as a whole percentage of the stored entry's
            // showPrice, truncated. For example, 1990 against 2990 gives 0.6655 times 100, which
            // becomes 66. If several entries match, the last one wins.
            val skuList = GsonUtils.fromJson<List<Sku>>(json, object : TypeToken<List<Sku>>() {}.type)!!
            skuList.forEach {
                if (it.days == sku.days) {
                    binding.tvDiscount.text =
                        context.getString(R.string.discount_text).format((sku.showPrice.toFloat() / it.showPrice * 100).toInt())
                }
            }
        }

        // The returned builder is still open. The price tail below is appended to it, and create()
        // is called only once, when the checkbox text is set.
        val spanUtils = buildAgreementSpan(sku)
        // A non-empty getAgreementText() replaces the whole generated tail of the agreement text.
        if (!TextUtils.isEmpty(SkuHelper.getAgreementText(sku))) {
            spanUtils.append(SkuHelper.getAgreementText(sku)!!)
        } else {
            if (SkuHelper.isSubscription(sku)) {
                // The subscription wording uses both the renewal price and the shown price, with
                // no currency symbol added here.
                spanUtils.append(activity.getString(R.string.vip_check_tip_part3))
                    .append(SkuHelper.subscribePriceText(sku))
                    .append(activity.getString(R.string.vip_check_tip_part4))
                    .append(SkuHelper.showPriceText(sku))
                    .append(activity.getString(R.string.vip_check_tip_part5))
            } else {
                // A one-time sku gets a comma, the currency symbol, the subscribePriceText and
                // part6.
                spanUtils.append("，${SkuHelper.currencySymbol}${SkuHelper.subscribePriceText(sku)}")
                    .append(context.getString(R.string.vip_check_tip_part6))
            }
        }
        binding.subCheckbox.setText(spanUtils.create())
        bindSkuItem()
    }

    /**
     * Wires up back, restore, the agreement checkbox and the buy button.
     */
    private fun initListeners() {
        startTimeMillis = System.currentTimeMillis()
        binding.subBack.setOnClickListener {
            dismiss()
        }
        binding.subRestore.setOnClickListener {
            // After login, the coroutine waits 500 ms in the activity's lifecycleScope and then
            // checks the VIP state. If the user is not VIP, nothing happens and the dialog stays
            // open.
            UIHelper.login(activity) {
                activity.lifecycleScope.launch {
                    delay(500)
                    if (Data.isVip()) {
                        // 恢复购买到帐号，查询到在有效期内的订单
                        ToastHelper.showToast(context.getString(R.string.restore_success))
                        // This dismiss comes before paySucceeded is ever set, so a successful
                        // restore still reports paywall_close.
                        dismiss()
                        context.startActivity(Intent(context, MainActivity::class.java))
                    }
                }
            }
        }
        binding.subCheckbox.setOnClickListener {
            // The checkbox's selected state serves as the agreement-accepted flag that
            // payOrConfirmAgreement reads.
            binding.subCheckbox.isSelected = !binding.subCheckbox.isSelected
        }
        binding.subBtn.setOnClickListener {
            // sku_click is tracked on every button press, even if the agreement dialog is then
            // closed without accepting.
            onSkuClick()
            startPurchase()
        }
        // The HMS Core check runs only once, at construction, and only when
        // SkuHelper.isSandboxOff() and Huawei pay support are both true.
        if (SkuHelper.isSandboxOff() && PayUtils.isSupportHuaweiPay()) {
            PaySdk.checkHMSCore(activity = activity)
        }

    }

    /**
     * Whether or not PaySdk reports a login, the flow continues to payOrConfirmAgreement.
     */
    private fun startPurchase() {
        if (PaySdk.isLogin()) {
            payOrConfirmAgreement()
        } else {
            payOrConfirmAgreement()
        }
    }

    /**
     * paySucceeded must be set before the first dismiss, or that call would report the successful
     * sale as a paywall_close.
     */
    private fun finishPurchase() {
        paySucceeded = true
        paySuccess()
        dismiss()
        // Clears the in-payment marker that pay set.
        MMKvUtils.putInt("skuTypeInPaying", 0)
        // When the user is not logged in, NeedBlock is true while the login flow runs and is
        // cleared in its callback, which dismisses again. Repeated dismiss calls track nothing
        // once paySucceeded is true.
        if (!PaySdk.isLogin()) {
            MMKvUtils.putBoolean("NeedBlock", true)
            UIHelper.login(activity) {
                MMKvUtils.putBoolean("NeedBlock", false)
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    /**
     * If the agreement is not yet accepted, AgreementDialog is shown first. Its callback marks the
     * checkbox and continues the payment. If it is closed otherwise, the payment does not
     * continue.
     */
    private fun payOrConfirmAgreement() {
        if (!binding.subCheckbox.isSelected) {//未选中协议
            AgreementDialog(context, true) {
                binding.subCheckbox.isSelected = true
                checkEnvAndPay()
            }.show()
        } else {
            checkEnvAndPay()
        }
    }

    /**
     * Sends begin_checkout just before PaySdk.pay.
     */
    private fun reportBeginCheckout(sku: Sku) {
        // Channel codes 0, 1 and 5 map to the names below; anything else becomes other.
        // reportPurchase uses the same table, so keep the two in step.
        val paymentMethod = when (sku.payChannel) {
            0 -> "wechat"
            1 -> "alipay"
            5 -> "huawei"
            else -> "other"
        }
        // sku_id carries this period label, not an id. The same mapping appears in reportSkuClick
        // and reportPurchase and must match here.
        val skuType = when (sku.customBusinessType) {
            5 -> "weekly"
            1 -> "quarterly"
            2 -> "monthly"
            0 -> "yearly"
            4 -> "lifetime"
            else -> "other"
        }
        val mapEvent = mutableMapOf<String, Any?>()
        mapEvent["source"] = "report_unlock"
        mapEvent["style"] = "half_screen"
        mapEvent["sku_id"] = skuType
        mapEvent["price"] = SkuHelper.showPriceText(sku)
        mapEvent["payment_method"] = paymentMethod
        AnalyticsTracker.track(
            "begin_checkout", mapEvent
        )
    }

    /**
     * Sends the same fields as begin_checkout except payment_method.
     */
    private fun reportSkuClick(sku: Sku) {
        val skuType = when (sku.customBusinessType) {
            5 -> "weekly"
            1 -> "quarterly"
            2 -> "monthly"
            0 -> "yearly"
            4 -> "lifetime"
            else -> "other"
        }
        val mapEvent = mutableMapOf<String, Any?>()
        mapEvent["source"] = "report_unlock"
        mapEvent["style"] = "half_screen"
        mapEvent["sku_id"] = skuType
        mapEvent["price"] = SkuHelper.showPriceText(sku)
        AnalyticsTracker.track("sku_click", mapEvent)
    }

    private fun onSkuClick() {
        reportSkuClick(sku)
    }

    /**
     * Runs inside the PaySdk success callback, before finishPurchase dismisses the dialog.
     */
    private fun reportPurchase(sku: Sku) {
        val paymentMethod = when (sku.payChannel) {
            0 -> "wechat"
            1 -> "alipay"
            5 -> "huawei"
            else -> "other"
        }
        val skuType = when (sku.customBusinessType) {
            5 -> "weekly"
            1 -> "quarterly"
            2 -> "monthly"
            0 -> "yearly"
            4 -> "lifetime"
            else -> "other"
        }
        val mapEvent = mutableMapOf<String, Any?>()
        mapEvent["source"] = "report_unlock"
        mapEvent["style"] = "half_screen"
        mapEvent["sku_id"] = skuType
        mapEvent["price"] = SkuHelper.showPriceText(sku)
        mapEvent["payment_method"] = paymentMethod

        AnalyticsTracker.track("purchase", mapEvent)
    }


    /**
     * Fills the single sku card. It uses the trial layout when isOnTrial is true and the regular
     * layout otherwise, then sets the badge for both.
     */
    fun bindSkuItem() {
        // The card is always drawn in its selected state, because it is the only offer.
        binding.skuItem.root.isSelected = true
        if (sku.isOnTrial) {
            binding.skuItem.discountView.visibility = View.VISIBLE
            binding.skuItem.generalView.visibility = View.GONE
            if (!TextUtils.isEmpty(SkuHelper.getTitle(sku))) {
                binding.skuItem.discountName.text = SkuHelper.getTitle(sku)
            } else {
                // When getTitle() is empty, 7 and 30 days get fixed week and month names. Any other
                // length shows trialDays in the format string.
                if (sku.days == 7) {
                    binding.skuItem.discountName.text = context.getString(R.string.vip_week)
                } else if (sku.days == 30) {
                    binding.skuItem.discountName.text = context.getString(R.string.vip_month)
                } else {
                    binding.skuItem.discountName.text =
                        String.format(context.getString(R.string.pay_item_text1), "${sku.trialDays}")
                }
            }
            if (!TextUtils.isEmpty(SkuHelper.getDiscountText(sku))) {
                binding.skuItem.discountNotes.text = SkuHelper.getDiscountText(sku)
            } else {
                binding.skuItem.discountNotes.text = context.getString(R.string.on_trial)
            }
            // The currency symbol is sized at 14sp, converted to pixels, and the trial price is
            // set in bold.
            val ptitle = SpanUtils().append(SkuHelper.currencySymbol)
                .setFontSize(SizeUtils.sp2px(14f))
                .append(SkuHelper.trialPriceText(sku))
                .setBold().create()
            binding.skuItem.discountPrice.text = ptitle
            if (!TextUtils.isEmpty(SkuHelper.getDiscountInfoB(sku))) {
                binding.skuItem.discountBillboard.text = SkuHelper.getDiscountInfoB(sku)
                binding.skuItem.discountBillboard.visibility = View.VISIBLE
            } else {
                // The saving is subscribePriceText minus showPriceText, truncated toward zero: 30.0 and
                // 12.9 show 17. When subscribePriceText is not greater than showPriceText, the
                // billboard is hidden.
                if (SkuHelper.subscribePriceText(sku).toDouble() > SkuHelper.showPriceText(sku).toDouble()) {
                    val discountText = StringBuffer(context.getString(R.string.establish_a_province))
                    discountText.append(SkuHelper.currencySymbol)
                    discountText.append((SkuHelper.subscribePriceText(sku).toDouble() - SkuHelper.showPriceText(sku).toDouble()).toInt())
                    binding.skuItem.discountBillboard.text =
                        discountText.toString()

                    binding.skuItem.discountBillboard.visibility = View.VISIBLE
                } else {
                    binding.skuItem.discountBillboard.visibility = View.GONE
                }
            }
        } else {
            // The regular layout shows a per-unit price unless getDiscountInfoA supplies its own
            // text, in which case the period label is hidden.
            binding.skuItem.discountView.visibility = View.GONE
            binding.skuItem.generalView.visibility = View.VISIBLE
            binding.skuItem.generalName.text = sku.detail
            if (!TextUtils.isEmpty(SkuHelper.getDiscountInfoA(sku))) {
                binding.skuItem.generalMoney.text = SkuHelper.getDiscountInfoA(sku)
                binding.skuItem.generalPeriodName.visibility = View.GONE
            } else {
                // Per-day price is showPriceText divided by days. For example, 12.9 over 7 days is
                // about 1.8429, which is then passed through SkuHelper.floorToCent.
                val p = SkuHelper.showPriceText(sku).toDouble() / sku.days
                binding.skuItem.generalMoney.text =
                    "${SkuHelper.currencySymbol}${SkuHelper.floorToCent(p)}"
                binding.skuItem.generalPeriodName.visibility = View.VISIBLE
            }

            // The struck-through original price appears only for a nonzero getOriginPrice().
            if (SkuHelper.getOriginPrice(sku) != 0L) {
                binding.skuItem.originPrice.visibility = View.VISIBLE
                binding.skuItem.originPrice.paintFlags =
                    binding.skuItem.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // getOriginPrice is a Long converted with fenToYuan before display.
                binding.skuItem.originPrice.text = "${SkuHelper.currencySymbol}${SkuHelper.getOriginPrice(sku).fenToYuan()}"
            } else {
                binding.skuItem.originPrice.visibility = View.GONE
            }

            // Only the styles text and strong show the discount label; any other value, including
            // null, hides it.
            val textType = SkuHelper.getDiscountStyle(sku)
            when (textType) {
                "text" -> {
                    binding.skuItem.discountText.visibility = View.VISIBLE
                    binding.skuItem.discountText.text = SkuHelper.getDiscountInfoB(sku)
                    // Color.parseColor throws IllegalArgumentException on a malformed string, so
                    // any color from SkuHelper must be in a form it accepts.
                    val textColor = SkuHelper.getDiscountTextColor(sku) ?: "#4D000000"
                    binding.skuItem.discountText.setTextColor(Color.parseColor(textColor))
                    // These two calls together clear all four paddings. The first zeroes left and
                    // right, and the second zeroes top and bottom while keeping the new left and
                    // right.
                    binding.skuItem.discountText.setPadding(
                        0,
                        binding.skuItem.discountText.paddingTop,
                        0,
                        binding.skuItem.discountText.paddingBottom
                    )
                    binding.skuItem.discountText.setPadding(
                        binding.skuItem.discountText.paddingLeft,
                        0,
                        binding.skuItem.discountText.paddingRight,
                        0
                    )
                }

                "strong" -> {
                    binding.skuItem.discountText.visibility = View.VISIBLE
                    binding.skuItem.discountText.text = SkuHelper.getDiscountInfoB(sku)
                    val textColor = SkuHelper.getDiscountTextColor(sku) ?: "#FF003E"
                    binding.skuItem.discountText.setTextColor(Color.parseColor(textColor))
                    // The cast below requires this drawable resource to inflate as a
                    // GradientDrawable. Otherwise it throws ClassCastException.
                    binding.skuItem.discountText.setBackgroundResource(R.drawable.ffe6e3_r13)
                    val drawable =
                        binding.skuItem.discountText.background as GradientDrawable
                    if (!TextUtils.isEmpty(SkuHelper.getDiscountBgColor(sku))) {
                        drawable.setColor(Color.parseColor(SkuHelper.getDiscountBgColor(sku)!!))
                    } else {
                        drawable.setColor(Color.parseColor("#FFE6E3"))
                    }
                    // setPadding takes raw pixels, so the result is 12 px horizontally and 3 px
                    // vertically, unscaled by density.
                    binding.skuItem.discountText.setPadding(
                        12,
                        binding.skuItem.discountText.paddingTop,
                        12, binding.skuItem.discountText.paddingBottom
                    )
                    binding.skuItem.discountText.setPadding(
                        binding.skuItem.discountText.paddingLeft,
                        3,
                        binding.skuItem.discountText.paddingRight,
                        3
                    )
                }

                else -> {
                    binding.skuItem.discountText.visibility = View.GONE
                }
            }
        }

        // A non-null badge is shown even when it is an empty string.
        val badge = SkuHelper.getSkuBadge(sku)
        if (badge != null) {
            binding.skuItem.badge.visibility = View.VISIBLE
            binding.skuItem.badge.text = badge
        } else {
            binding.skuItem.badge.visibility = View.GONE
        }
    }


    /**
     * If the Huawei check does not succeed, the callback does nothing, so no payment starts and no
     * message is shown from here.
     */
    private fun checkEnvAndPay() {
        // Pay channel 5 is Huawei, which needs its environment checked first
        if (sku.payChannel == 5) {
            PaySdk.checkHuaweiEnv(
                activity = activity,
                autoProcess = true,
                callback = {
                    if (it.isSuccess) {
                        pay(sku)
                    }
                }
            )
        } else {
            pay(sku)
        }
    }

    /**
     * Back presses and outside touches also end here, because Android's Dialog.cancel calls
     * dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        if (!paySucceeded) {
            val mapEvent = mutableMapOf<String, Any?>()
            // Seconds since startTimeMillis are rounded up. For example, 2300 ms gives 2.3, which
            // becomes 3.
            val d = (System.currentTimeMillis() - startTimeMillis).toDouble() / 1000
            mapEvent["source"] = "report_unlock"
            mapEvent["style"] = "half_screen"
            mapEvent["duration"] =
                Math.ceil(d).toInt()
            AnalyticsTracker.track(
                "paywall_close", mapEvent
            )
        }
    }

    /**
     * Builds the lead-in and two clickable links. A null sku is treated as non-subscription, so it
     * gets the user agreement and the privacy policy. Each setClickSpan styles the text appended
     * just before it.
     */
    fun buildAgreementSpan(sku: Sku?): SpanUtils {
        val isVip = if (sku == null) false else SkuHelper.isSubscription(sku)
        val spanUtils =
            SpanUtils.with(binding.subCheckbox).append(context.getString(R.string.vip_check_tip_part1))
                .append(
                    if (isVip) context.getString(R.string.vip_terms)
                    else context.getString(R.string.user_agreement)
                )
                .setClickSpan(
                    context.getColor(R.color.color_ff304f),
                    false,
                    TermsClickListener(isVip, this)
                )
                .append(context.getString(R.string.vip_check_tip_part2))
                .append(
                    if (isVip) context.getString(R.string.vip_subscribe)
                    else context.getString(
                        R.string.privacy_policy
                    )
                )
                .setClickSpan(
                    context.getColor(R.color.color_ff304f),
                    false,
                    PrivacyClickListener(isVip, this)
                )
        return spanUtils
    }


    /**
     * Holds the dialog only to reach its context. isVip chooses the subscription terms over the
     * general user agreement.
     */
    class TermsClickListener(private val isVip: Boolean, private val dialog: BottomSkuDialog) :
        View.OnClickListener {
        override fun onClick(widget: View) {
            if (isVip) {
                Data.openVipService(dialog.context)
            } else {
                Data.openUserAgreement(dialog.context)
            }
        }
    }

    /**
     * Opens the subscription document for a subscription sku and the privacy policy otherwise.
     */
    class PrivacyClickListener(private val isVip: Boolean, private val dialog: BottomSkuDialog) :
        View.OnClickListener {
        override fun onClick(widget: View) {
            if (isVip) {
                Data.openVipSubscription(dialog.context)
            } else {
                Data.openPrivacy(dialog.context)
            }
        }
    }

    /**
     * The in-payment marker is written before PaySdk.pay, so it stays set while the payment UI is
     * open.
     */
    private fun pay(sku: Sku) {
        reportBeginCheckout(sku)
        MMKvUtils.putInt("skuTypeInPaying", sku.skuType)
        // On failure, the marker is reset and the SDK message is shown with an OK button that only
        // closes the prompt. This dialog stays open for another attempt. The failed lambda's sku
        // parameter shadows the outer one.
        PaySdk.pay(
            activity = activity, sku = sku, success = {
                ToastUtils.showShort(R.string.pay_sdk_pay_success)
                reportPurchase(sku)
                finishPurchase()
            }, failed = { sku, code, msg ->
                MMKvUtils.putInt("skuTypeInPaying", 0)
                PromptDialog(activity).setMessage(msg).setPositiveButton(activity.getString(R.string.ok)) {}.show()
            }
        )
    }
}
