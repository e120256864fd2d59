/*
 * Base FrameLayout for web content, tied to an activity and an API version string. It offers
 * static resuming of WebView timers, cookie writing with a sync before and after the write, and a
 * "v1" version check. Subclasses decide whether the container is available and how it releases its
 * resources.
 */
package ai.dordevik.anurasdk.output.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

public abstract class WebContainer extends FrameLayout {
    public final String apiVersion;
    public Activity activity;

    public WebContainer(Activity activity, String apiVersion) {
        super(activity);
        this.activity = activity;
        this.apiVersion = apiVersion;
    }

    /**
     * Ignores a null view and swallows any error. resumeTimers() applies to all WebViews in the
     * process, not only the one passed in.
     */
    public static void resumeWebViewTimers(WebView webView) {
        try {
            if (webView != null) {
                webView.resumeTimers();
            }
        } catch(Throwable t) {
        }
    }

    /**
     * Null or empty cookies are skipped.
     */
    public void setCookie2(String url, String cookies) {
        if (TextUtils.isEmpty(cookies)) return;
        CookieSyncManager syncManager = CookieSyncManager.createInstance(activity.getApplicationContext());
        syncManager.sync();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);

        CookieSyncManager.getInstance().sync();
    }

    public boolean isVersionOne() {
        // Exact, case-sensitive match, so a null version or "V1" gives false.
        return "v1".equals(this.apiVersion);
    }

    public abstract boolean isAvailable();

    public abstract void release();
}
