package ai.dordevik.anurasdk.output.login2;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.tools.pay.LoginListener;
import com.tools.pay.huawei.HuaweiPlatform;

/**
 * The activity and listener are both final and set only in the constructor. The Huawei account
 * signed in: the pay server binds it, and the listener gets the user.
 */
public final class LoginSuccessListener implements OnSuccessListener<String> {
    public final Activity activity;
    public final LoginListener listener;

    public LoginSuccessListener(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String authorizationCode) {
        new HuaweiPlatform(5).bindAccount(activity, authorizationCode, listener);
    }
}
