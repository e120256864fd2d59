/*
 * Shows the phone-number entry page of the login flow. onCreateView looks up every required view
 * and builds a PhoneLoginBinding. onViewCreated then styles those views from the PhonePage
 * attributes of PhoneLoginHelper.mPhoneStyleRes and wires the input watcher, buttons, agreement
 * text and checkbox. It also registers a keyboard listener that raises the form above the soft
 * keyboard. Tapping the main button reaches doPhoneLogin only when the agreement checkbox is
 * selected, and doPhoneLogin encrypts the trimmed number and launches getVerifyCode. The checkbox
 * state lives in smsPrivacyChecked and is mirrored into PhoneLoginHelper.smsPrivacyState, and
 * onDestroyView detaches the watcher and this page's keyboard observer.
 */
package com.callaren.phonelogin.page.fragment

import ai.dordevik.anurasdk.output.crypto.PhoneEncryptor
import ai.dordevik.anurasdk.output.login.DisplayUtils
import ai.dordevik.anurasdk.output.login.PlLoadingDialog
import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.login.NetworkChecker
import ai.dordevik.anurasdk.output.login.LoginHost
import ai.dordevik.anurasdk.output.login.PhoneInputBackCallback
import ai.dordevik.anurasdk.output.login.NoBlankInputFilter
import ai.dordevik.anurasdk.output.login.KeyboardUtils
import ai.dordevik.anurasdk.output.login.PhoneInputTextWatcher
import androidx.viewbinding.ViewBindings

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import app.login.getVerifyCode
import app.login.KeyboardHeightListener
import app.login.PhoneLoginBinding
import app.login.SelectAgreementLambda

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.callaren.phonelogin.widget.PlHideBordView

import kotlinx.coroutines.launch

/**
 * Implements Bean, and is passed as an argument to PhoneInputTextWatcher, SelectAgreementLambda,
 * PhoneInputBackCallback and getVerifyCode.
 */
class PlPhoneInputFrag: Fragment(), Bean {

    /**
     * Filled in by onCreateView once every required view is found; every later use goes through
     * ?., so a call made before that does nothing.
     */
    var binding: PhoneLoginBinding? = null

    /**
     * Created in onViewCreated and kept so that onDestroyView can remove this same instance from
     * etInputPhone.
     */
    var phoneTextWatcher: PhoneInputTextWatcher? = null
    // The window's keyboard observer this page registered (KeyboardUtils keeps it under tag -8).
    private var keyboardObserver: Any? = null

    /**
     * Created lazily by showLoading, and only when no PhoneLoginHelper.mLoadDialogCallback is set;
     * hideLoading clears it, so the next show builds a fresh dialog.
     */
    var loadingDialog: PlLoadingDialog? =null
    /**
     * Agreement checkbox state for this fragment instance. It outlives view recreation because
     * setupPrivacyCheckbox restores it, and it is reset only in onDestroy.
     */
    var smsPrivacyChecked = false


    /**
     * Inflates the layout without attaching it to the container and checks each required id in
     * turn. missingId always holds the id currently being looked up, so a failed lookup breaks out
     * with that id still set.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)
        // 逐个查找布局中的必需控件，缺失时抛出异常
        var missingId = R.id.agreeInfo
        // The do/while(false) body runs once. A break is the only way to reach the error path
        // below, and the success path returns from inside the block.
        do {
            val agreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.btnGetPhone
            val btnGetPhone = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.clTopTitle
            // Some ids are only checked for presence; their views are not kept in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: break
            missingId = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.etInputPhone
            val etInputPhone = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: break
            missingId = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: break
            missingId = R.id.ivClearInput
            val ivClearInput = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            missingId = R.id.llGoAliLogin
            val llGoAliLogin = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.llGoHonorLogin
            val llGoHonorLogin = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.llGoHwLogin
            val llGoHwLogin = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.llGoWxLogin
            val llGoWxLogin = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.llInputArea
            val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.llPhoneParent
            val llPhoneParent = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break
            missingId = R.id.multipleIvAgree
            val multipleIvAgree = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: break
            // The root of the inflated layout must be a PlHideBordView. Otherwise the cast throws
            // ClassCastException rather than the missing-view error below.
            val phoneRoot = view as PlHideBordView
            missingId = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvPhoneInfo
            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvPrefix
            val tvPrefix = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: break
            missingId = R.id.viewHolder
            ViewBindings.findChildViewById<View>(view, missingId) ?: break
            // phoneRoot is passed twice, as the first and the fourteenth constructor arguments.
            binding = PhoneLoginBinding(
                phoneRoot, agreeInfo, btnGetPhone, close, etInputPhone,
                ivClearInput, llGoAliLogin, llGoHonorLogin, llGoHwLogin,
                llGoWxLogin, llInputArea, llPhoneParent, multipleIvAgree, phoneRoot,
                tvPhoneInfo, tvPrefix, tvTitle
            )
            return phoneRoot
        } while (false)
        // getResourceName turns the numeric id into its full package:id/name form for the message,
        // e.g. a missing close view is reported by its id/close name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Resets the checkbox state only when the fragment itself is destroyed, not on view teardown,
     * so returning from the back stack keeps the user's choice.
     */
    override fun onDestroy() {
        smsPrivacyChecked = false
        super.onDestroy()
    }
    override fun onDestroyView() {
        // Detaches the watcher added in onViewCreated so that the old EditText stops calling back
        // into this fragment.
        binding?.etInputPhone?.removeTextChangedListener(phoneTextWatcher)
        // Only this page's own observer: the next page may already have registered its own.
        activity?.window?.takeIf { it.findViewById<View>(android.R.id.content).getTag(-8) === keyboardObserver }
            ?.let { KeyboardUtils.removeKeyboardObserver(it) }
        super.onDestroyView()
    }

