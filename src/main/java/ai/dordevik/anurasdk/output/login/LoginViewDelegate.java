/*
 * Wires up the auth page's custom layout when onViewCreated hands it over: a close button, an SMS
 * login row, and four optional login rows whose visibility follows the flags of the shared
 * CachedLoginState. The close and SMS listeners receive this delegate so they can reach that
 * state.
 */
package ai.dordevik.anurasdk.output.login;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate
extends AbstractPnsViewDelegate {
    public final CachedLoginState host;

    public LoginViewDelegate(CachedLoginState cachedLoginState) {
        this.host = cachedLoginState;
    }

    @Override
    public final void onViewCreated(View view) {
        // Every id here must exist in the layout, or findViewById returns null and the following
        // call throws NullPointerException.
        this.findViewById(R.id.ivPlClose).setOnClickListener(new OneKeyLoginQuitListener(this));
        View honorView = this.findViewById(R.id.llPlHonorLogin);
        // Hidden rows are View.GONE, so they take no layout space.
        honorView.setVisibility(this.host.honorLoginEnabled ? View.VISIBLE : View.GONE);
        // A listener is set even on a hidden row; a GONE view takes no clicks, so it fires only
        // once the row is shown.
        honorView.setOnClickListener(new OneKeyLoginClickListener());
        View huaweiView = this.findViewById(R.id.llPlHuaWeiLogin);
        huaweiView.setVisibility(this.host.huaweiLoginEnabled ? View.VISIBLE : View.GONE);
        huaweiView.setOnClickListener(new OneKeyLoginReportListener());
        this.findViewById(R.id.llPlSmsLogin).setOnClickListener(new SmsLoginClickListener(this));
        View aliPayView = this.findViewById(R.id.llPLAliPayLogin);
        aliPayView.setVisibility(this.host.aliPayLoginEnabled ? View.VISIBLE : View.GONE);
        aliPayView.setOnClickListener(new PlCallbackLoginClickListener());
        View weChatView = this.findViewById(R.id.llPlWX);
        weChatView.setVisibility(this.host.wechatLoginEnabled ? View.VISIBLE : View.GONE);
        weChatView.setOnClickListener(new WeChatLoginClickListener());
    }
}
