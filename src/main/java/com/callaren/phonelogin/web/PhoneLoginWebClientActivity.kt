/*
 * Hosts a WebView page whose URL comes from the launching Intent, with a title and back button in
 * the binding layout. onCreate makes the status bar transparent, sets the layout, attaches the
 * keyboard adjuster and pushes the toolbar below the status bar before building the WebView. If
 * the Intent has no URL, the WebView is never attached and the activity finishes at once.
 * onDestroy blanks, detaches and destroys the WebView, then empties and drops the
 * ProgressAnimator's update collections.
 */
package com.callaren.phonelogin.web

import ai.dordevik.anurasdk.output.login.ProgressAnimator
import ai.dordevik.anurasdk.output.login.PhoneLoginWebViewClient
import ai.dordevik.anurasdk.output.login.StatusBarUtils
import ai.dordevik.anurasdk.output.login.PhoneLoginWebChromeClient
import ai.dordevik.anurasdk.output.login.KeyboardLayoutAdjuster
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.callaren.phonelogin.PhoneLoginHelper
import app.login.ActivityBindingLambda
import app.login.PhoneLoginWebClientBinding

class PhoneLoginWebClientActivity : Activity() {

    private val binding: PhoneLoginWebClientBinding by lazy(ActivityBindingLambda(this))

    /**
     * Built from the application context rather than the activity, and only created on first
     * access.
     */
    private val webView: WebView by lazy {
        WebView(this.applicationContext)
    }

    /**
     * Read once from the Intent extra; null when the extra is missing, which makes initWebView
     * finish the activity.
     */
    private val url: String? by lazy {
        intent.getStringExtra(
            PhoneLoginConstants.PL_URL
        )
    }

    /**
     * Created in initWebView around the progress view and released in onDestroy.
     */
    internal var webHelper: ProgressAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.transparentStatusBar(this)
        // The content view must be set before applyWindowInsets and initWebView, which reach the
        // toolbar, progress, title and webContent views through the binding.
        setContentView(binding.root)
        KeyboardLayoutAdjuster(this)
        applyWindowInsets()
        initWebView()
    }


    private fun applyWindowInsets() {
        binding.toolbar?.let { topView ->
            ViewCompat.setOnApplyWindowInsetsListener(topView) { v: View?, insets: WindowInsetsCompat ->
                val layoutParams = topView.layoutParams as ViewGroup.MarginLayoutParams
                // The status bar is transparent and content draws under it, so the toolbar's top
                // margin is set to the status bar height; for example, a 63 px status bar moves
                // the toolbar 63 px down.
                layoutParams.topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                topView.layoutParams = layoutParams
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }
        }
    }


    private fun initWebView() {
        // The progress view starts hidden before the ProgressAnimator takes it over.
        binding.progress?.visibility = View.INVISIBLE
        webHelper = ProgressAnimator(binding.progress)
        binding.title?.text = intent.getStringExtra("title")
        binding.back?.setOnClickListener { v -> onBackClick(v) }
        // Without a URL, none of the WebView setup happens and the else branch closes the page.
        if (null != url) {
            webView.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            binding.webContent?.addView(webView)
            webView.settings.javaScriptEnabled = true
            // Lets page scripts call window.open without a user gesture.
            webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = true
            // Holds text at 100% so the page layout does not follow the system font scale.
            webView.settings.textZoom = 100
            // Zoom stays possible, but no on-screen zoom buttons are shown.
            webView.settings.setSupportZoom(true)
            webView.settings.builtInZoomControls = false
            webView.settings.displayZoomControls = false
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            webView.settings.domStorageEnabled = true
            webView.settings.databaseEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.savePassword = false
            webView.settings.loadsImagesAutomatically = true
            webView.settings.defaultTextEncodingName = "utf-8"
            webView.loadUrl(url!!)
            webView.webViewClient = PhoneLoginWebViewClient(this)
            webView.webChromeClient = PhoneLoginWebChromeClient(this)
            // This switch is static and applies to every WebView in the process, not only this
            // one.
            if (PhoneLoginHelper.isLogPrint) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } else {
            finish()
        }
    }


    private fun onBackClick(view: View?) {
        finish()
    }


    override fun onDestroy() {
        if (null != webView) {
            // Loads an empty page and clears history before the view is removed from its parent
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            binding.webContent?.removeAllViews()
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        webHelper?.let {
            // Emptying and nulling both collections leaves the animator holding no pending or
            // completed updates once the activity is gone.
            it.completedUpdates?.clear()
            it.completedUpdates = null
            it.pendingUpdates?.clear()
            it.pendingUpdates = null
        }
        webHelper = null
        super.onDestroy()
    }


    companion object {
        private const val DEFAULT_CODE = 0
    }
}
