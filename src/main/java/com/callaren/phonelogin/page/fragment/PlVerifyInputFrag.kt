/*
 * Lets the user enter the SMS code for a phone number and either submit it or request a new code.
 * onCreateView binds the layout's views by hand and fails fast if one is missing. onViewCreated
 * then styles the views from PhoneLoginHelper.mVerifyStyleRes, starts the resend countdown,
 * attaches the input watcher and filter, shows the masked number and wires the click handlers.
 * Submit and resend encrypt the phone with PhoneEncryptor and launch VerifyCodeSubmitter or
 * verifyCodeRequest in lifecycleScope. A keyboard observer lifts the panel above the keyboard; its
 * window tag is remembered so onDestroyView removes only this page's observer. showLoading and
 * hideLoading use an external dialog callback when one is set, otherwise a dialog the page owns.
 */
package com.callaren.phonelogin.page.fragment

import ai.dordevik.anurasdk.output.crypto.PhoneEncryptor
import ai.dordevik.anurasdk.output.login.DisplayUtils
import ai.dordevik.anurasdk.output.login.PlLoadingDialog
import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.login.NetworkChecker
import ai.dordevik.anurasdk.output.login.PhoneTextWatcher
import ai.dordevik.anurasdk.output.login.NoBlankInputFilter
import ai.dordevik.anurasdk.output.login.KeyboardUtils
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import app.login.CountdownFinisher
import app.login.CountdownTicker
import app.login.CountdownUpdater
import app.login.KeyboardHeightListener
import app.login.PhoneExtraLoader
import app.login.PlFragInputVerifyLayoutBinding
import app.login.verifyCodeRequest
import app.login.VerifyCodeSubmitter
import app.login.verifyCountdownFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.text.Regex

