/*
 * Turns click events from the auth page's controls into actions: the string code selects the
 * branch, and the JSON payload, if any, carries details such as a protocol name and url or the
 * checkbox state. Branches quit the login page or open a protocol page through the shared
 * CachedLoginState, or store the privacy checkbox state in PhoneLoginHelper; most also write a log
 * line tagged DialogBottomConfig.
 */
package ai.dordevik.anurasdk.output.login;

import android.content.Context;
import android.text.TextUtils;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthPageClickListener
implements AuthUIControlClickListener {
    /**
     * Supplies authHelper for quitting the login page and openProtocolPage for protocol links.
     */
    public final CachedLoginState host;

    public AuthPageClickListener(CachedLoginState cachedLoginState) {
        this.host = cachedLoginState;
    }

    @Override
    public final void onClick(String code, Context context, String jsonString) {
        // An empty payload leaves jsonObject null. Malformed JSON yields an empty object, from
        // which optString and optBoolean return "" and false. Case 700003 and the default branch
        // handle null; the other branches that read jsonObject need a payload.
        JSONObject jsonObject;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new JSONObject(jsonString);
            } else {
                jsonObject = null;
            }
        }
        catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        // A String switch calls code.hashCode(), so a null code throws NullPointerException before
        // any branch runs.
        switch (code) {
            default: {
                LoginLogger.log("DialogBottomConfig", "code " + code + "jsonObj = " + jsonObject);
                return;
            }
            // 700011 and 700010 act alike, quitting the login page; only their log text differs.
            case "700011": {
                LoginLogger.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                this.host.authHelper.quitLoginPage();
                return;
            }
            case "700010": {
                LoginLogger.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                this.host.authHelper.quitLoginPage();
                return;
            }
            // 700009 and 700004 act alike; optString gives an empty string for a missing key, and
            // openProtocolPage takes url before name.
            case "700009": {
                String name = jsonObject.optString("name");
                String url = jsonObject.optString("url");
                LoginLogger.log("DialogBottomConfig", "二次弹窗点击协议，name: " + name + ", url: " + url);
                this.host.openProtocolPage(url, name);
                return;
            }
            case "700004": {
                String name = jsonObject.optString("name");
                String url = jsonObject.optString("url");
                LoginLogger.log("DialogBottomConfig", "点击协议，name: " + name + ", url: " + url);
                this.host.openProtocolPage(url, name);
                return;
            }
            case "700003": {
                // Example: payload {"isChecked":true} stores true; no payload, or one without the
                // key, stores false.
                boolean checked = jsonObject != null ? jsonObject.optBoolean("isChecked") : false;
                PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(checked);
                LoginLogger.log("DialogBottomConfig", "checkbox状态变为" + checked);
                return;
            }
            case "700002": {
                jsonObject.optBoolean("isChecked");
                return;
            }
            case "700001": {
                LoginLogger.log("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                return;
            }
            // This is the only case that leaves the switch without returning, so only 700000
            // reaches the log and quitLoginPage below.
            case "700000": 
        }
        LoginLogger.log("DialogBottomConfig", "点击了授权页默认返回按钮");
        this.host.authHelper.quitLoginPage();
    }
}
