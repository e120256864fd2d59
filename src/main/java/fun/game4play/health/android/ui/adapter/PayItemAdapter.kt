/*
 * Shows purchasable SKU cards in a RecyclerView and tracks which card the user has selected.
 * setItems replaces the list. onBindViewHolder hands each row to bindItem, which picks one Sku per
 * SkuBean and fills either the trial layout or the regular layout from SkuHelper values. A click
 * moves selectedPosition and reports to the listener, and getSkuForChannel later reads the
 * selected bean's Sku for a payment channel code. selectedPosition is shared by binding, clicks
 * and the channel lookup, and setItems does not reset it.
 */
package `fun`.game4play.health.android.ui.adapter

import ai.dordevik.anurasdk.output.measurement2.SkuHelper
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.tools.base.BaseViewHolderWithBinding
import com.tools.base.ext.fenToYuan
import com.tools.pay.entity.Sku
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.ItemPayViewBinding
import `fun`.game4play.health.android.entity.SkuBean

/**
 * The context is used only to get a LayoutInflater; with a null listener, clicks still move the
 * selection.
 */
class PayItemAdapter(private val context: Context, private val listener: OnPayItemListener?) : RecyclerView.Adapter<BaseViewHolderWithBinding<*>>() {

    /**
     * Width for three items per row: the screen width minus 52dp, split three ways.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(52f)) / 3
    /**
     * Index into items of the highlighted card, starting at 0 so the first card is selected by
     * default.
     */
    private var selectedPosition = 0
    private var items = ArrayList<SkuBean>()

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen; then every card is redrawn.
     */
    fun setItems(value:List<SkuBean>){
        items.clear();
        items.addAll(value)
        notifyDataSetChanged()
    }


    //根据支付渠道选中
    fun getSkuForChannel(channel: Int): Sku? {
        // getOrNull gives null for an empty list or an index past the end, so every branch below
        // then returns null.
        val bean = items.getOrNull(selectedPosition)
        // Channel codes 0, 1, 5 and 7 map to wxSku, aliSku, huaweiSku and honorSku; any other code
        // gives null, as does a selected bean lacking that field.
        return when (channel) {
            0 -> bean?.wxSku
            1 -> bean?.aliSku
            5 -> bean?.huaweiSku
            7 -> bean?.honorSku
            else -> null
        }
    }



    // 自动选择SKU逻辑：华为 → 荣耀 → 阿里 → 微信
    fun pickSku(bean: SkuBean): Sku? {
        // The card's prices come from this Sku, not from the channel later paid with: a bean with
        // only aliSku and wxSku is drawn from aliSku, while getSkuForChannel(0) returns its wxSku.
        return when {
            bean.huaweiSku != null -> bean.huaweiSku
            bean.honorSku != null -> bean.honorSku
            bean.aliSku != null -> bean.aliSku
            bean.wxSku != null -> bean.wxSku
            else -> null
        }
    }

