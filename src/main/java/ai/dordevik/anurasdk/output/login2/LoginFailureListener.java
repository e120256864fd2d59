package ai.dordevik.anurasdk.output.login2;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.tools.pay.LoginListener;
import com.tools.pay.huawei.HuaweiPlatform;

/**
 * The listener, account service and activity are all final and set only in the constructor, so a
 * new instance is needed for each login attempt. A failed sign-in fails the login.
 */
public final class LoginFailureListener implements OnFailureListener {
    public final LoginListener listener;
    public final AccountAuthService accountService;
    public final Activity activity;

    public LoginFailureListener(LoginListener listener, AccountAuthService accountService, Activity activity) {
        this.listener = listener;
        this.accountService = accountService;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        new HuaweiPlatform(5).fail(listener);
    }
}
