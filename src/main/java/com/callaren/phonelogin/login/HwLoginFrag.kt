/*
 * Shows a single-button login screen whose look comes from the style resource in
 * PhoneLoginHelper.mLoginPageRes, and reports back through a PlHwLoginCallback. onCreateView
 * inflates the layout and builds HwLoginBinding. onViewCreated then announces the page, applies
 * the styled attributes and wires the click listeners, and onDestroyView drops the binding. The
 * agreement line under the button acts as a checkbox, toggled through its selected state, and also
 * carries two link spans that open PhoneLoginWebClientActivity with a url and a title. Pressing
 * the button confirms login only when that selected state is set, and asks through LoginWarnDialog
 * first when it is not.
 */
package com.callaren.phonelogin.login

import ai.dordevik.anurasdk.output.login.DisplayUtils
import ai.dordevik.anurasdk.output.login.ColoredClickableSpan
import ai.dordevik.anurasdk.output.login.LoginWarnDialog
import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlHwLoginCallback
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import app.login.HwLoginBinding

/** 独立的登录页面 */
public class HwLoginFrag : Fragment(), Bean {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. or an early
     * return and does nothing while no view exists.
     */
    private var binding: HwLoginBinding? = null
    /** 登录回调 */
    private var loginCallback: PlHwLoginCallback? = null

