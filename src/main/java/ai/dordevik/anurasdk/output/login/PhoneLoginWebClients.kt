package ai.dordevik.anurasdk.output.login

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Shows the page's progress bar while a page starts loading.
 */
class PhoneLoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.webHelper?.show()
    }
}

/**
 * Moves the page's progress bar with the load; at 100 it fades out.
 */
class PhoneLoginWebChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.webHelper?.setProgress(newProgress)
    }
}
