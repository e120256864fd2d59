/*
 * Each time the object is invoked, it creates a new WebView bound to the given activity.
 */
package app.login

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewFactory(private val activity: PhoneLoginWebClientActivity) : () -> Any? by ({
    WebView(activity)
})
