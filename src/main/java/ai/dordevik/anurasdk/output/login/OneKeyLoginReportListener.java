/*
 * On click, reports onPageShown for one_key_login to the PhoneLoginHelper callback when one is
 * registered; otherwise the click does nothing.
 */
package ai.dordevik.anurasdk.output.login;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyLoginReportListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onPageShown("one_key_login");
        }
    }
}
