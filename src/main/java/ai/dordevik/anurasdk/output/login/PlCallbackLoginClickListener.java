/*
 * On click, calls onAliPayLogin("one_key_login") on the global PlCallback of PhoneLoginHelper, and
 * does nothing when no callback is set.
 */
package ai.dordevik.anurasdk.output.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class PlCallbackLoginClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
        if (phoneLoginHelper.getPlCallback() != null) {
            phoneLoginHelper.getPlCallback().onAliPayLogin("one_key_login");
        }
    }
}
