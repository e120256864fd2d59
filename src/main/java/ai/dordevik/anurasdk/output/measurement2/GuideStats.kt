package ai.dordevik.anurasdk.output.measurement2

import `fun`.game4play.health.android.utils.MMKvUtils

/** Whether the user has gone through the guide pages, kept in MMKV. */
object GuideStats {
    private const val KEY = "GuideFinished"

    fun isGuideFinished(): Boolean = MMKvUtils.getBoolean(KEY)

    fun finishGuide() = MMKvUtils.putBoolean(KEY, true)
}
