/*
 * Drives a chat-style questionnaire. The caller appends messages with addMessage, and each
 * message's type picks one of six bubble holders. The input, gender and multi-select holders
 * collect an answer, set isInputDone on the message and pass the message and the value to
 * onInputComplete. That value is an Int, the string "MALE" or "FEMALE", or a list of selected
 * option beans. Because isInputDone and answer are stored on the message, a holder that is rebound
 * later shows the finished state rather than the controls.
 */
package ai.dordevik.anurasdk.output.interact

import `fun`.game4play.health.android.data.PersonalInfoData
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.base.ext.dp
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.databinding.ItemPersonalInteractBotGenderBinding
import `fun`.game4play.health.android.databinding.ItemPersonalInteractBotInputBinding
import `fun`.game4play.health.android.databinding.ItemPersonalInteractBotLoadingBinding
import `fun`.game4play.health.android.databinding.ItemPersonalInteractBotMultiBinding
import `fun`.game4play.health.android.databinding.ItemPersonalInteractBotTextBinding
import `fun`.game4play.health.android.databinding.ItemPersonalInteractUserTextBinding
import `fun`.game4play.health.android.entity.PersonalInteractMessageBean

/**
 * 个人互动场景的聊天气泡 Adapter
 * 支持多种消息类型：Bot 文本、用户文本、性别选择、数值输入、重点关注多选、Loading
 */
