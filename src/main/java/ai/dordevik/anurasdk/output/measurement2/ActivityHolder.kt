/*
 * Keeps a single settable, nullable GlobalLoadingActivity reference shared across the process.
 */
package ai.dordevik.anurasdk.output.measurement2

import `fun`.game4play.health.android.ui.GlobalLoadingActivity

/**
 * 持有全局加载页 activity 的引用。
 */
object ActivityHolder {
    @JvmStatic
    var activity: GlobalLoadingActivity? = null
}
