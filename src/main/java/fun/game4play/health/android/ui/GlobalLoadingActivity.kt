/*
 * Shows an empty loading screen that cannot be closed with back. On creation it records itself as
 * ActivityHolder.activity and appears without a transition. It also registers an enabled
 * BackPressCallback, which does nothing.
 */
package `fun`.game4play.health.android.ui

import ai.dordevik.anurasdk.output.measurement2.ActivityHolder
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import `fun`.game4play.health.android.R

/**
 * 展示全局 loading 的占位 Activity, 屏蔽返回键
 */
class GlobalLoadingActivity : AppCompatActivity() {
    private val backCallback: OnBackPressedCallback = BackPressCallback()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHolder.activity = this
        setContentView(R.layout.activity_global_loading)
        // Passing 0, 0 removes the enter animation, so the screen appears at once.
        overridePendingTransition(0, 0)

        // 替代 onBackPressed()
        onBackPressedDispatcher.addCallback(backCallback)
    }
}
