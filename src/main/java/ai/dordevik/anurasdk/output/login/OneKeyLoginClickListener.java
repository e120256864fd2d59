/*
 * On click, reports the start of one-key login to the PhoneLoginHelper callback, tagged
 * one_key_login, only when a callback is registered.
 */
package ai.dordevik.anurasdk.output.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onAuthStart("one_key_login");
        }
    }
}
