/*
 * Shows a list of subscription records and lets the user ask for a refund on each one. onCreate
 * styles the status bar, sets up the list's layout manager and starts a RecordLoader coroutine
 * tied to the activity lifecycle. RecordAdapter draws each row from the shared records list and
 * chooses whether the row shows a refund button and whether it is enabled. A refund tap either
 * goes to the host bridge's contact callback or asks for confirmation, calls PaySdk.refund, shows
 * the result and starts RecordLoader again once that result dialog is dismissed.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PaySdk
import com.tools.pay.PromptDialog
import com.tools.pay.R
import com.tools.pay.RecordLoader
import com.tools.pay.entity.SubscribeRecord
import kotlinx.coroutines.launch

internal class SubRecordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.pay_page_bg)
        // OR-ing keeps any flags already set and adds the light-status-bar flag, so the status bar
        // icons are drawn dark over the page background colour.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_sdk_sub_list)
        findViewById<View>(R.id.back).setOnClickListener(::onBackClick)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // RecordLoader is passed as the coroutine block itself; because it runs in lifecycleScope,
        // it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = RecordLoader(this, null))
    }

    /**
     * RecordAdapter reads its item count and row data straight from this list, so the list's
     * contents decide what the rows show.
     */
    @JvmField
    val records = ArrayList<SubscribeRecord>()

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.sub_title)
        val startTimeView: TextView = itemView.findViewById(R.id.start_time)
        val endTimeView: TextView = itemView.findViewById(R.id.end_time)
        val appNameView: TextView = itemView.findViewById(R.id.name)
        val channelView: TextView = itemView.findViewById(R.id.pay_channel)
        val payTimeView: TextView = itemView.findViewById(R.id.pay_time)
        val transactionIdView: TextView = itemView.findViewById(R.id.order)
        val refundButton: TextView = itemView.findViewById(R.id.refund)
        val refundGroup: Group = itemView.findViewById(R.id.refund_group)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Example: channel 5 with skuDays 365 goes to showRefundContact, while channel 5 with skuDays
     * 30 gets the confirmation dialog. If the bridge or its callback is null, the bridged channels
     * do nothing and still return.
     */
    private fun onRefundClick(data: SubscribeRecord, view: View) {
        // These channels are refunded through the host app's contact handler
        if ((data.channel == 5 && data.skuDays >= 365) || data.channel == 7 || data.channel == 8) {
            PaySdk.payConfig.uiBridge?.showRefundContact?.invoke(this@SubRecordActivity, data)
            return
        }
        PromptDialog(this)
            .setMessage(getString(R.string.pay_sdk_refund_prompt))
            .setPositiveButton(getString(R.string.ok)) {
                PaySdk.showLoading(this@SubRecordActivity)
                lifecycleScope.launch {
                    // A missing payOrderId is sent as an empty string instead of aborting the
                    // request.
                    val response = PaySdk.refund(data.payOrderId ?: "", data.channel)
                    PaySdk.hideLoading(this@SubRecordActivity)
                    // A null response or missing message counts as failure. A failure text that is
                    // empty or starts with "H" is replaced by the generic failure string, and any
                    // other server text is shown as it is.
                    val message = if (response?.message?.isSuccess() == true) getString(R.string.pay_sdk_refund_success) else {
                        val msg = response?.message?.messageInfo ?: ""
                        if (msg.isEmpty() || msg.startsWith("H")) getString(R.string.pay_sdk_refund_fail) else msg
                    }
                    val dialog = PromptDialog(this@SubRecordActivity)
                        .setMessage(message)
                        .setNegativeButton(getString(R.string.ok), null)
                    // Reloading only after the result dialog closes lets the list pick up the new
                    // refund status.
                    dialog.setOnDismissListener {
                        lifecycleScope.launch(block = RecordLoader(this@SubRecordActivity, null))
                    }
                    dialog.show()
                }
            }
            .show()
    }

    inner class RecordAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount() = records.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(layoutInflater.inflate(R.layout.pay_sdk_sub_item, parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val data = records[position]
            holder.titleView.text = data.title
            holder.startTimeView.text = data.vipStartTimeStr
            holder.endTimeView.text = data.vipEndTimeStr
            holder.appNameView.text = data.appName
            holder.channelView.text = data.channelStr
            holder.payTimeView.text = data.payTimeStr
            holder.transactionIdView.text = data.transactionId
            // On these channels only the first record offers a refund
            val showRefundButtonByChannel = when (data.channel) {
                0, 1, 5, 8 -> position == 0
                // Channel 7 offers the button on every row, and channels not listed never show it.
                7 -> true
                else -> false
            }
            holder.refundGroup.visibility = if (showRefundButtonByChannel) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Status codes 0 to 3 map to pending, succeeded, failed and apply-for-refund labels;
            // any other value shows the membership-expired label.
            holder.refundButton.text = when (data.refundOrderStatus) {
                0 -> "退款中"
                1 -> "退款成功"
                2 -> "退款失败"
                3 -> "申请退款"
                else -> "会员已过期"
            }
            // For example, status 0 shows "退款中" but stays disabled; only status 3 together with
            // vipExpireStatus 1 can be tapped.
            holder.refundButton.isEnabled = data.vipExpireStatus == 1 && data.refundOrderStatus == 3
            // The listener is set again on every bind because holders are reused, so it always
            // captures this position's record.
            holder.refundButton.setOnClickListener {
                onRefundClick(data, it)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SubRecordActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, since
            // there is no existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
