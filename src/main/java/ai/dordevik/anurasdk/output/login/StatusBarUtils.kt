package ai.dordevik.anurasdk.output.login

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Lets a login page draw under a transparent status bar.
 */
object StatusBarUtils {
    fun transparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
