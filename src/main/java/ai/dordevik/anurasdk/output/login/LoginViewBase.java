/*
 * Base state for a login view: the activity, the PhoneNumberAuthHelper that drives the auth page,
 * and four public flags for optional login options. adjustForOrientation reads screen size,
 * density and rotation through DisplayUtils and the window manager.
 */
package ai.dordevik.anurasdk.output.login;

import android.app.Activity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class LoginViewBase {
    public final Activity activity;
    public final PhoneNumberAuthHelper authHelper;
    public boolean aliPayLoginEnabled;
    public boolean honorLoginEnabled;
    public boolean huaweiLoginEnabled;
    public boolean wechatLoginEnabled;

    /**
     * All four flags start false, so every optional login option stays off until a caller sets its
     * flag; the activity must not be null, since getApplicationContext is called on it.
     */
    public LoginViewBase(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this.honorLoginEnabled = false;
        this.huaweiLoginEnabled = false;
        this.aliPayLoginEnabled = false;
        this.wechatLoginEnabled = false;
        this.activity = activity;
        activity.getApplicationContext();
        this.authHelper = phoneNumberAuthHelper;
    }

    // Queries the screen metrics and orientation; the results are not used further.
    public final void adjustForOrientation(int mode) {
        int screenHeight = DisplayUtils.getScreenHeight(this.activity);
        float heightDensity = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        int screenWidth = DisplayUtils.getScreenWidth(this.activity);
        float widthDensity = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        if (mode == 3) {
            this.activity.getRequestedOrientation();
        }
    }
}
