/*
 * Handles the back press on the phone-input fragment by logging it, reporting onVerifySuccess for
 * sms_login to the PhoneLoginHelper callback when one exists, and then finishing the fragment's
 * host activity.
 */
package ai.dordevik.anurasdk.output.login;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.data.PlCallback;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class PhoneInputBackCallback extends OnBackPressedCallback {
    public final PlPhoneInputFrag fragment;

    public PhoneInputBackCallback(PlPhoneInputFrag fragment) {
        // Passing true enables the callback at once, so it takes back presses as soon as it is
        // added to a dispatcher.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        LoginLogger.log("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        PlCallback callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (callback != null) {
            callback.onVerifySuccess("sms_login");
        }

        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        FragmentActivity activity = fragment.requireActivity();
        activity.finish();
    }
}