    @Keep
    public companion object {
        /** 创建实例 */
        @JvmOverloads
        @JvmStatic
        public fun newInstance(callback: PlHwLoginCallback? = null): HwLoginFrag {
            val frag = HwLoginFrag()
            // The callback is held only in a field, not in the arguments bundle, so an instance
            // re-created by the framework through its empty constructor has none until
            // setLoginCallback runs again.
            frag.setLoginCallback(callback)
            return frag
        }

        /** 返回按钮点击 */
        private fun onBackClick(frag: HwLoginFrag, view: View) {
            // requireActivity throws when the fragment is not attached; the empty catch turns such
            // a back press into a no-op.
            try {
                frag.requireActivity().finish()
            } catch (e: Exception) {
            }
        }

        /** 登录点击 */
        private fun onLoginClick(frag: HwLoginFrag, view: View) {
            frag.performLogin()
        }

        /** 同意点击 */
        private fun onAgreeClick(frag: HwLoginFrag, view: View) {
            val bind = frag.binding
            val tvLoginBottomInfo = bind?.bottomInfo
            // Flips the selected state of the agreement text. performLogin reads that state, and a
            // selector set by applySelectorDrawable redraws to match it.
            bind?.let { tvLoginBottomInfo?.isSelected = !(bind.bottomInfo.isSelected) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.frag_hw_login, container, false)
        // 逐个查找必需的子 View，缺失时报出对应的 id
        var id = R.id.LlHwLogin
        // id is overwritten just before each lookup, so when a lookup returns null the chain falls
        // through with id still naming that view; for example, a missing tvBtnName leaves id at
        // R.id.tvBtnName for the exception below.
        val llHwLogin: LinearLayout? = ViewBindings.findChildViewById(rootView, id)
        if (llHwLogin != null) {
            id = R.id.back
            val backIcon: AppCompatImageView? = ViewBindings.findChildViewById(rootView, id)
            if (backIcon != null) {
                id = R.id.ivAppLaunch
                val appLaunchIcon: AppCompatImageView? = ViewBindings.findChildViewById(rootView, id)
                if (appLaunchIcon != null) {
                    id = R.id.ivLoginIcon
                    val loginIcon: AppCompatImageView? = ViewBindings.findChildViewById(rootView, id)
                    if (loginIcon != null) {
                        id = R.id.toolbar
                        val toolbar: ConstraintLayout? = ViewBindings.findChildViewById(rootView, id)
                        if (toolbar != null) {
                            id = R.id.tvBtnName
                            val btnName: AppCompatTextView? = ViewBindings.findChildViewById(rootView, id)
                            if (btnName != null) {
                                id = R.id.tvLoginBottomInfo
                                val bottomInfo: AppCompatTextView? = ViewBindings.findChildViewById(rootView, id)
                                if (bottomInfo != null) {
                                    id = R.id.tvPageName
                                    val pageName: AppCompatTextView? = ViewBindings.findChildViewById(rootView, id)
                                    if (pageName != null) {
                                        // The cast throws ClassCastException if the layout root is
                                        // not a ConstraintLayout.
                                        val bind = HwLoginBinding(
                                            rootView as ConstraintLayout, llHwLogin, backIcon, appLaunchIcon,
                                            loginIcon, btnName, bottomInfo, pageName
                                        )
                                        binding = bind
                                        return bind.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into its package:type/name form for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Clearing before super releases the view tree, which the fragment can outlive, so later
        // binding?. calls, such as from a late dialog callback, do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before styling and listeners, so the callback fires once for each created view,
        // including a re-created one.
        loginCallback?.onHwPageShown()
        applyStyles()
        bindListeners()
    }

    private fun applyStyles() {
        val bind = binding ?: return
        // Categorized logic: Container -> Components (Title -> Button -> AgreementIcon -> AgreementText)
        val ta = try {
            // If the styled attributes cannot be read, ta is null and every ta?. step below is
            // skipped, leaving the layout defaults; setupAgreementText still runs with its string
            // resources and the default link color.
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mLoginPageRes,
                R.styleable.HwLoginPage
            )
        } catch (e: Exception) {
            null
        }
        // -------------------------------------------------------------------------
        // 1. Container (Container & Back)
        // -------------------------------------------------------------------------
        ta?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let {
            // getDrawable returns null for an unset attribute, so each let keeps the layout's
            // image unless the style supplies one.
            bind.backIcon.setImageDrawable(it)
        }
        ta?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let {
            bind.appLaunchIcon.setImageDrawable(it)
        }
        // -------------------------------------------------------------------------
        // 3. Login Title
        // -------------------------------------------------------------------------
        // Title Text
        ta?.getString(R.styleable.HwLoginPage_pn_title_name)?.let {
            // A blank title string is ignored rather than clearing the layout's text.
            if (it.isNotBlank()) bind.pageName.text = it
        }

        // Title Color
        ta?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.let {
            bind.pageName.setTextColor(it)
        }

        // Title Size
        ta?.getDimension(R.styleable.HwLoginPage_pn_title_size, DisplayUtils.dpToPx(20f).toFloat())?.let {
            // While ta exists the size is always set, falling back to 20 dp. getDimension
            // returns pixels, hence COMPLEX_UNIT_PX.
            bind.pageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // -------------------------------------------------------------------------
        // 4. Login Button
        // -------------------------------------------------------------------------
        // Button Text
        ta?.getString(R.styleable.HwLoginPage_pn_button_text)?.let {
            // As with the title, a blank button text keeps the layout's text.
            if (it.isNotBlank()) bind.btnName.text = it
        }

        // Button Text Size
        ta?.getDimension(R.styleable.HwLoginPage_pn_button_text_size, DisplayUtils.dpToPx(16f).toFloat())?.let {
            // As with the title, a size is always applied while ta exists, with 16 dp as the
            // fallback.
            bind.btnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // Button Text Color
        ta?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.let {
            bind.btnName.setTextColor(it)
        }

        // Button Background
        ta?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let {
            // The background goes on the clickable container rather than on the text, since the
            // login click listener sits on llHwLogin.
            bind.llHwLogin.background = it
        }

        // Button Icon
        ta?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)?.let {
            bind.loginIcon.setImageDrawable(it)
        }

        // -------------------------------------------------------------------------
        // 5. Agreement Icon (Selector)
        // -------------------------------------------------------------------------
        val selStateDrawable = ta?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)
        // Without a configured selector the agreement text has no compound drawable, and its
        // selected state is not shown.
        if (selStateDrawable != null) {
            applySelectorDrawable(bind, selStateDrawable)
        }

        // -------------------------------------------------------------------------
        // 6. Agreement Text
        // -------------------------------------------------------------------------
        // Agreement Text Size
        ta?.getDimension(R.styleable.HwLoginPage_pn_deal_text_size, DisplayUtils.dpToPx(12f).toFloat())?.let {
            // Always applied while ta exists, with 12 dp as the fallback.
            bind.bottomInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // Agreement Text Color (Non-URL)
        ta?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)?.let {
            bind.bottomInfo.setTextColor(it)
        }

        // Agreement Text Logic
        try {
            // A failure here, such as a formatted string lacking one of the bracketed names so
            // that indexOf gives -1 and setSpan throws, is swallowed, so styling still finishes
            // and ta is still recycled.
            setupAgreementText(bind, ta)
        } catch (e: Exception) {
        }
        // Recycling returns the TypedArray to the pool, so no ta access may follow this line.
        ta?.recycle()
    }

    private fun setupAgreementText(bind: HwLoginBinding, ta: TypedArray?) {
        val defPrivacy = getString(R.string.str_pl_privacy_policy)
        // An unset attribute gives null and so the resource default; a set but blank value is
        // replaced by the same resource, read through the activity.
        var privacyText = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text) ?: defPrivacy
        if (privacyText.isBlank()) {
            privacyText = requireActivity().getString(R.string.str_pl_privacy_policy)
        }
        // Either URL may stay null here; clickPrivacy falls back to
        // PhoneLoginHelper.mProtocolParams when it gets null or blank.
        val privacyUrl = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)
        val userAgreementUrl = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)

        val defProtocol = getString(R.string.str_pl_str_protocol)
        var protocolText = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_text) ?: defProtocol
        if (protocolText.isBlank()) {
            protocolText = requireActivity().getString(R.string.str_pl_str_protocol)
        }

        // Use pn_deal_text_url_area_color as the URL color
        val urlColor = ta?.getColor(R.styleable.HwLoginPage_pn_deal_text_url_area_color, 
            ContextCompat.getColor(requireContext(), R.color.color_009EFF)) 
            ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        // The names are wrapped in 《 》 and passed as format arguments, so the same strings can be
        // found again in the formatted text to place the spans.
        val p1 = "《$privacyText》"
        val p2 = "《$protocolText》"
        val text = requireActivity().getString(R.string.str_pl_code_verify_user_info, p1, p2)
        
        val spannableString = SpannableString(text)
        
        // Example: if the text were "Agree 《Privacy》 and 《Terms》" with privacyText "Privacy", p1
        // has length 9, so privacyStart is 6 and privacyEnd is 15.
        val privacyStart = text.indexOf(p1)
        val privacyEnd = privacyStart + p1.length
        
        val protocolStart = text.indexOf(p2)
        val protocolEnd = protocolStart + p2.length
        
        // Each span carries the link color, the fragment, the shown name and the configured URL,
        // so its click can open the matching page.
        val privacySpan = PrivacyClickableSpan(urlColor, this, privacyText, privacyUrl)
        val protocolSpan = ProtocolClickableSpan(urlColor, this, protocolText, userAgreementUrl)
        
        spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(protocolSpan, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        
        bind.bottomInfo.text = spannableString
        // LinkMovementMethod is what lets the spans receive clicks; the transparent highlight
        // hides the tint otherwise drawn over a pressed link.
        bind.bottomInfo.movementMethod = LinkMovementMethod.getInstance()
        bind.bottomInfo.highlightColor = Color.TRANSPARENT
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set to its
     * intrinsic size first. A state list drawable placed here takes the TextView's drawable state,
     * so its selected image follows bottomInfo.isSelected.
     */
    private fun applySelectorDrawable(bind: HwLoginBinding, selStateDrawable: Drawable) {
        // Set bounds based on intrinsic size
        selStateDrawable.setBounds(0, 0, selStateDrawable.intrinsicWidth, selStateDrawable.intrinsicHeight)

        // Set as compound drawables for TextView
        // [left, top, right, bottom]
        bind.bottomInfo.setCompoundDrawables(selStateDrawable, null, null, null)
        
    }

    /**
     * The span keeps a reference to the fragment and swallows any exception from the click, such
     * as requireActivity failing after the fragment is detached.
     */
    private class PrivacyClickableSpan(
        color: Int,
        private val frag: HwLoginFrag,
        private val title: String,
        private val url: String?
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            try {
                frag.clickPrivacy(title, url)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same shape as PrivacyClickableSpan, but routes the click to clickProtocol.
     */
    private class ProtocolClickableSpan(
        color: Int,
        private val frag: HwLoginFrag,
        private val title: String,
        private val url: String?
    ) : ColoredClickableSpan(color) {
        override fun onClick(widget: View) {
            try {
                frag.clickProtocol(title, url)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Starts PhoneLoginWebClientActivity with the extras "url" and "title". The url is the
     * configured one if set, else taken from PhoneLoginHelper.mProtocolParams.
     */
    public fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val data = Bundle()
        // A null or blank configured URL falls back to privacyUrl(); the title extra is the shown
        // name without the 《 》.
        data.putString("url", privacyPolicyUrl?.takeIf { it.isNotBlank() } ?: PhoneLoginHelper.mProtocolParams.privacyUrl())
        data.putString("title", text)
        openWebPage(data)
    }

    /**
     * Same extras as clickPrivacy; the url comes from agreementUrl().
     */
    public fun clickProtocol(text: String, userAgreeUrl: String?) {
        val data = Bundle()
        data.putString("url", PhoneLoginHelper.mProtocolParams.agreementUrl())
        data.putString("title", text)
        openWebPage(data)
    }

    /**
     * May be called before or after the view exists; onViewCreated and performLogin read the field
     * at the moment they run.
     */
    public fun setLoginCallback(callback: PlHwLoginCallback?) {
        loginCallback = callback
    }

    private fun bindListeners() {
        // Listeners are set on the current binding only; each lambda passes the fragment and the
        // clicked view to the companion handlers.
        binding?.let {
            it.backIcon.setOnClickListener {
                onBackClick(this, it)
            }
            it.llHwLogin.setOnClickListener {
                onLoginClick(this, it)
            }
            it.bottomInfo.setOnClickListener {
                onAgreeClick(this, it)
            }
        }
    }

    /** 执行登录逻辑 */
    private fun performLogin() {
        
        // 检查协议是否勾选
        val isAgreed = binding?.bottomInfo?.isSelected != false

        // isSelected != false is also true when the binding is gone, since the chain yields null;
        // in that case login is confirmed without asking.
        if (!isAgreed) {
           // 未勾选时弹窗确认，确认后自动勾选并继续登录
           try {
               // If the dialog cannot be built or shown, for example when the fragment is
               // detached, nothing happens and login is not confirmed.
               LoginWarnDialog(requireContext()).apply {
                  // Agreeing marks the text as selected, so a later press skips the dialog, and
                  // then confirms; if the view was destroyed meanwhile, only the callback runs.
                  this.onAgree = {
                     this@HwLoginFrag.binding?.bottomInfo?.isSelected = true
                     this@HwLoginFrag.loginCallback?.onLoginConfirmed()
                  }
               }.show()
           } catch (e: Exception) {
           }
           // Returning here means that, when unchecked, onLoginConfirmed is reached only through
           // the dialog's onAgree.
           return
        }
        // The fragment performs no login itself; it only signals the callback.
        loginCallback?.onLoginConfirmed()
    }

    private fun openWebPage(data: Bundle) {
        // requireActivity throws if the fragment is detached; the span callers catch that.
        val context = requireActivity()
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(data)
        }
        context.startActivity(intent)
    }
}
