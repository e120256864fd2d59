/*
 * On click, reports onVerifySuccess for one_key_login to the PhoneLoginHelper callback if one is
 * registered, then quits the login page through the delegate's host auth helper; the page closes
 * even with no callback.
 */
package ai.dordevik.anurasdk.output.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginQuitListener implements View.OnClickListener {
    public final LoginViewDelegate page;

    public OneKeyLoginQuitListener(LoginViewDelegate page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onVerifySuccess("one_key_login");
        }
        page.host.authHelper.quitLoginPage();
    }
}
