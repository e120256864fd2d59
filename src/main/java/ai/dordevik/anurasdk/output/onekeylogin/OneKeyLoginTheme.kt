/*
 * Holds the one-key login look and its shared session state in a single process-wide object.
 * oneKeyLoginStyle is built with built-in defaults, partly read through ResourceUtils, the first
 * time the object is touched, so those resources must be reachable then. A caller that wants
 * custom styling sets themeStyleRef to a style resource and then calls applyTheme, which
 * overwrites style fields in place with whatever that style defines. Colors are held as hex
 * strings such as #303233 and most icons and backgrounds as resource names. smsIcon and the cancel
 * background are Drawables, which is why applyTheme reads those two with getDrawable.
 */
package ai.dordevik.anurasdk.output.onekeylogin

import ai.dordevik.anurasdk.output.login.CachedLoginState
import ai.dordevik.anurasdk.output.login.LoginState
import ai.dordevik.anurasdk.output.login.OneKeyLoginStyle
import ai.dordevik.anurasdk.output.login.PageState
import ai.dordevik.anurasdk.output.login.PlLoadingDialog
import ai.dordevik.anurasdk.output.login.ResourceUtils
import ai.dordevik.anurasdk.output.style.ThemeStyleRef
import android.content.Context
import com.callaren.phonelogin.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

object OneKeyLoginTheme {

    /**
     * The default id -1 marks that no style was chosen, and applyTheme returns at once while it
     * stays -1.
     */
    var themeStyleRef: ThemeStyleRef = ThemeStyleRef(-1)
    // 一键登录样式
    val oneKeyLoginStyle: OneKeyLoginStyle =
        OneKeyLoginStyle(
        "#303233",
        "#808080",
        "ic_one_key_login_selected",
        "ic_one_key_login_unselect",
        ResourceUtils.getString(R.string.str_pl_str_protocol),
        ResourceUtils.getString(R.string.str_pl_privacy_policy),
        "#808080",
        "#2782FF",
        "shape_one_key_login_btn_normal",
        ResourceUtils.getString(R.string.str_pl_phone_one_key_login),
        "#FFFFFF",

        ResourceUtils.getString(R.string.str_pl_code_login_title),
        "#808080",
        ResourceUtils.getDrawable(R.drawable.ic_pl_sms_login),
        ResourceUtils.getString(R.string.str_pl_verify_dialog_title),
        "#000000",
        "#000000",
        ResourceUtils.getString(R.string.str_pl_one_key_login_agree),
        "#FFFFFF",
        "shape_second_dialog_done_btn",

        ResourceUtils.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        ResourceUtils.getString(R.string.str_pl_one_key_login_cancel),
        "#999999")
    // 结果回调缓存
   var cachedLoginState: CachedLoginState? = null

    /**
     * These vars are shared by every caller with no locking. No code in this object writes to this
     * or to the fields below, so their values come only from outside.
     */
    var loginState: LoginState? = null
    var sceneId: String? = null
    /**
     * Starts false and is never changed within this object.
     */
    var initialized = false
    /**
     * Starts null, so readers must handle its absence until outside code assigns a helper.
     */
    var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null

    var pageState: PageState? = null

    /** The one-key login of this start: its loading dialog, whether its page showed, its token. */
    var loadingDialog: PlLoadingDialog? = null
    var loginSucceeded = false
    var token: String? = null

