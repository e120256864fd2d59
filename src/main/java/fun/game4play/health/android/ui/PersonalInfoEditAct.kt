/*
 * Lets the user edit gender, age, height, weight and a grid of health options, then saves them
 * either to the server or to local storage. Age, height and weight fields stay disabled until
 * tapped; a focus method enables one field and opens the keyboard, and the keyboard watcher later
 * disables it and validates it when the keyboard closes. The focusedInput field links these two
 * steps, so only one field is editable at a time. initData fills the form from
 * PersonalInfoData.userInfo, and the save button checks every field before writing.
 */
package `fun`.game4play.health.android.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ai.dordevik.anurasdk.output.interact.HealthOptionAdapter
import ai.dordevik.anurasdk.output.measurement2.KeyboardWatcher
import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import com.tools.base.BaseActivity
import com.tools.base.ext.dp
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.data.PersonalInfoData
import `fun`.game4play.health.android.databinding.ActivityPersonalInfoEditBinding
import `fun`.game4play.health.android.entity.UserInfoBean
import `fun`.game4play.health.android.entity.UserInfoParams
import `fun`.game4play.health.android.net.apiService
import `fun`.game4play.health.android.ui.viewmodel.PersonalInfoEditViewModel
import `fun`.game4play.health.android.utils.MMKvUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PersonalInfoEditAct : BaseActivity<ActivityPersonalInfoEditBinding, PersonalInfoEditViewModel>() {


    /**
     * Option items whose isSelected flags are changed both by initData and by the adapter;
     * optionAdapter.selectedOptions is read back when saving.
     */
    private val healthOptions = PersonalInfoData.allOptions
    lateinit var optionAdapter: HealthOptionAdapter
    /**
     * Stays null until a gender button is tapped or stored info supplies one, and validateGender
     * blocks saving while it is null.
     */
    private var gender: String? = null
    /**
     * Kept so onDestroy can cancel a network save that is still running.
     */
    private var saveJob: Job? = null
    private var keyboardVisible = false
    /**
     * The field currently enabled for typing, or null when none is; set by the focus methods and
     * cleared when the keyboard hides.
     */
    private var focusedInput: EditText? = null
    lateinit var keyboardHelper: KeyboardWatcher
    override fun getLayoutId(): Int = R.layout.activity_personal_info_edit
    override fun getVariableId(): Int? = 1

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()

        // Listeners
        binding.ivBack.setOnClickListener { finish() }

        binding.genderMale.setOnClickListener {
            gender = "MALE"
            updateGenderSelection(gender)
        }
        binding.genderFemale.setOnClickListener {
            gender = "FEMALE"
            updateGenderSelection(gender)
        }
        binding.ageInput.setOnClickListener {
            focusAgeInput()
        }
        binding.ageUnit.setOnClickListener {
            focusAgeInput()
        }
        binding.ivAgeEdit.setOnClickListener {
            focusAgeInput()
        }
        binding.heightInput.setOnClickListener {
            focusHeightInput()
        }
        binding.heightUnit.setOnClickListener {
            focusHeightInput()
        }
        binding.ivHeightEdit.setOnClickListener {
            focusHeightInput()
        }
        binding.weightInput.setOnClickListener {
            focusWeightInput()
        }
        binding.weightUnit.setOnClickListener {
            focusWeightInput()
        }
        binding.ivWeightEdit.setOnClickListener {
            focusWeightInput()
        }

        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // toast at a time. A failed range check also resets that field to its stored value.
        binding.tvSave.setOnClickListener {
            if (!validateGender()) return@setOnClickListener
            if (!validateAge()) return@setOnClickListener
            if (!validateHeight()) return@setOnClickListener
            if (!validateWeight()) return@setOnClickListener
            if (!validateHealthOptions()) return@setOnClickListener
            val age = parseIntText(binding.ageInput)
            val heightCm = parseIntText(binding.heightInput)
            val weight = parseIntText(binding.weightInput)
            val selectedOptions = optionAdapter.selectedOptions.map { it.name }
            val saveUserInfoBean = UserInfoBean(
                gender!!,
                age,
                heightCm.toFloat(),
                weight.toFloat() / 2f,
                selectedOptions
            )
            val params = UserInfoParams(user_info = saveUserInfoBean)
            val userId = MMKvUtils.getString("UserId", "")

            // Both conditions must hold for a server save; otherwise the bean is saved locally and
            // the screen closes at once.
            if (Data.isLoggedIn() && userId.isNotEmpty()) {
                saveJob = lifecycleScope.launch {
                    val response = try {
                        apiService.updateUserInfo(userId, params)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        ToastHelper.showToast("保存数据失败，请重试")
                        return@launch
                    }
                    // On success the user_info returned by the server is stored, not the locally
                    // built bean.
                    if (response.data != null && response.data.user_info != null) {
                        PersonalInfoData.saveUserInfo(response.data.user_info)
                        finish()
                    } else {
                        ToastHelper.showToast("保存数据失败，请重试")
                    }
                }
            } else {
                PersonalInfoData.saveUserInfo(saveUserInfoBean)
                finish()
            }
        }

        initKeyboardHelper()
    }

    private fun initKeyboardHelper() {
        // When the keyboard closes, the field being edited is disabled and validated. An
        // out-of-range value shows a toast and is reset, and focusedInput is cleared so another
        // field can be tapped.
        keyboardHelper =
            KeyboardWatcher(this, this) { visible, _ ->
                if (visible) {
                    keyboardVisible = true
                } else {
                    keyboardVisible = false
                    focusedInput?.let {
                        hideKeyboard(it)
                        it.isEnabled = false
                        if (it == binding.ageInput) {
                            validateAge()
                        } else if (it == binding.heightInput) {
                            validateHeight()
                        } else if (it == binding.weightInput) {
                            validateWeight()
                        }
                    }
                    focusedInput = null
                }
            }
    }

    private fun updateGenderSelection(selectedGender: String?) {
        // Both buttons are reset first so that only the chosen one shows the selected background;
        // a null or unknown value leaves neither selected.
        binding.genderMale.setBackgroundResource(R.drawable.bg_f5f5f5_corner_20)
        binding.genderFemale.setBackgroundResource(R.drawable.bg_f5f5f5_corner_20)

        when (selectedGender) {
            "MALE" -> binding.genderMale.setBackgroundResource(R.drawable.bg_common_selected_r20)
            "FEMALE" -> binding.genderFemale.setBackgroundResource(R.drawable.bg_common_selected_r20)
        }
    }

    /**
     * If a different field is being edited, the tap only hides the keyboard and returns. The
     * keyboard watcher then disables and validates that field, so the user has to tap this field
     * again to edit it.
     */
    private fun focusAgeInput() {
        if (focusedInput == binding.ageInput) return
        if (focusedInput != null) {
            focusedInput?.let { hideKeyboard(it) }
            return
        }
        focusedInput = binding.ageInput
        binding.ageInput.run {
            isEnabled = true
            requestFocus()
            // Puts the cursor after the existing text.
            setSelection(text.length)
        }

        showKeyboard(binding.ageInput)
    }

    private fun focusHeightInput() {
        if (focusedInput == binding.heightInput) return
        if (focusedInput != null) {
            focusedInput?.let { hideKeyboard(it) }
            return
        }
        focusedInput = binding.heightInput
        binding.heightInput.run {
            isEnabled = true
            requestFocus()
            setSelection(text.length)
        }

        showKeyboard(binding.heightInput)
    }

    /**
     * Works the same way as focusAgeInput and focusHeightInput, but for the weight field.
     */
    private fun focusWeightInput() {
        if (focusedInput == binding.weightInput) return
        if (focusedInput != null) {
            focusedInput?.let { hideKeyboard(it) }
            return
        }
        focusedInput = binding.weightInput
        binding.weightInput.run {
            isEnabled = true
            requestFocus()
            setSelection(text.length)
        }
        showKeyboard(binding.weightInput)
    }

    /**
     * This uses optionAdapter, so setupRecyclerView must have run first or the lateinit access
     * throws. Every option's isSelected flag is overwritten, so old flags on these shared items do
     * not carry over into the form.
     */
    override fun initData() {
        val params = PersonalInfoData.userInfo
        if (params != null) {
            gender = params.gender
            binding.ageInput.setText(params.age.toString())
            binding.heightInput.setText(params.height_cm.toInt().toString())
            // Uses showWeight rather than the halved value that is saved.
            binding.weightInput.setText((params.showWeight).toInt().toString())
            healthOptions.forEach { option ->
                option.isSelected = params.attention.indexOf(option.name) >= 0
            }
        } else {
            binding.ageInput.setText("")
            binding.heightInput.setText("")
            binding.weightInput.setText("")
            healthOptions.forEach { option ->
                option.isSelected = false
            }
        }
        updateGenderSelection(gender)
        optionAdapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        optionAdapter = HealthOptionAdapter(healthOptions)
        binding.recyclerView.adapter = optionAdapter
        // The span count passed here must match the GridLayoutManager's count of 3, or the column
        // offsets will not line up.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 10.dp()))
    }

    private fun showKeyboard(editView: EditText) {
        editView.requestFocus()
        val imm = App.instance.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(editView: EditText) {
        // Focus is requested before hiding, as showKeyboard also does, and the editor's window
        // token is passed to the input method manager.
        editView.requestFocus()
        val imm = App.instance.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        imm.hideSoftInputFromWindow(
            editView.windowToken,
            0
        )
    }

    inner class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * Each column gets a share of the left and right insets, so every gap between items equals
         * spacing and the outer edges get none. With spacing 30 and 3 columns, column 0 gets left
         * 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Items from the
         * second row onward also get a top inset of spacing.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            // Horizontal spacing
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // Vertical spacing
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an unfinished save so that it does not call finish or show a toast after the
        // screen is destroyed.
        saveJob?.cancel()
        saveJob = null
    }

    override fun initListener() {
    }

    private fun validateAge(): Boolean {
        val age = parseIntText(binding.ageInput)
        // Ages 18 to 150 are accepted, both ends included; an empty field parses as 0 and fails.
        if (age !in 18..150) {
            ToastHelper.showToast("请输入合理的年龄")
            restoreAgeText()
            return false
        }
        return true
    }

    /**
     * Puts back the stored age, or blanks the field when nothing is stored, so that an invalid
     * entry is not left on screen.
     */
    private fun restoreAgeText() {
        val params = PersonalInfoData.userInfo
        if (params != null) {
            binding.ageInput.setText((params.age).toString())
        } else {
            binding.ageInput.setText("")
        }
    }

    private fun validateGender(): Boolean {
        if (gender == null) {
            ToastHelper.showToast("请选择性别")
            return false
        }
        return true
    }

    private fun validateHeight(): Boolean {
        val height = parseIntText(binding.heightInput)
        // Heights of 50 to 250 are accepted, both ends included.
        if (height !in 50..250) {
            ToastHelper.showToast("请输入合理的身高")
            restoreHeightText()
            return false
        }
        return true
    }

    private fun restoreHeightText() {
        val params = PersonalInfoData.userInfo
        if (params != null) {
            binding.heightInput.setText((params.height_cm).toInt().toString())
        } else {
            binding.heightInput.setText("")
        }
    }

    private fun validateHealthOptions(): Boolean {
        if (optionAdapter.selectedOptions.isEmpty()) {
            ToastHelper.showToast("请选择关注的健康问题")
            return false
        }
        return true
    }

    private fun validateWeight(): Boolean {
        val weight = parseIntText(binding.weightInput)
        // The range 30 to 500 is checked against the entered value, before it is halved for
        // saving.
        if (weight !in 30..500) {
            ToastHelper.showToast("请输入的合理的体重")
            restoreWeightText()
            return false
        }
        return true
    }

    private fun restoreWeightText() {
        val params = PersonalInfoData.userInfo
        if (params != null) {
            binding.weightInput.setText((params.showWeight).toInt().toString())
        } else {
            binding.weightInput.setText("")
        }
    }

    /**
     * Empty text gives 0, which is outside every range checked above, so a blank field always
     * fails validation.
     */
    private fun parseIntText(editText: EditText): Int {
        val text = editText.text.toString()
        return if (text.isNotEmpty()) text.toInt() else 0
    }
}