    fun bindItem(holder: BaseViewHolderWithBinding<*>, position: Int) {

        val item = items[position]
        // A bean with no Sku at all returns before any view is touched, leaving the holder's views
        // and click listener as an earlier bind set them.
        val sku = pickSku(item) ?: return

        // The cast relies on onCreateViewHolder having built the holder from ItemPayViewBinding;
        // any other binding type throws ClassCastException.
        val binding = holder.binding as ItemPayViewBinding
        binding.root.isSelected = this.selectedPosition == position
        // isOnTrial decides which of the two layouts is visible; the other is set to GONE so it
        // takes no space.
        if (sku.isOnTrial) {
            binding.discountView.visibility = View.VISIBLE
            binding.generalView.visibility = View.GONE

            // Title precedence is getTitle text first, then 7 or 30 days, then trialDays in
            // pay_item_text1.
            if (!TextUtils.isEmpty(SkuHelper.getTitle(sku))) {
                binding.discountName.text = SkuHelper.getTitle(sku)
            }
            // 周付费
            else if (sku.days == 7) {
                binding.discountName.text = SkuHelper.getResString(R.string.vip_week)
            }
            // 月付费
            else if (sku.days == 30) {
                binding.discountName.text = SkuHelper.getResString(R.string.vip_month)
            }
            // 其他
            else {
                var isDiscountName =
                    String.format(SkuHelper.getResString(R.string.pay_item_text1), sku.trialDays.toString())
                binding.discountName.text = isDiscountName

            }
            // An origin price of 0 means there is none to show; otherwise it is struck through and
            // converted from fen by fenToYuan. The strike flag is OR-ed in, so it stays set on
            // recycled views.
            if (SkuHelper.getOriginPrice(sku) != 0L) {
                binding.discountNotes.visibility = View.VISIBLE
                binding.discountNotes.paintFlags = binding.discountNotes.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.discountNotes.text = "${SkuHelper.currencySymbol}${SkuHelper.getOriginPrice(sku).fenToYuan()}"
            }
            else{
                binding.discountNotes.visibility = View.INVISIBLE
            }
            binding.discountPrice.text = "${SkuHelper.currencySymbol}${SkuHelper.trialPriceText(sku)}"
            // Billboard text has this precedence: getDiscountInfoB text, then a computed saving,
            // then hidden but still taking space.
            if (!TextUtils.isEmpty(SkuHelper.getDiscountInfoB(sku))) {
                binding.discountBillboard.text = SkuHelper.getDiscountInfoB(sku)
                binding.discountBillboard.visibility = View.VISIBLE
            }
            // 计算节省金额
            else if (SkuHelper.subscribePriceText(sku).toDouble() > SkuHelper.showPriceText(sku).toDouble()) {
                val savings = SkuHelper.subscribePriceText(sku).toDouble() - SkuHelper.showPriceText(sku).toDouble()
                val buffer = StringBuffer(SkuHelper.getResString(R.string.establish_a_province))
                buffer.append(SkuHelper.currencySymbol).append(savings.toInt())
                binding.discountBillboard.text = buffer.toString()
                binding.discountBillboard.visibility = View.VISIBLE
            } else {
                binding.discountBillboard.visibility = View.INVISIBLE
            }
        } else {
            binding.discountView.visibility = View.GONE
            binding.generalView.visibility = View.VISIBLE

            binding.generalName.text = sku.detail
            // Non-empty getDiscountInfoA text replaces the computed daily price, and the period
            // label is hidden with it.
            if (!TextUtils.isEmpty(SkuHelper.getDiscountInfoA(sku))) {
                binding.generalMoney.text = SkuHelper.getDiscountInfoA(sku)
                binding.generalPeriodName.visibility = View.GONE
            } else {
                // 计算每日价格
                val res = SkuHelper.floorToCent(SkuHelper.showPriceText(sku).toDouble() / sku.days)
                // The daily price is showPriceText divided by days as a Double, e.g. 30.0 over 30
                // days gives 1.0 before floorToCent. Days of 0 gives Infinity rather than throwing.
                binding.generalMoney.text = "${SkuHelper.currencySymbol}${res}"
                binding.generalPeriodName.visibility = View.VISIBLE
            }

            // Same origin-price rule as in the trial layout, applied to originPrice.
            if (SkuHelper.getOriginPrice(sku) != 0L) {
                binding.originPrice.visibility = View.VISIBLE
                binding.originPrice.paintFlags = binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.originPrice.text = "${SkuHelper.currencySymbol}${SkuHelper.getOriginPrice(sku).fenToYuan()}"
            }
            else{
                binding.originPrice.visibility = View.INVISIBLE
            }

            // 风格选择：根据discountStyle决定折扣标签样式
            val discountStyle = SkuHelper.getDiscountStyle(sku)
            val use = "text"
            val isDiscount = "strong"
            // when compares Strings by equality; "text" and "strong" both show getDiscountInfoB in
            // discountText, and any other value, null included, hides the label.
            when (discountStyle) {
                use -> {
                    binding.discountText.visibility = View.VISIBLE
                    binding.discountText.text = SkuHelper.getDiscountInfoB(sku)
                }

                isDiscount -> {
                    binding.discountText.visibility = View.VISIBLE
                    binding.discountText.text = SkuHelper.getDiscountInfoB(sku)
                }
                else -> {
                    // 其他值：隐藏标签
                    binding.discountText.visibility = View.INVISIBLE
                }

            }
        }
        // 标签显示
        val isBest = SkuHelper.getSkuBadge(sku)
        // Any non-null badge shows, even an empty string.
        if (isBest != null) {
            binding.badge.visibility = View.VISIBLE
            binding.badge.text = isBest
        }
        else{
            binding.badge.visibility = View.INVISIBLE
        }


        // The position is read from the holder at click time, not taken from the bind argument, so
        // it follows moves; NO_POSITION, such as during a removal, is ignored.
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Clicking a new card moves the highlight, redraws all cards and reports false;
            // clicking the already selected card reports true.
            if (this.selectedPosition != holder.adapterPosition) {
                this.selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                listener?.onItemSelected(false, items[selectedPosition])
            } else {
                listener?.onItemSelected(true, items[selectedPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<*> {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the item is not added to parent; only the width of
        // itemContainer's existing layout params is then set.
        val binding = ItemPayViewBinding.inflate(inflater, parent, false)
        (binding.itemContainer.getLayoutParams()).width = itemWidth
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<*>,
        position: Int
    ) {
        bindItem(holder, position)
    }

    /**
     * isCoincide is true only when the clicked card was already the selected one.
     */
    interface OnPayItemListener {
        fun onItemSelected(isCoincide: Boolean, skuBean: SkuBean)
    }
}