    /**
     * Runs after onCreateView has set binding. The order is: back handler and login rows, then
     * styling, listeners and agreement text, and last the checkbox and keyboard handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLoginButtons()

        // 使用可缺失的样式数组，避免 throw 导致崩溃
        val styledAttrs =
            try {
                // obtainStyledAttributes with a style resource id reads the PhonePage attributes
                // defined by that style.
                requireContext().obtainStyledAttributes(PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage)
            } catch (e: Exception) {
                // Any failure, such as an unusable mPhoneStyleRes, leaves styledAttrs null, and
                // the page keeps its layout defaults.
                null
            }
        // Strings, drawables and color lists come back null when the style does not set them, so
        // let skips them and the layout value stays; blank strings are skipped too. Dimensions
        // instead fall back to a default and are always applied whenever styledAttrs exists.
        binding?.apply {
            // 返回按钮
            styledAttrs?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let {
                close.setImageDrawable(it)
            }

            // 标题
            styledAttrs?.getString(R.styleable.PhonePage_pn_title_name)?.let {
                if (it.isNotBlank()) tvTitle.text = it
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_title_color)?.let {
                tvTitle.setTextColor(it)
            }

            // 副标题
            styledAttrs?.getString(R.styleable.PhonePage_pn_title_info_text)?.let {
                if (it.isNotBlank()) tvPhoneInfo.text = it
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)?.let {
                tvPhoneInfo.setTextColor(it)
            }

            //国家
            styledAttrs?.getString(R.styleable.PhonePage_pn_phone_prefix_text)?.let {
                if (it.isNotBlank()) tvPrefix.text = it
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)?.let {
                tvPrefix.setTextColor(it)
            }



            // 输入框
            styledAttrs?.getString(R.styleable.PhonePage_pn_input_text_hint_info)?.let {
                if (it.isNotBlank()) etInputPhone.hint = it
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)?.let {
                etInputPhone.setHintTextColor(it)
            }
            // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid a
            // second scaling. The dpToPx(14f) value is used only when the attribute is unset.
            styledAttrs?.getDimension(R.styleable.PhonePage_pn_input_text_size, DisplayUtils.dpToPx(14f).toFloat())?.let {
                etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)?.let {
                etInputPhone.setTextColor(it)
            }


            // 清空输入图标
            styledAttrs?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let {
                ivClearInput.setImageDrawable(it)
            }

            // 输入区域背景
            styledAttrs?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let {
                llInputArea.background = it
            }

            // 勾选框图标
            styledAttrs?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let {
                multipleIvAgree.setImageDrawable(it)
            }
            // Uses the same pixel handling as the input text size, with a 12 dp fallback for the
            // agreement text.
            styledAttrs?.getDimension(R.styleable.PhonePage_pn_deal_text_size, DisplayUtils.dpToPx(12f).toFloat())?.let {
                agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)?.let {
                agreeInfo.setTextColor(it)
            }

            // 主按钮
            styledAttrs?.getString(R.styleable.PhonePage_pn_button_text)?.let {
                if (it.isNotBlank()) btnGetPhone.text = it
            }
            // Uses a 16 dp fallback for the main button text, again applied in raw pixels.
            styledAttrs?.getDimension(R.styleable.PhonePage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let {
                btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            styledAttrs?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)?.let {
                btnGetPhone.setTextColor(it)
            }
            styledAttrs?.getDrawable(R.styleable.PhonePage_pn_button_bg)?.let {
                btnGetPhone.background = it
            }

            // 输入过滤
            run {
                // Filters already set on the field are kept, and NoBlankInputFilter is appended after
                // them.
                val filters = etInputPhone.filters.toMutableList()
                filters.add(NoBlankInputFilter())
                etInputPhone.filters = filters.toTypedArray()
            }
            // The watcher receives both the binding and this fragment. It is stored so that
            // onDestroyView can detach exactly this instance.
            phoneTextWatcher = PhoneInputTextWatcher(this, this@PlPhoneInputFrag)
            etInputPhone.addTextChangedListener(phoneTextWatcher)

            //返回按钮
            close.setOnClickListener {
                // Notifies PhoneLoginHelper.mPlCallback, when set, with the sms_login tag and then
                // finishes the hosting activity. Any exception, such as requireActivity on a
                // detached fragment, is swallowed.
                try{
                    PhoneLoginHelper.mPlCallback?.onVerifySuccess("sms_login")
                    requireActivity().finish()
                }catch (e : Exception){

                }
            }

            //清空正在输入的数据
            ivClearInput.setOnClickListener {
                // Clearing goes through phoneTextWatcher like any other edit, because setText
                // fires the attached TextWatchers.
                etInputPhone.setText("")
            }
            //下一步
            btnGetPhone.setOnClickListener {
                try{
                    // The checkbox selected state gates login. When it is unchecked, LoginHost is
                    // shown with a SelectAgreementLambda bound to this fragment.
                    if (multipleIvAgree.isSelected) {
                        doPhoneLogin()
                    }else{
                        LoginHost(requireContext(), SelectAgreementLambda(this@PlPhoneInputFrag)).show()
                    }

                }catch (e:Exception){
                }

            }

            // 协议文本使用自定义样式或默认文案
            try{
                // Errors while building the agreement text are swallowed, and agreeInfo then keeps
                // its layout text.
                applyPrivacyText(this, styledAttrs)
            }catch (e : Exception) {

            }

            // Must run after binding is set, because it restores the checkbox from
            // smsPrivacyChecked and reads binding inside the keyboard listener.
            setupPrivacyCheckbox()
        }

        // Recycled only after applyPrivacyText has read from it. The click spans capture the
        // values already read, not the TypedArray itself.
        styledAttrs?.recycle()

    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed together with the view.
     * Each alternative login row is then shown according to the second value of its
     * PhoneLoginHelper pair.
     */
    fun setupLoginButtons() {
        try{
            val backCall = PhoneInputBackCallback(this)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCall)
        }catch (e:Exception){

        }