class PlVerifyInputFrag : Fragment(), Bean {
    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }

    /**
     * Computed once by PhoneExtraLoader on first use; the masking in onViewCreated is normally
     * that first use.
     */
    val phone: String by lazy(PhoneExtraLoader(this))
    /**
     * Null until onCreateView finds every required view; the click handlers and countdown reach
     * views through it.
     */
    var binding: PlFragInputVerifyLayoutBinding? = null
    var textWatcher: PhoneTextWatcher? = null
    // The window's keyboard observer this page registered (KeyboardUtils keeps it under tag -8).
    private var keyboardObserver: Any? = null
    var loadingDialog: PlLoadingDialog? = null
    /**
     * Both retry text ids stay null until onViewCreated reads them from the style or falls back to
     * the default strings.
     */
    var retryTextResId: Int? = null
    var retryEndTextResId: Int? = null
    /**
     * Start value of the resend countdown; it is replaced by pn_verify_retry_time when the style
     * sets it, and countDown receives one less.
     */
    var retryTime = 120

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        // id always holds the id being looked up, so when a lookup fails the exception below names
        // that view.
        var id = R.id.btnGetSubmit
        val btnGetSubmit = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (btnGetSubmit != null) {
            id = R.id.etInputVerify
            val etInputVerify = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
            if (etInputVerify != null) {
                id = R.id.ivClose
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                if (ivClose != null) {
                    id = R.id.llInputArea
                    val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (llInputArea != null) {
                        id = R.id.llVerifyParent
                        val llVerifyParent = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (llVerifyParent != null) {
                            // The root view is passed to the binding in two positions;
                            // adjustForKeyboard reads its height as hideBordView.
                            val root = view as PlHideBordView
                            id = R.id.tvPhoneInfo
                            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvPhoneInfo != null) {
                                id = R.id.tvResetGetVerify
                                val tvResetGetVerify =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvResetGetVerify != null) {
                                    id = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvTitle != null) {
                                        id = R.id.viewHolder
                                        // viewHolder is only required to exist; it is not kept in
                                        // the binding.
                                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                            binding = PlFragInputVerifyLayoutBinding(
                                                root, btnGetSubmit, etInputVerify, ivClose, llInputArea,
                                                llVerifyParent, root, tvPhoneInfo, tvResetGetVerify, tvTitle
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; if ivClose is missing, id is R.id.ivClose and
        // the message shows its resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The watcher stored in onViewCreated is detached here so it does not outlive the view.
        binding?.etInputVerify?.let { textWatcher?.let { watcher -> it.removeTextChangedListener(watcher) } }
        // Only this page's own observer: the next page may already have registered its own.
        activity?.window?.takeIf { it.findViewById<View>(android.R.id.content).getTag(-8) === keyboardObserver }
            ?.let { KeyboardUtils.removeKeyboardObserver(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PhoneLoginHelper.mPlCallback?.onDialogDismiss()
        // If obtaining the styled attributes throws, the array is null and every style step below
        // is skipped, so the layout's own texts, colours and sizes stay.
        val currentTypedArray = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mVerifyStyleRes,
                R.styleable.VerifyPage
            )
        } catch (e: Exception) { null }

        binding?.apply {
            currentTypedArray?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let { ivClose.setImageDrawable(it) }

            val titleStr = currentTypedArray?.getString(R.styleable.VerifyPage_pn_title_name)
            // Blank or missing style strings leave the layout text unchanged; the same rule
            // applies to the hint and the button text.
            if (!titleStr.isNullOrBlank()) { tvTitle.text = titleStr }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let { tvTitle.setTextColor(it) }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let { tvPhoneInfo.setTextColor(it) }

            val inputStr = currentTypedArray?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)
            if (!inputStr.isNullOrBlank()) { etInputVerify.hint = inputStr }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let { etInputVerify.setHintTextColor(it) }
            // Sizes come back in pixels, with a default of 14 dp converted to px, and are applied
            // with COMPLEX_UNIT_PX so they are not scaled again.
            currentTypedArray?.getDimension(R.styleable.VerifyPage_pn_input_text_size, DisplayUtils.dpToPx(14.0f).toFloat())?.let { etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let { etInputVerify.setTextColor(it) }
            currentTypedArray?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let { llInputArea.background = it }

            // The default string is used both when the attribute is unset and when there is no
            // typed array, so the ids are never null after this line.
            retryTextResId = currentTypedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset) ?: R.string.str_pl_count_time_reset
            retryEndTextResId = currentTypedArray?.getResourceId(R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text) ?: R.string.str_pl_et_phone_code_text
            // The label starts with the end text; the countdown started below then takes it over.
            tvResetGetVerify.setText(getString(retryEndTextResId!!))
            currentTypedArray?.getDimension(R.styleable.VerifyPage_pn_verify_retry_text_size, DisplayUtils.dpToPx(14.0f).toFloat())?.let { tvResetGetVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let { tvResetGetVerify.setTextColor(it) }
            // A missing attribute or array gives 120, so the countdown below starts at 119.
            retryTime = currentTypedArray?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120) ?: 120

            val btnStr = currentTypedArray?.getString(R.styleable.VerifyPage_pn_button_text)
            if (!btnStr.isNullOrBlank()) { btnGetSubmit.text = btnStr }
            currentTypedArray?.getDimension(R.styleable.VerifyPage_pn_button_text_size, DisplayUtils.dpToPx(16.0f).toFloat())?.let { btnGetSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            currentTypedArray?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let { btnGetSubmit.setTextColor(it) }
            currentTypedArray?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let { btnGetSubmit.background = it }

            // The countdown runs in the view's lifecycle scope (see countDown), so it stops with
            // the view.
            binding?.tvResetGetVerify?.let {
                countDown(
                    retryTime - 1,
                    CountdownUpdater(it, this@PlVerifyInputFrag),
                    CountdownFinisher(it, this@PlVerifyInputFrag),
                    CountdownTicker(it, this@PlVerifyInputFrag)
                )
            }
            // The watcher is created from the binding and stored so onDestroyView can remove it.
            val watcher = PhoneTextWatcher(this)
            textWatcher = watcher
            etInputVerify.addTextChangedListener(watcher)
            // NoBlankInputFilter is appended to the existing filters rather than replacing them, so
            // filters set in the layout stay in force.
            etInputVerify.filters = etInputVerify.filters.toMutableList().apply {
                add(NoBlankInputFilter())
            }.toTypedArray()

            // Mask the middle four digits of the phone number
            val phoneText = phone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
            // With no typed array resId is null and tvPhoneInfo keeps its layout text; otherwise
            // the masked number, prefixed with 86, fills the string's format argument.
            val resId = currentTypedArray?.getResourceId(R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text)
            resId?.let { tvPhoneInfo.text = getString(it, "86$phoneText") }

            ivClose.setOnClickListener {
                try {
                    // A failed pop, for example when there is no nav controller, is ignored and
                    // the page stays.
                    NavHostFragment.findNavController(this@PlVerifyInputFrag).popBackStack()
                } catch (e: Exception) {
                }
            }
            btnGetSubmit.setOnClickListener {
                // An empty string stands in when the binding or text is gone, which the blank
                // check below then rejects.
                val code = binding?.etInputVerify?.text?.toString() ?: ""
                val encryptedPhone = PhoneEncryptor.encrypt(phone)
                // The request is sent only when the typed code is non-blank and encrypting the phone
                // gives a non-blank result; otherwise the tap does nothing.
                if (code.isNotBlank() && !encryptedPhone.isNullOrBlank()) {
                    LoginLogger.info("PhoneLoginHelper", "netState:${NetworkChecker.instanceLazy.value.isConnected()}")
                    // This runs in the fragment's lifecycleScope, not the view's, so it is not
                    // tied to the view's lifecycle.
                    lifecycleScope.launch { VerifyCodeSubmitter(this@PlVerifyInputFrag, encryptedPhone, code).submit() }
                }
            }
            tvResetGetVerify.setOnClickListener {
                LoginLogger.info("PhoneLoginHelper", "phone-length:${phone.length}")
                val encryptedPhone = PhoneEncryptor.encrypt(phone)
                LoginLogger.info("PhoneLoginHelper", "entry:\n$encryptedPhone\n")
                LoginLogger.info("PhoneLoginHelper", "netState:${NetworkChecker.instanceLazy.value.isConnected()}")
                // Unlike submit, this re-request is launched without checking encryptedPhone for
                // null or blank.
                lifecycleScope.launch { verifyCodeRequest(this@PlVerifyInputFrag, encryptedPhone) }
            }
        }

        // The keyboard observer is set up after the views are wired, because adjustForKeyboard
        // reads their sizes and positions.
        setupKeyboardListener()
        // Recycling after all reads is possible because the retry ids and time were already copied
        // into fields that later countdowns use.
        currentTypedArray?.recycle()
    }

    /**
     * An external mLoadDialogCallback takes precedence; otherwise a single PlLoadingDialog is
     * created once and reused. Exceptions, such as requireActivity with no activity, are
     * swallowed.
     */
    fun showLoading() {
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoadingDialog(act)
            } else {
                if (loadingDialog == null) {
                    loadingDialog = PlLoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    fun hideLoading() {
        // The page's own dialog is dismissed and dropped only when mLoadDialogCallback is null;
        // with a callback, the callback dismisses its dialog.
        PhoneLoginHelper.mLoadDialogCallback?.dismissLoadingDialog() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Restarts the resend countdown with the same parameters as onViewCreated, so it uses the
     * styled retryTime.
     */
    fun startVerifyCountDown() {
        binding?.tvResetGetVerify?.let {
            countDown(
                retryTime - 1,
                CountdownUpdater(it, this),
                CountdownFinisher(it, this),
                CountdownTicker(it, this)
            )
        }
    }

    // Lift the verify panel so the submit button stays above the keyboard
    private fun adjustForKeyboard(height: Int) {
        binding?.apply {
            LoginLogger.info("PhoneLoginHelper", "height:$height")
            // rootHeight is the full page height that the keyboard height is subtracted from.
            val rootHeight = hideBordView.height
            val location = IntArray(2).also{ btnGetSubmit.getLocationInWindow(it) }
            val btnHeight = btnGetSubmit.height
            LoginLogger.info("PhoneLoginHelper", "rootHeight:$rootHeight -- btnHeight:$btnHeight")

            // Subtracting the current translation gives the button's untranslated position, so
            // repeated keyboard events do not add their offsets together.
            val top = location[1] - llVerifyParent.translationY.toInt()
            LoginLogger.info("PhoneLoginHelper", "top:$top")

            // Worked example: rootHeight 2000 with a keyboard of 800 gives visibleHeight 1200. A
            // button with top 1100 and height 150 reaches 1250, so the panel moves up by 50. A
            // height of zero or less resets the offset.
            if (height > 0) {
                val visibleHeight = rootHeight - height
                val btnDistance = top + btnHeight
                LoginLogger.info("PhoneLoginHelper", "kHeight:$visibleHeight -- btnDistance:$btnDistance")

                if (btnDistance > visibleHeight) {
                    val translationOffset = -(btnDistance - visibleHeight).toFloat()
                    llVerifyParent.translationY = translationOffset
                } else {
                    llVerifyParent.translationY = 0f
                }
            } else {
                llVerifyParent.translationY = 0f
            }
        }
    }

    fun setupKeyboardListener() {
        // Any observer already on the window is removed first, so only this page's listener reacts
        // to keyboard height changes.
        KeyboardUtils.removeKeyboardObserver(requireActivity().window)
        KeyboardUtils.observeKeyboard(requireActivity().window, KeyboardHeightListener { adjustForKeyboard(it) })
        // The observer that KeyboardUtils stored under tag -8 is saved here so onDestroyView can
        // tell whether it is still this page's.
        keyboardObserver = requireActivity().window.findViewById<View>(android.R.id.content).getTag(-8)
    }

    /**
     * The start block runs with a CoroutineScope receiver; the time default of 5 is never used
     * here, because both callers pass retryTime - 1.
     */
    @ExperimentalCoroutinesApi
    fun countDown(
        time: Int = 5,
        start: CoroutineScope.() -> Unit,
        end: () -> Unit,
        next: (Int) -> Unit
    ) {
        // Running in the view's lifecycleScope ties the countdown to the view's lifecycle, so it is
        // cancelled when the view is destroyed.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch { verifyCountdownFlow(time, start, end, next) }
    }
}
