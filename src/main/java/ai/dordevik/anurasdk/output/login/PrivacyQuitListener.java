/*
 * Click handler for a custom auth-page control; each click closes the privacy page through the
 * authHelper of the shared CachedLoginState.
 */
package ai.dordevik.anurasdk.output.login;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class PrivacyQuitListener
implements CustomInterface {
    public final CachedLoginState host;

    public PrivacyQuitListener(CachedLoginState cachedLoginState) {
        this.host = cachedLoginState;
    }

    @Override
    public final void onClick(Context context) {
        this.host.authHelper.quitPrivacyPage();
    }
}