        // Requires the nav graph to declare a type_extra argument whose default value is a Bundle.
        // Otherwise the unchecked cast throws and view setup stops here.
        val navController = NavHostFragment.findNavController(this@PlPhoneInputFrag)
        val typeExtra = navController.graph.arguments["type_extra"]
        val payload = typeExtra?.defaultValue
        val payloadBundle = payload as Bundle
        payloadBundle.getBoolean("is_show_ali_login", false)


        // A row is VISIBLE only when its pair's second value is true; otherwise it is GONE and
        // takes no space in the layout.
        binding?.llGoHwLogin?.visibility = if (PhoneLoginHelper.mHuaweiBtnPair.second) View.VISIBLE else View.GONE

        binding?.llGoAliLogin?.visibility = if (PhoneLoginHelper.mAliBtnPair.second) View.VISIBLE else View.GONE

        binding?.llGoWxLogin?.visibility = if (PhoneLoginHelper.mWeiXinBtnPair.second) View.VISIBLE else View.GONE

        binding?.llGoHonorLogin?.visibility = if (PhoneLoginHelper.mHonorBtnPair.second) View.VISIBLE else View.GONE

        // Each row's click only reports the sms_login tag to PhoneLoginHelper.mPlCallback, when
        // one is set, and each of the four rows calls a different callback method.
        binding?.llGoHwLogin?.setOnClickListener { onHuaweiLoginClick(it) }
        binding?.llGoHonorLogin?.setOnClickListener { onHonorLoginClick(it) }
        binding?.llGoAliLogin?.setOnClickListener { onAliLoginClick(it) }
        binding?.llGoWxLogin?.setOnClickListener { onWechatLoginClick(it) }

    }

    private fun onHuaweiLoginClick(v: View) {
        PhoneLoginHelper.mPlCallback?.onPageShown("sms_login")
    }

    private fun onHonorLoginClick(v: View) {
         PhoneLoginHelper.mPlCallback?.onAuthStart("sms_login")
    }

    private fun onAliLoginClick(v: View) {
        PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
    }

    private fun onWechatLoginClick(v: View) {
        PhoneLoginHelper.mPlCallback?.onVerifyStart("sms_login")
    }

    /**
     * Restores the checkbox from smsPrivacyChecked and keeps PhoneLoginHelper.smsPrivacyState
     * equal to it. It then puts this page's keyboard listener on the window.
     */
    fun setupPrivacyCheckbox() {
        binding?.multipleIvAgree?.isSelected = smsPrivacyChecked
        PhoneLoginHelper.smsPrivacyState = smsPrivacyChecked
        // The view's selected flag is the checkbox state itself; each click flips it and copies
        // the new value into both holders.
        binding?.multipleIvAgree?.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            smsPrivacyChecked = v.isSelected
            PhoneLoginHelper.smsPrivacyState = smsPrivacyChecked
        }

        // Removes any observer already registered on the window before adding this page's own.
        KeyboardUtils.removeKeyboardObserver(requireActivity().window)

        val keyboardListener = KeyboardHeightListener { keyboardHeight ->
            //弹出键盘
            binding?.let {
                LoginLogger.info("PhoneLoginHelper","phone-k-height:$keyboardHeight")
                // The root height and the button position are read when each keyboard event
                // arrives, so they reflect the layout at that moment.
                val rootHeight = it.phoneRoot.height
                val location = IntArray(2)
                it.btnGetPhone.getLocationInWindow(location)
                val btnHeight = it.btnGetPhone.height
                LoginLogger.info("PhoneLoginHelper","phone-rootHeight:$rootHeight -- btnHeight:$btnHeight")
                LoginLogger.info("PhoneLoginHelper","phone-btn-top:${location[1]}")
                // Worked example: root height 2000 px, keyboard 800 px, button top 1500 px and
                // height 150 px. The visible height is 1200 and the button bottom is 1650, so
                // llPhoneParent moves up 450 px. If the button already ends above the keyboard,
                // nothing moves. A keyboardHeight of 0 or less resets the shift.
                if (keyboardHeight>0){

                    val visibleHeight = rootHeight-keyboardHeight
                    // The current translationY of llPhoneParent is subtracted so the distance is
                    // measured from the unshifted position and repeated events do not stack. E.g.
                    // with the form already raised 450 px, a button top of 1050 gives 1050 + 450 +
                    // 150 = 1650, the same as before.
                    val btnDistance = location[1] - it.llPhoneParent.translationY.toInt() + btnHeight
                    LoginLogger.info("PhoneLoginHelper","phone-kHeight:$visibleHeight -- btnDistance:$btnDistance")
                    if (btnDistance > visibleHeight){
                        it.llPhoneParent.translationY = -(btnDistance-visibleHeight).toFloat()
                    }else{
                        it.llPhoneParent.translationY = 0.0f
                    }
                }else{
                     it.llPhoneParent.translationY = 0.0f
                }
            }
        }

        KeyboardUtils.observeKeyboard(requireActivity().window, keyboardListener)
        // Reads back the observer that KeyboardUtils stored for this listener, so onDestroyView
        // can check whether it is still the one on the window.
        keyboardObserver = requireActivity().window.findViewById<View>(android.R.id.content).getTag(-8)

    }




     /**
      * Trims the input and uses an empty string when there is no binding or text. Both the
      * encrypted and the plain number are passed to getVerifyCode, while only the length and the
      * encrypted form are logged.
      */
     fun doPhoneLogin() {
        val phone = binding?.etInputPhone?.text?.toString()?.trim()?:""
        LoginLogger.info("PhoneLoginHelper", "phone-phone-length:${phone.length}")
        val encryptedPhone = PhoneEncryptor.encrypt(phone)
        LoginLogger.info("PhoneLoginHelper", "phone-entry:\n$encryptedPhone\n")

         // The connectivity result is only logged; the request is launched either way.
         val netState = NetworkChecker.instanceLazy.value.isConnected()
        LoginLogger.info("PhoneLoginHelper", "netState:$netState")
         // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment
         // is destroyed.
         lifecycleScope.launch { getVerifyCode(this@PlPhoneInputFrag, encryptedPhone, phone) }

    }

    // 加载弹窗：优先交给外部回调处理，否则使用默认弹窗
    internal fun showLoading() {
        // Exceptions, such as requireActivity on a detached fragment, are swallowed, and the
        // caller continues without a dialog.
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoadingDialog(act)
            } else {
                // An existing default dialog is reused, so repeated calls without a hide in
                // between show the same dialog.
                if (loadingDialog == null) {
                    loadingDialog = PlLoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    internal fun hideLoading() {
        // With an external callback, only that callback is told to dismiss. When
        // mLoadDialogCallback is null, the default dialog is dismissed and dropped.
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadingDialog() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Builds the agreement sentence from the str_pl_code_verify_user_info format, with the two
     * link texts wrapped in 《 》. Each wrapped part becomes a clickable span drawn in the
     * configured link color.
     */
    fun applyPrivacyText(
        binding: PhoneLoginBinding,
        styledAttrs: TypedArray?
    ) {
        // 默认值
        val defaultPrivacyText = getString(R.string.str_pl_privacy_policy)
        val defaultAgreementText = getString(R.string.str_pl_str_protocol)

        // 读取自定义文本与链接
        var privacyText = styledAttrs?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
            ?: defaultPrivacyText
        // A style value that is set but blank falls back to the same default string as an unset
        // one.
        if (privacyText.isBlank()) privacyText = requireActivity().getString(R.string.str_pl_privacy_policy)
        val privacyUrl = styledAttrs?.getString(R.styleable.PhonePage_pn_privacy_policy_url)

        val agreementUrl = styledAttrs?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        var agreementText = styledAttrs?.getString(R.styleable.PhonePage_pn_user_agreement_text)
            ?: defaultAgreementText
        if (agreementText.isBlank()) agreementText = requireActivity().getString(R.string.str_pl_str_protocol)
        // The link color falls back to color_2782FF both when styledAttrs is null and when the
        // attribute is unset.
        val deaiTextColor = styledAttrs?.getColor(R.styleable.PhonePage_pn_deal_text_url_area_color, ContextCompat.getColor(requireContext(), R.color.color_2782FF)) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)

        // 生成富文本
        val fullText = "《$privacyText》"
        val fullText2 = "《$agreementText》"
        val source = requireActivity().getString(R.string.str_pl_code_verify_user_info, fullText,fullText2)
        val sp = SpannableString(source)

        // 获取隐私协议和服务协议的文本起始位置
        val index1 = source.indexOf(fullText)
        val index2 = source.indexOf(fullText2)

        // 为隐私协议添加点击事件
        val privacyClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickPrivacy(privacyText, privacyUrl)
            }

            // Only the color is set and super is not called, so the link text is drawn without the
            // underline the default ClickableSpan adds.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = deaiTextColor
            }
        }

        // 为服务协议添加点击事件
        val protocolClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickProtocol(agreementText, agreementUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = deaiTextColor
            }
        }

        // 设置隐私协议点击事件
        sp.setSpan(privacyClickSpan, index1, index1 + fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置服务协议点击事件
        sp.setSpan(protocolClickSpan, index2, index2 + fullText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置文本
        binding.agreeInfo.text = sp
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // tap background.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeInfo.highlightColor = android.graphics.Color.TRANSPARENT
    }


    fun clickPrivacy(text:String, privacyPolicyUrl:String?) {
        val bundle = Bundle()
        // The page URL is the configured one if set, else PhoneLoginHelper.mProtocolParams, and the
        // title is the link text the user tapped.
        val loginUrl = privacyPolicyUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyUrl()
        bundle.putString("url", loginUrl)
        bundle.putString("title",text)
        val context: Context = requireActivity()
        // Opens PhoneLoginWebClientActivity from the hosting activity, with the url and title
        // extras set above.
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }


    fun clickProtocol(text:String, userAgreeUrl:String?){
        val bundle = Bundle()
        // Opens PhoneLoginHelper.mProtocolParams.agreementUrl(), with the tapped link text as the
        // page title.
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.agreementUrl())
        bundle.putString("title",text)
        val context: Context = requireActivity()
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }


}
