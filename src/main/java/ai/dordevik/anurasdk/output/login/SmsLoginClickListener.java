/*
 * On click, opens PlNoteLoginActivity through its companion, passing the activity held by the
 * delegate's CachedLoginState and the number 6.
 */
package ai.dordevik.anurasdk.output.login;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

public final class SmsLoginClickListener
implements View.OnClickListener {
    public final LoginViewDelegate host;

    public SmsLoginClickListener(LoginViewDelegate loginViewDelegate) {
        this.host = loginViewDelegate;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.host.activity;
        PlNoteLoginActivity.Companion.open(activity, 6);
    }
}
