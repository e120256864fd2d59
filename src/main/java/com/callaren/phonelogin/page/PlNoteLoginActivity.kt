/*
 * Shows the SMS login flow in a navigation host over either a dimmed backdrop or a transparent
 * one. The backdrop depends on how the page was opened. onCreate registers the instance in
 * PendingRegistry.registry, sets the layout and calls initNavigation. initNavigation reports the
 * open type, passes the STATE_EXTRA flag to the nav graph and slides the content in. finish is
 * overridden so that closing always slides the content out first and runs FinishActivityAction
 * when that animation ends. onDestroy removes the window's keyboard observer and unregisters the
 * instance.
 */
package com.callaren.phonelogin.page

import ai.dordevik.anurasdk.output.login.StatusBarUtils
import ai.dordevik.anurasdk.output.login.PendingRegistry
import ai.dordevik.anurasdk.output.login.LoginLogger
import ai.dordevik.anurasdk.output.login.KeyboardUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.PlPageListener
import app.login.FinishActivityAction
import app.login.NoteCodeBinding
import app.login.NoteLoginBinder

class PlNoteLoginActivity : AppCompatActivity(), PlPageListener, Bean {

    companion object {
        /**
         * Boolean intent extra read in initNavigation and forwarded to the nav graph; open never
         * puts it, so pages opened through open read false.
         */
        const val STATE_EXTRA = "is_show_ali_login"

        const val TYPE_EXTRA = "type_extra"
        /**
         * Intent extra holding either "one_login_open" or "dire_open"; initNavigation treats a
         * missing value as "dire_open".
         */
        const val STATE_EXTRA_OPEN_TYPE = "open_type"

        /**
         * Opens the SMS login: from the one-key page's own button (6) over that page, otherwise
         * (4, after a failed one-key login) on its own.
         */
        fun open(activity: Activity, type: Int) {
            // Every type other than 6 maps to "dire_open", so for example 4 or 0 give the dimmed,
            // standalone page.
            activity.startActivity(
                Intent(activity, PlNoteLoginActivity::class.java)
                    .putExtra(STATE_EXTRA_OPEN_TYPE, if (type == 6) "one_login_open" else "dire_open")
            )
        }
    }

    /**
     * Built on first access, which is setContentView in onCreate; finish also reads it for the
     * slide distance.
     */
    val binding: NoteCodeBinding by lazy(NoteLoginBinder(this))

    fun initNavigation() {
        val isShowAli = intent.getBooleanExtra(STATE_EXTRA, false)
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        // Only "one_login_open" counts as opened over the one-key page; that case gets a
        // transparent backdrop so the page beneath stays visible.
        val isDireOpen = openType != "one_login_open"
        LoginLogger.info("PhoneLoginHelper", "openType:${openType}")

        PhoneLoginHelper.mPlCallback?.onLoginStart(openType)
        binding.backgroundView.setBackgroundColor(
            (if (isDireOpen) {
                ContextCompat.getColor(this@PlNoteLoginActivity, R.color.color_b3000000)
            } else {
                Color.TRANSPARENT
            })
        )

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        val navGraph = navHostFragment.navController.graph
        val args = Bundle().apply {
            putBoolean(STATE_EXTRA, isShowAli)
        }
        // The default value is the whole Bundle, so a destination reading TYPE_EXTRA gets a Bundle
        // that holds the STATE_EXTRA boolean, not the boolean itself.
        val typeExtraArgument = NavArgument.Builder().setDefaultValue(args).build()
        navGraph.addArgument(TYPE_EXTRA, typeExtraArgument)

        // Slide the content in from below once it has been laid out
        binding.contentView.post {
            // The height is only known after layout, hence the post; a 900 px tall panel starts
            // 900 px down and moves to 0 over 200 ms.
            binding.contentView.translationY = binding.contentView.height.toFloat()
            binding.contentView.alpha = 1.0f
            binding.contentView.animate()?.translationY(0.0f)?.setDuration(200)?.start()
        }
    }

    /**
     * super.finish is not called here, so the activity stays open until the slide ends and
     * FinishActivityAction runs.
     */
    override fun finish() {
        val listener = FinishActivityAction(this)
        val slideDistance = binding.contentView.height.toFloat()

        binding.contentView.animate()
            .translationY(slideDistance)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = listener()
            })
            .setDuration(200)
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disabling the window transition before super.onCreate leaves the content slide as the
        // only visible entry animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        StatusBarUtils.transparentStatusBar(this@PlNoteLoginActivity)
        val registry = PendingRegistry.registry
        LoginLogger.info("PhoneLoginHelper", "register:${registry.contains(this@PlNoteLoginActivity)}")

        // The contains check keeps this instance from being added to PendingRegistry.registry
        // twice.
        if (!registry.contains(this@PlNoteLoginActivity)) {
            registry.add(this@PlNoteLoginActivity)
        }

        setContentView(binding.rootView)
        initNavigation()
    }

    override fun onDestroy() {
        KeyboardUtils.removeKeyboardObserver(window)
        val registry = PendingRegistry.registry
        LoginLogger.info("PhoneLoginHelper", "unRegister:${registry.contains(this@PlNoteLoginActivity)}")

        if (registry.contains(this@PlNoteLoginActivity)) {
            // Removing only a registered instance mirrors the contains guard in onCreate.
            registry.remove(this@PlNoteLoginActivity)
        }
        super.onDestroy()
    }

    /**
     * Page-listener callbacks go through the animated finish, not straight to super.finish.
     */
    override fun onListener() = finish()

    /** Closes the page without the slide, once the slide has run. */
    internal fun finishWithoutSlide() = super.finish()
}