class PersonalInteractAdapter(
    private val onInputComplete: (PersonalInteractMessageBean, Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; addMessage appends to it and reports the insert at the last
     * index.
     */
    private val messages: ArrayList<PersonalInteractMessageBean> = arrayListOf()


    /**
     * 添加一条聊天信息
     */
    fun addMessage(msg: PersonalInteractMessageBean) {
        messages.add(msg)
        // Only the new last position is notified, so existing bubbles are not rebound. For
        // example, with 4 messages the new one lands at index 4.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        // The message's type constant is used directly as the view type, so onCreateViewHolder
        // receives the same value.
        return messages[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = messages[position]
        // Dispatches on the holder class that onCreateViewHolder built for this view type. Each of
        // the six holder classes it creates has a branch here.
        when (holder) {
            is BotTextViewHolder -> holder.bind(msg)
            is UserTextViewHolder -> holder.bind(msg)
            is InputViewHolder -> holder.bind(msg)
            is GenderViewHolder -> holder.bind(msg)
            is MultiViewHolder -> holder.bind(msg)
            is LoadingViewHolder -> holder.bind(msg)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each known type maps to its own layout binding. Inflation uses attachToRoot false
        // because RecyclerView attaches the view itself.
        return when (viewType) {
            PersonalInteractMessageBean.TYPE_BOT_TEXT -> {
                BotTextViewHolder(
                    itemViewBinding = ItemPersonalInteractBotTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            PersonalInteractMessageBean.TYPE_USER_TEXT -> {
                UserTextViewHolder(
                    itemViewBinding = ItemPersonalInteractUserTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            PersonalInteractMessageBean.TYPE_BOT_GENDER_SELECT -> {
                GenderViewHolder(
                    itemViewBinding = ItemPersonalInteractBotGenderBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            PersonalInteractMessageBean.TYPE_BOT_INPUT -> {
                InputViewHolder(
                    itemViewBinding = ItemPersonalInteractBotInputBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            PersonalInteractMessageBean.TYPE_BOT_MULTI_SELECT -> {
                MultiViewHolder(
                    itemViewBinding = ItemPersonalInteractBotMultiBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            PersonalInteractMessageBean.TYPE_BOT_LOADING -> {
                LoadingViewHolder(
                    itemViewBinding = ItemPersonalInteractBotLoadingBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }

            else -> {
                // Any unrecognised type falls back to a plain bot text bubble, so the message text
                // still shows.
                BotTextViewHolder(
                    itemViewBinding = ItemPersonalInteractBotTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                )
            }
        }
    }

    /**
     * 文字输入 ViewHolder
     * isInputDone=true 时纯文字显示，否则显示输入框，输入完成后变纯文字
     */
    inner class InputViewHolder(itemViewBinding: ItemPersonalInteractBotInputBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractBotInputBinding = itemViewBinding

        /**
         * This keeps the watcher added by the previous bind so it can be removed. Without that, a
         * recycled holder would pile up watchers, each writing an earlier message's unit onto the
         * label.
         */
        private var textWatcher: TextWatcher? = null

        fun bind(msg: PersonalInteractMessageBean) {
            binding.tvLabel.text = msg.text

            // 已完成时禁用输入框，不可再编辑
            binding.inputEdit.isEnabled = !msg.isInputDone

            // A finished message only shows the stored answer, such as "170厘米", and the input area
            // stays hidden.
            if (msg.isInputDone) {
                // 已完成输入，隐藏输入相关视图
                binding.inputContainer.visibility = View.GONE
                binding.inputLabel.text = msg.answer
            } else {
                // 未完成，显示输入框
                binding.inputContainer.visibility = View.VISIBLE

                val inputType = msg.inputType
                // 确定 label 后缀和最小输入限制
                val suffix: String
                val minNum: Int
                // These are the inclusive lower bounds for validation. Age needs at least 18,
                // height 50 and weight 30. Other input types use 0 and an empty unit.
                when (inputType) {
                    PersonalInteractMessageBean.INPUT_TYPE_AGE -> {
                        suffix = "岁"
                        minNum = 18
                    }

                    PersonalInteractMessageBean.INPUT_TYPE_HEIGHT -> {
                        suffix = "厘米"
                        minNum = 50
                    }

                    PersonalInteractMessageBean.INPUT_TYPE_WEIGHT -> {
                        suffix = "斤"
                        minNum = 30
                    }

                    else -> {
                        suffix = ""
                        minNum = 0
                    }
                }

                // 最大需要输入
                val maxNum = when (inputType) {
                    // These are the inclusive upper bounds that pair with minNum. Any other input
                    // type gets 0..0, which only an empty field, read as 0, satisfies.
                    PersonalInteractMessageBean.INPUT_TYPE_AGE -> 150
                    PersonalInteractMessageBean.INPUT_TYPE_HEIGHT -> 250
                    PersonalInteractMessageBean.INPUT_TYPE_WEIGHT -> 500
                    else -> 0
                }

                // 点击 label 行唤起键盘
                binding.inputLabel.setOnClickListener {
                    // The check is needed because the listener stays attached after the answer is
                    // submitted, until the holder is rebound.
                    if (!msg.isInputDone) {
                        showKeyboard(binding.inputEdit)
                    }
                }

                // The label shows a placeholder plus the unit, for example "__厘米" for INPUT_TYPE_HEIGHT.
                // Typing 170 turns it into "170厘米".
                binding.inputLabel.text = "__${suffix}"

                // 延迟弹出输入法
                binding.inputEdit.postDelayed({
                    // This is posted with a short delay instead of being called at once, so the
                    // request comes after the bind has finished.
                    showKeyboard(binding.inputEdit)
                }, 100)

                // 实时监听输入内容变化
                textWatcher?.let {
                    // Detaches the watcher from an earlier bind before adding a new one.
                    binding.inputEdit.removeTextChangedListener(it)
                }
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Clearing every digit brings back the "__" placeholder, so the unit never
                        // shows on its own.
                        val content = if (s.isNullOrEmpty()) "__" else s.toString()
                        binding.inputLabel.text = "${content}${suffix}"
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
                textWatcher = watcher
                binding.inputEdit.addTextChangedListener(watcher)

                // This is a local function so it can use this bind's msg, minNum, maxNum and
                // suffix.
                fun validateAndSubmit(view: TextView): Boolean {
                    if (msg.isInputDone) return false
                    val content = view.text.toString()
                    // An empty field counts as 0, which fails the age, height and weight minimums.
                    // For example, height "45" gives 45 < 50, so the field is cleared, a toast is
                    // shown, the keyboard reopens after 500 ms and the function returns false.
                    val num = if (content.isEmpty()) 0 else content.toInt()
                    if (num < minNum || num > maxNum) {
                        binding.inputEdit.setText("")
                        ToastHelper.showLongToast("请输入正确的内容")
                        binding.inputEdit.postDelayed({
                            showKeyboard(binding.inputEdit)
                        }, 500)
                        return false
                    }
                    // 校验通过，标记完成并隐藏输入框
                    msg.isInputDone = true
                    // isInputDone is set before the callback runs, so the early return at the top
                    // blocks a second submit, and onInputComplete already sees the message as
                    // done.
                    view.isEnabled = false
                    hideKeyboard(binding.inputEdit)
                    // 替换 inputLabel 中的 __ 为实际输入内容
                    msg.answer = "${num}$suffix"
                    // The answer is rebuilt from the parsed number, so typing "0170" is stored as
                    // "170厘米". The finished branch of bind shows this string on later rebinds.
                    binding.inputLabel.text = msg.answer
                    onInputComplete(msg, num)
                    // 隐藏输入区域
                    binding.inputContainer.visibility = View.GONE
                    return true
                }

                // 按键盘 Done/Enter 校验数字范围
                binding.inputEdit.setOnEditorActionListener { v, actionId, _ ->
                    when (actionId) {
                        // Any of these four actions tries to submit. If validation fails, the
                        // listener returns false, which leaves the action to the EditText's
                        // default handling.
                        EditorInfo.IME_ACTION_DONE,
                        EditorInfo.IME_ACTION_GO,
                        EditorInfo.IME_ACTION_SEND,
                        EditorInfo.IME_ACTION_NEXT -> {
                            if (validateAndSubmit(v)) {
                                return@setOnEditorActionListener true
                            }
                        }
                    }

                    false
                }
            }
        }
    }

    /**
     * 性别选择 ViewHolder
     * 未选择时显示两个选项（男/女），选中后变为纯文字显示
     */
    inner class GenderViewHolder(itemViewBinding: ItemPersonalInteractBotGenderBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractBotGenderBinding = itemViewBinding

        fun bind(msg: PersonalInteractMessageBean) {
            binding.tvLabel.text = msg.text

            if (msg.isInputDone) {
                binding.genderContainer.visibility = View.GONE
            } else {
                // Both chips are reset to the unselected look and enabled, because a recycled
                // holder may still carry the disabled, selected look from another message.
                binding.genderMale.setBackgroundResource(R.drawable.bg_f5f5f5_corner_20)
                binding.genderFemale.setBackgroundResource(R.drawable.bg_f5f5f5_corner_20)
                binding.genderMale.isEnabled = true
                binding.genderFemale.isEnabled = true

                binding.genderContainer.visibility = View.VISIBLE
                // 男性选项
                binding.genderMale.setOnClickListener {
                    // The listeners are set again on each bind so they point at the message now
                    // bound.
                    onMaleClicked(msg, this)
                }
                // 女性选项
                binding.genderFemale.setOnClickListener {
                    onFemaleClicked(msg, this)
                }
            }
        }

        private fun onMaleClicked(
            msg: PersonalInteractMessageBean,
            holder: GenderViewHolder
        ) {
            // A tap after the first one returns here, so onInputComplete fires at most once per
            // message even with quick repeated taps.
            if (msg.isInputDone) return
            msg.isInputDone = true
            holder.binding.genderMale.isEnabled = false
            holder.binding.genderMale.setBackgroundResource(R.drawable.bg_common_selected_r20)

            // 延迟折叠容器，让选中效果显示一小段时间（体验更好）
            holder.binding.genderMale.postDelayed({
                // Only the collapse waits 500 ms. The callback below runs right away, before the
                // container is hidden.
                holder.binding.genderContainer.visibility = View.GONE
            }, 500L)

            // UserTextViewHolder compares a message's gender against the "FEMALE" literal, so
            // these strings need to stay in step with it.
            onInputComplete(msg, "MALE")
        }

        /**
         * Works the same way as onMaleClicked, but for the female chip and the value "FEMALE".
         */
        private fun onFemaleClicked(
            msg: PersonalInteractMessageBean,
            holder: GenderViewHolder
        ) {
            if (msg.isInputDone) return
            msg.isInputDone = true
            holder.binding.genderFemale.isEnabled = false
            holder.binding.genderFemale.setBackgroundResource(R.drawable.bg_common_selected_r20)

            holder.binding.genderFemale.postDelayed({
                holder.binding.genderContainer.visibility = View.GONE
            }, 500L)

            onInputComplete(msg, "FEMALE")
        }
    }

    /**
     * 重点关注多选 ViewHolder
     * 显示 RecyclerView gridLayoutManager 选项 + 完成按钮
     */
    inner class MultiViewHolder(itemViewBinding: ItemPersonalInteractBotMultiBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractBotMultiBinding = itemViewBinding

        /**
         * Each holder creates one options adapter in init and keeps it, so it is not rebuilt on
         * every bind.
         */
        private val optionAdapter: HealthOptionAdapter

        init {
            // 初始化多选列表（gridLayoutManager，每行3个，间距10dp）
            binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 3)
            // The adapter works on the beans of PersonalInfoData.defaultOptions directly, so the
            // selection flags are written into that list.
            optionAdapter = HealthOptionAdapter(PersonalInfoData.defaultOptions)
            binding.recyclerView.adapter = optionAdapter
            // The decoration is added once in init. Adding it in bind would stack another set of
            // offsets on each rebind.
            binding.recyclerView.addItemDecoration(GridSpacingDecoration(3, 10.dp()))
        }

        fun bind(msg: PersonalInteractMessageBean) {
            binding.tvLabel.text = msg.text
            binding.tvLabelTip.text = "（可多选）"

            if (msg.isInputDone) {
                // 已完成，整体隐藏整个选项区域
                binding.optionContainer.visibility = View.GONE
            } else {
                // 未完成，显示 RecyclerView + 完成按钮
                binding.optionContainer.visibility = View.VISIBLE
                // The listener is set again on each bind so the Done button confirms the message
                // now bound.
                binding.tvDone.setOnClickListener {
                    onConfirmClicked(msg, this)
                }
            }
        }

        /**
         * 处理多选确认按钮点击事件
         */
        private fun onConfirmClicked(msg: PersonalInteractMessageBean, holder: MultiViewHolder) {
            if (msg.isInputDone) return
            val selectedOptions = holder.optionAdapter.selectedOptions
            // If nothing is selected, a toast is shown and the message stays open, so the user can
            // pick options and press Done again.
            if (selectedOptions.isEmpty()) {
                ToastHelper.showLongToast("请先选择关心问题")
                return
            }
            msg.isInputDone = true
            // selectedOptions is built with filter, so the callback gets a new list. Later toggles
            // do not change which beans it holds, though those beans are the same objects the
            // adapter shows.
            onInputComplete(msg, selectedOptions)
            // 点击完成后整体隐藏选项区域
            holder.binding.optionContainer.visibility = View.GONE
        }
    }

    /**
     * Grid 间距
     */
    class GridSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Splits the gap so every column gets the same total side inset. With spanCount 3 and
         * spacing 30 px, column 0 gets left 0 and right 20, column 1 gets 10 and 10, and column 2
         * gets 20 and 0. Each column's insets add up to 20.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // The first row gets no top inset. Each later row gets a full spacing gap above it.
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }


    /**
     * 隐藏键盘
     */
    fun hideKeyboard(editView: EditText) {
        // Requests focus first, then hides the soft keyboard using this field's window token.
        editView.requestFocus()
        val imm = App.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.hideSoftInputFromWindow(editView.windowToken, 0)
    }

    /**
     * 弹出键盘
     */
    fun showKeyboard(editView: EditText) {
        editView.requestFocus()
        val imm = App.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it. The requestFocus call above
        // makes this field the one that takes input.
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Bot 纯文字 ViewHolder
     */
    class BotTextViewHolder(itemViewBinding: ItemPersonalInteractBotTextBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractBotTextBinding = itemViewBinding

        fun bind(msg: PersonalInteractMessageBean) {
            binding.tvLabel.text = msg.text
        }
    }

    /**
     * 用户回复文字 ViewHolder
     */
    class UserTextViewHolder(itemViewBinding: ItemPersonalInteractUserTextBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractUserTextBinding = itemViewBinding

        fun bind(msg: PersonalInteractMessageBean) {
            binding.tvLabel.text = msg.text
            // 根据性别设置对应头像
            if ("FEMALE" == msg.gender) {
                // Only the exact string "FEMALE" picks the female avatar. Any other value,
                // including null, shows the male avatar.
                binding.userAvatar.setImageResource(R.mipmap.img_user_female_avatar)
            } else {
                binding.userAvatar.setImageResource(R.mipmap.img_user_male_avatar)
            }
        }
    }

    /**
     * Loading 加载动画 ViewHolder
     */
    class LoadingViewHolder(itemViewBinding: ItemPersonalInteractBotLoadingBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding: ItemPersonalInteractBotLoadingBinding = itemViewBinding

        fun bind(msg: PersonalInteractMessageBean) {
            // Shows only the message text. The loading animation itself comes from the layout.
            binding.tvLabel.text = msg.text
        }
    }
}
