/*
 * Shows a list of option beans as toggleable chips and reports which ones are picked. The
 * selection state lives only in each bean's isSelected flag, which a click flips in place. bind
 * always redraws the chip from that flag, so recycled rows show the right state. selectedOptions
 * reads the same flags back from the caller's list.
 */
package ai.dordevik.anurasdk.output.interact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.ItemHealthOptionBinding
import `fun`.game4play.health.android.entity.HealthOptionBean

class HealthOptionAdapter(datas: List<HealthOptionBean>) :
    RecyclerView.Adapter<HealthOptionAdapter.HealthOptionViewHolder>() {

    /**
     * The list is kept by reference, not copied, so the beans the caller passed in are the ones
     * whose flags clicks change.
     */
    private val options: List<HealthOptionBean> = datas

    /**
     * 获取所有选中的选项
     */
    val selectedOptions: List<HealthOptionBean> get() = options.filter { it.isSelected }

    class HealthOptionViewHolder(optionViewBinding: ItemHealthOptionBinding) :
        RecyclerView.ViewHolder(optionViewBinding.root) {

        val binding: ItemHealthOptionBinding = optionViewBinding

        companion object {
            private fun handleOptionClicked(
                bean: HealthOptionBean,
                holder: HealthOptionViewHolder
            ) {
                // The flag is flipped before repainting, so the background always reflects the
                // bean's new value.
                bean.isSelected = !bean.isSelected
                holder.updateBackground(bean.isSelected)
            }
        }

        fun bind(healthOptionBean: HealthOptionBean) {
            updateBackground(healthOptionBean.isSelected)
            binding.tvHealthOption.text = healthOptionBean.name
            // The listener is set again on every bind, so a recycled holder toggles the bean now
            // shown and not one bound earlier.
            binding.tvHealthOption.setOnClickListener {
                handleOptionClicked(healthOptionBean, this)
            }
        }

        fun updateBackground(selected: Boolean) {
            if (selected) {
                binding.tvHealthOption.setBackgroundResource(R.drawable.bg_common_selected_r12)
            } else {
                binding.tvHealthOption.setBackgroundResource(R.drawable.bg_f5f5f5_corner_12)
            }
        }
    }

    /**
     * 将创建与初始化逻辑封装到此方法中
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HealthOptionViewHolder {
        val binding = ItemHealthOptionBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return HealthOptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * 将绑定初始数据逻辑封于此方法中
     */
    override fun onBindViewHolder(holder: HealthOptionViewHolder, position: Int) {
        val bean = options[position]
        holder.bind(bean)
    }
}
