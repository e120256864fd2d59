package com.callaren.phonelogin.page

import ai.dordevik.anurasdk.output.V5.O
import ai.dordevik.anurasdk.output.V5.S
import ai.dordevik.anurasdk.output.V5.e0
import ai.dordevik.anurasdk.output.V5.i0
import ai.dordevik.anurasdk.output.V5.v0
import android.graphics.Color
import android.os.Bundle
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

/**
 * Bottom-sheet style host for the phone-login navigation graph. Because it is also the
 * PlPageListener, onListener closes it through the same animated finish.
 */
class PlNoteLoginActivity : ai.dordevik.anurasdk.output.r.a(), PlPageListener, Bean {

    companion object {
        const val STATE_EXTRA = "is_show_ali_login"

        const val TYPE_EXTRA = "type_extra"
        const val STATE_EXTRA_OPEN_TYPE = "open_type"
    }

    val binding: NoteCodeBinding by lazy(NoteLoginBinder(this))

    fun initNavigation() {
        val isShowAli = intent.getBooleanExtra(STATE_EXTRA, false)
        val openType = intent.getStringExtra(STATE_EXTRA_OPEN_TYPE) ?: "dire_open"
        // Every open type other than "one_login_open" counts as a direct open and gets the dimmed
        // backdrop. That includes a missing extra, which defaults to "dire_open". Otherwise the
        // backdrop stays transparent.
        val isDireOpen = openType != "one_login_open"
        e0.c("PhoneLoginHelper", "openType:${openType}")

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
        val inflater = navHostFragment.navController.graph
        val mBundle = Bundle().apply {
            putBoolean(STATE_EXTRA, isShowAli)
        }
        // The show-ali flag reaches the graph's destinations as the default value of the
        // TYPE_EXTRA argument, packed in a Bundle under STATE_EXTRA.
        val init = NavArgument.Builder().setDefaultValue(mBundle).build()
        inflater.addArgument(TYPE_EXTRA, init)

        // Slide the content in from below once it has been laid out
        binding.contentView.post {
            // Starting exactly one content height below its resting place puts the content just
            // out of view before the 200 ms slide up.
            binding.contentView.translationY = binding.contentView.height.toFloat()
            binding.contentView.alpha = 1.0f
            binding.contentView.animate()?.translationY(0.0f)?.setDuration(200)?.start()
        }
    }

    /**
     * Slides the content down by its own height over 200 ms. FinishActivityAction is handed to the
     * animation listener rather than run straight away.
     */
    override fun finish() {
        val listener = FinishActivityAction(this)
        val slideDistance = binding.contentView.height.toFloat()

        binding.contentView.animate()
            .translationY(slideDistance)
            .setListener(i0(listener))
            .setDuration(200)
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0, 0 before super.onCreate turns off the window transition, so only the slide
        // animation is seen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        O.a(this@PlNoteLoginActivity)
        val registry = S.a
        e0.c("PhoneLoginHelper", "register:${registry.contains(this@PlNoteLoginActivity)}")

        // The contains check keeps this instance from being added to S.a twice.
        if (!registry.contains(this@PlNoteLoginActivity)) {
            registry.add(this@PlNoteLoginActivity)
        }

        setContentView(binding.rootView)
        initNavigation()
    }

    override fun onDestroy() {
        v0.e(window)
        val registry = S.a
        e0.c("PhoneLoginHelper", "unRegister:${registry.contains(this@PlNoteLoginActivity)}")

        if (registry.contains(this@PlNoteLoginActivity)) {
            registry.remove(this@PlNoteLoginActivity)
        }
        super.onDestroy()
    }

    override fun onListener() = finish()
}
