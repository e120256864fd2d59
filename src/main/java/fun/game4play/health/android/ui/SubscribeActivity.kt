package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.dialog.AgreementDialog
import ai.dordevik.anurasdk.output.measurement2.AnalyticsTracker
import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.base.BaseActivity
import com.tools.pay.PaySdk
import com.tools.pay.PromptDialog
import com.tools.pay.entity.Sku
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.databinding.ActivitySubscribeBinding
import `fun`.game4play.health.android.entity.SkuBean
import `fun`.game4play.health.android.ui.adapter.PayItemAdapter
import `fun`.game4play.health.android.ui.viewmodel.SubscribeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The subscribe page: the plans of the pay SDK's first sku page, the pay channel, the agreement,
 * payment, restore, and a countdown when the plan carries one.
 */
class SubscribeActivity : BaseActivity<ActivitySubscribeBinding, SubscribeViewModel>(), PayItemAdapter.OnPayItemListener {

    private val adapter by lazy { PayItemAdapter(this, this) }
    private val source by lazy { intent.getStringExtra(KEY_SOURCE) ?: "" }
    private var selected: SkuBean? = null
    private var countdown: Job? = null

    /** The channel picked under the plans: 1 Alipay or 0 WeChat; Huawei and Honor plans pay in their store. */
    private var payType = 1

    override fun getLayoutId() = R.layout.activity_subscribe

    override fun getVariableId(): Int? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.subMember.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.subMember.adapter = adapter
        binding.subBack.setOnClickListener { finish() }
        binding.subRestore.setOnClickListener {
            showLoading(getString(R.string.please_wait))
            viewModel.queryUser()
        }
        binding.ivSubCheckbox.isSelected = Data.isAgreeEnabled2()
        binding.llSubCheckbox.setOnClickListener { binding.ivSubCheckbox.isSelected = !binding.ivSubCheckbox.isSelected }
        binding.subCheckbox.setOnClickListener { Data.openVipService(this) }
        binding.payTypeView.children.forEach { view ->
            view.setOnClickListener { selectPayType(view.tag.toString().toInt()) }
        }
        selectPayType(payType)
        binding.subBtn.setOnClickListener { onSubscribeClick() }
    }

    override fun initListener() {
    }

    override fun initData() {
        AnalyticsTracker.track("view_item", mapOf("source" to source, "style" to "full_screen"))
        lifecycleScope.launch {
            val skus = Data.querySkus(Data.pages[0])
            viewModel.saveDiscountData(skus.toMutableList())
            // One plan per length, with its sku on each channel.
            val beans = skus.groupBy { it.days }.values.map { plan ->
                SkuBean(
                    plan.firstOrNull { it.payChannel == 1 },
                    plan.firstOrNull { it.payChannel == 0 },
                    plan.firstOrNull { it.payChannel == 5 },
                    plan.firstOrNull { it.payChannel == 7 }
                )
            }.filter { adapter.pickSku(it) != null }
            adapter.setItems(beans)
            beans.firstOrNull()?.let { onItemSelected(false, it) }
        }
    }

    override fun onItemSelected(isCoincide: Boolean, skuBean: SkuBean) {
        selected = skuBean
        val sku = adapter.pickSku(skuBean) ?: return
        // Huawei and Honor plans pay through their store, so the channel choice is hidden.
        binding.payTypeView.visibility = if (sku.paysInStore()) View.GONE else View.VISIBLE
        binding.tvSkuInfo.text = sku.detail
        startCountdown(SkuHelper.getCountdownSeconds(sku))
    }

    private fun selectPayType(channel: Int) {
        payType = channel
        binding.payTypeView.children.forEach { it.isSelected = it.tag.toString().toInt() == channel }
    }

    private fun startCountdown(seconds: Int) {
        countdown?.cancel()
        binding.endTime.visibility = if (seconds > 0) View.VISIBLE else View.GONE
        if (seconds <= 0) return
        countdown = lifecycleScope.launch {
            for (left in seconds downTo 0) {
                binding.hour.text = "%02d".format(left / 3600)
                binding.min.text = "%02d".format(left / 60 % 60)
                binding.millisecond.text = "%02d".format(left % 60)
                delay(1000)
            }
            binding.endTime.visibility = View.GONE
        }
    }

    private fun onSubscribeClick() {
        val bean = selected ?: return
        val picked = adapter.pickSku(bean) ?: return
        val sku = if (picked.paysInStore()) picked else adapter.getSkuForChannel(payType)
        if (sku == null) {
            ToastHelper.showToastResource(R.string.pay_sdk_not_support_pay)
            return
        }
        // Paying waits for the agreement; confirming it in the dialog ticks the box.
        if (!binding.ivSubCheckbox.isSelected) {
            AgreementDialog(this, SkuHelper.isSubscription(sku)) {
                binding.ivSubCheckbox.isSelected = true
                pay(sku)
            }.show()
        } else {
            pay(sku)
        }
    }

    private fun pay(sku: Sku) {
        AnalyticsTracker.track("begin_checkout", mapOf("source" to source, "sku_id" to sku.id, "price" to SkuHelper.showPriceText(sku)))
        PaySdk.pay(this, sku, success = {
            ToastHelper.showToastResource(R.string.pay_sdk_pay_success)
            AnalyticsTracker.track("purchase", mapOf("source" to source, "sku_id" to sku.id, "price" to SkuHelper.showPriceText(sku)))
            viewModel.unlockedAll()
            finish()
        }, failed = { _, _, msg ->
            PromptDialog(this).setMessage(msg).setPositiveButton(getString(R.string.ok), null).show()
        })
    }

    private fun Sku.paysInStore() = payChannel == 5 || payChannel == 7

    class Launcher {
        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, SubscribeActivity::class.java).putExtra(KEY_SOURCE, source))
        }
    }

    companion object {
        private const val KEY_SOURCE = "source"

        val launcher = Launcher()
    }
}