    /**
     * 从主题中加载资源
     */
    fun applyTheme(context: Context) {
        // Without a chosen style there is nothing to read, so every field of oneKeyLoginStyle
        // keeps its default or whatever an earlier applyTheme set.
        if (themeStyleRef.styleRes == -1) {
            return
        }
        // also hands the TypedArray back, so recycle runs after all reads, and the safe calls skip
        // everything when the theme is null. Each getString or getDrawable gives null for an
        // attribute the style omits, and let then leaves that field alone. Example: a style
        // defining only the phone number color as #FF0000 sets phoneNumberColor and leaves the
        // other 22 themed fields unchanged. Because fields are only overwritten, a second style
        // keeps the first style's values for attributes it omits.
        context.theme?.obtainStyledAttributes(
            themeStyleRef.styleRes,
            R.styleable.pl_oneKey_login_attr
        )?.also {
            // 手机号码字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.let { phoneColor ->
                oneKeyLoginStyle.phoneNumberColor = phoneColor
            }
            // 一键登录授权协议字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.let { authColor ->
                oneKeyLoginStyle.phoneAuthColor = authColor
            }
            // 协议按钮选中图标
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)?.let { protocolIconYes ->
                oneKeyLoginStyle.protocolSelectedIcon = protocolIconYes
            }
            // 协议按钮未选中图标
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)?.let { protocolIconNo ->
                oneKeyLoginStyle.protocolUnselectIcon = protocolIconNo
            }
            // 服务协议名称
            it.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.let { userProtocolName ->
                oneKeyLoginStyle.userProtocolName = userProtocolName
            }
            // 隐私协议
            it.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.let { privacyPolicyName ->
                oneKeyLoginStyle.privacyProtocolName = privacyPolicyName
            }
            // 服务协议内容字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)?.let { protocolColor ->
                oneKeyLoginStyle.protocolContentColor = protocolColor
            }
            // 协议字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.let { policyColor ->
                oneKeyLoginStyle.protocolColor = policyColor
            }
            // 一键登录按钮背景
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)?.let { loginBtnFilePath ->
                oneKeyLoginStyle.loginBtnBackground = loginBtnFilePath
            }
            // 一键登录文字
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.let { loginBtnText ->
                oneKeyLoginStyle.loginBtnText = loginBtnText
            }
            // 一键登录字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)?.let { loginBtnTextColor ->
                oneKeyLoginStyle.loginBtnTextColor = loginBtnTextColor
            }
            // 跳转其他登录方式文字
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)?.let { switchAccountText ->
                oneKeyLoginStyle.smsLoginText = switchAccountText
            }
            // 跳转其他登录方式字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)?.let { switchAccountTextColor ->
                oneKeyLoginStyle.smsLoginTextColor = switchAccountTextColor
            }
            // 验证码图标
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)?.let { smsIcon ->
                oneKeyLoginStyle.smsIcon = smsIcon
            }
            // 二次弹框标题
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)?.let { secondDialogTitleText ->
                oneKeyLoginStyle.secondDialogTitleText = secondDialogTitleText
            }
            // 二次弹框标题字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)?.let { secondDialogTitleColor ->
                oneKeyLoginStyle.secondDialogTitleColor = secondDialogTitleColor
            }
            // 二次弹框服务协议字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)?.let { secondDialogContentColor ->
                oneKeyLoginStyle.secondDialogContentColor = secondDialogContentColor
            }
            // 二次弹框确认按钮文字
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)?.let { secondDialogBtnDoneText ->
                oneKeyLoginStyle.secondDialogBtnDoneText = secondDialogBtnDoneText
            }
            // 二次弹框确认按钮文字颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)?.let { secondDialogBtnDoneTextColor ->
                oneKeyLoginStyle.secondDialogBtnDoneTextColor = secondDialogBtnDoneTextColor
            }
            // 二次弹框确认按钮背景
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)?.let { secondDialogBtnDoneBackground ->
                oneKeyLoginStyle.secondDialogBtnDoneBackground = secondDialogBtnDoneBackground
            }
            // 二次弹框取消按钮背景
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)?.let { secondDialogBtnCancelBackground ->
                oneKeyLoginStyle.secondDialogBtnCancelBackground = secondDialogBtnCancelBackground
            }
            // 二次弹框取消按钮文字
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)?.let { secondDialogBtnCancelText ->
                oneKeyLoginStyle.secondDialogBtnCancelText = secondDialogBtnCancelText
            }
            // 二次弹框取消按钮字体颜色
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)?.let { secondDialogBtnCancelTextColor ->
                oneKeyLoginStyle.secondDialogBtnCancelTextColor = secondDialogBtnCancelTextColor
            }
        }?.recycle()
    }

}
