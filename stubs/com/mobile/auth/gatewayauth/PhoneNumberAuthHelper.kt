/*
 * Stand-in for the phone-number authentication SDK (com.mobile.auth.gatewayauth, not served), a
 * sign-in service that is not rebuilt here. It has the members the app calls. The device's number
 * is the SIM's (TelephonyManager.getLine1Number); with none, the environment is unavailable and
 * every call fails with CODE_NO_NUMBER. The auth page is a full-screen dialog over the caller's
 * activity: the masked number, the agreements with a checkbox, a login button and the app's own
 * registered view. Login with the agreements ticked issues a token for the number, which the
 * login backend resolves through numberOf, as a carrier gateway would. Results reach the listeners
 * later on the main thread, as a network answer would.
 */
package com.mobile.auth.gatewayauth

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import java.util.UUID

interface TokenResultListener {
    fun onTokenSuccess(ret: String)
    fun onTokenFailed(ret: String)
}

interface PreLoginResultListener {
    fun onTokenSuccess(vendor: String)
    fun onTokenFailed(vendor: String, ret: String)
}

fun interface AuthUIControlClickListener {
    fun onClick(code: String, context: Context, jsonString: String)
}

class PnsReporter {
    var loggerEnabled = false
        private set

    fun setLoggerEnable(enable: Boolean) {
        loggerEnabled = enable
    }
}

class AuthRegisterXmlConfig private constructor(val layoutId: Int, val delegate: AbstractPnsViewDelegate) {
    class Builder {
        private var layoutId = 0
        private lateinit var delegate: AbstractPnsViewDelegate

        fun setLayout(layoutId: Int, delegate: AbstractPnsViewDelegate) = apply {
            this.layoutId = layoutId
            this.delegate = delegate
        }

        fun build() = AuthRegisterXmlConfig(layoutId, delegate)
    }
}

/** What the auth page shows: the number's colour, the login button's text, the two agreements. */
class AuthUIConfig private constructor(val builder: Builder) {
    class Builder {
        var numberColor = Color.BLACK
        var logBtnText = ""
        var privacyOne: Pair<String, String>? = null
        var privacyTwo: Pair<String, String>? = null

        fun setNumberColor(color: Int) = apply { numberColor = color }
        fun setLogBtnText(text: String) = apply { logBtnText = text }
        fun setAppPrivacyOne(name: String, url: String) = apply { privacyOne = name to url }
        fun setAppPrivacyTwo(name: String, url: String) = apply { privacyTwo = name to url }
        fun build() = AuthUIConfig(this)
    }
}

class PhoneNumberAuthHelper private constructor(private val context: Context, private var listener: TokenResultListener?) {
    val reporter = PnsReporter()
    private var sdkInfo: String? = null
    private var uiConfig = AuthUIConfig.Builder().build()
    private var xmlConfig: AuthRegisterXmlConfig? = null
    private var clickListener: AuthUIControlClickListener? = null
    private var page: Dialog? = null
    private val main = Handler(Looper.getMainLooper())

    private fun success(ret: String) = listener.let { main.post { it?.onTokenSuccess(ret) } }

    private fun failure(ret: String) = listener.let { main.post { it?.onTokenFailed(ret) } }

    fun setAuthSDKInfo(info: String?) {
        sdkInfo = info
    }

    fun setAuthListener(listener: TokenResultListener?) {
        this.listener = listener
    }

    fun setUIClickListener(listener: AuthUIControlClickListener?) {
        clickListener = listener
    }

    fun setAuthUIConfig(config: AuthUIConfig) {
        uiConfig = config
    }

    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {
        xmlConfig = config
    }

    fun removeAuthRegisterXmlConfig() {
        xmlConfig = null
    }

    /** The SIM's number, or null when the device has none or the SDK has no key. */
    private fun number(): String? {
        if (sdkInfo.isNullOrEmpty()) return null
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return runCatching { telephony.line1Number }.getOrNull()?.takeLast(11)?.takeIf { it.length == 11 }
    }

    fun checkEnvAvailable(type: Int) {
        if (number() != null) success(ret(CODE_ENV_OK, "env available")) else failure(ret(CODE_NO_NUMBER, "no number on this device"))
    }

    fun accelerateLoginPage(timeout: Int, listener: PreLoginResultListener) {
        val available = number() != null
        main.post { if (available) listener.onTokenSuccess(VENDOR) else listener.onTokenFailed(VENDOR, ret(CODE_NO_NUMBER, "no number on this device")) }
    }

    /** Shows the auth page over context (an activity); the results go to the auth listener. */
    fun getLoginToken(context: Context, timeout: Int) {
        val number = number()
        if (number == null) {
            failure(ret(CODE_NO_NUMBER, "no number on this device"))
            return
        }
        val config = uiConfig.builder
        val dialog = object : Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                click("700000", "{}")
                dismiss()
                failure(ret(CODE_CANCEL, "user cancelled"))
            }
        }
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply {
            text = number.replaceRange(3, 7, "****")
            setTextColor(config.numberColor)
        })
        val agreements = listOfNotNull(config.privacyOne, config.privacyTwo)
        val checkBox = CheckBox(context).apply {
            text = agreements.joinToString("") { "《${it.first}》" }
            setOnCheckedChangeListener { _, checked -> click("700003", "{\"isChecked\":$checked}") }
        }
        root.addView(checkBox)
        agreements.forEach { (name, url) ->
            root.addView(TextView(context).apply {
                text = "《$name》"
                setOnClickListener { click("700004", "{\"name\":\"$name\",\"url\":\"$url\"}") }
            })
        }
        root.addView(Button(context).apply {
            text = config.logBtnText
            setOnClickListener {
                click("700002", "{\"isChecked\":${checkBox.isChecked}}")
                if (checkBox.isChecked) {
                    val token = UUID.randomUUID().toString()
                    synchronized(tokens) { tokens[token] = number }
                    success(ret(CODE_TOKEN, "token issued", token))
                }
            }
        })
        xmlConfig?.let {
            val view = LayoutInflater.from(context).inflate(it.layoutId, root, false)
            root.addView(view)
            it.delegate.attach(view)
        }
        dialog.setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page = dialog
        dialog.show()
        success(ret(CODE_PAGE_SHOWN, "auth page shown"))
    }

    private fun click(code: String, json: String) {
        page?.let { clickListener?.onClick(code, it.context, json) }
    }

    fun quitLoginPage() {
        page?.dismiss()
        page = null
    }

    /** The page shows no loading of its own. */
    fun hideLoginLoading() {}

    companion object {
        const val CODE_TOKEN = "600000"
        const val CODE_PAGE_SHOWN = "600001"
        const val CODE_ENV_OK = "600024"
        const val CODE_NO_NUMBER = "600008"
        const val CODE_CANCEL = "700000"
        private const val VENDOR = "stand-in"
        private val tokens = mutableMapOf<String, String>()
        private var instance: PhoneNumberAuthHelper? = null

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper =
            instance?.takeIf { it.context === context.applicationContext }?.also { it.listener = listener }
                ?: PhoneNumberAuthHelper(context.applicationContext, listener).also { instance = it }

        /** The number a token was issued for, as the carrier gateway tells the login backend. */
        @JvmStatic
        fun numberOf(token: String?): String? = synchronized(tokens) { tokens[token] }

        private fun ret(code: String, msg: String, token: String? = null) =
            com.mobile.auth.gatewayauth.model.TokenRet(code, msg, token).toJsonString()
    }
}
