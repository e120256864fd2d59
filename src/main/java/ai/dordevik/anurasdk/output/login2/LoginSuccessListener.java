package ai.dordevik.anurasdk.output.login2;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.tools.pay.LoginListener;

/**
 * The activity and listener are both final and set only in the constructor.
 */
public final class LoginSuccessListener implements OnSuccessListener {
    public final Activity activity;
    public final LoginListener listener;

    public LoginSuccessListener(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
