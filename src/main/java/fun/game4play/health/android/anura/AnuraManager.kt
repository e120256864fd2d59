/*
 * Initializes preference storage, turns off SDK logging, then starts anuraData's initialization on
 * Data.scope without waiting for it.
 */
package `fun`.game4play.health.android.anura

import ai.dordevik.anurasdk.utils.AnuLogUtil
import android.content.Context
import `fun`.game4play.health.android.data.Data
import kotlinx.coroutines.launch

object AnuraManager {

    val anuraData = AnuraData()

    fun init(context: Context) {
        PreferenceDelegate.init(context)
        AnuLogUtil.setShowLog(false)

        Data.scope.launch {
            anuraData.initialize()
        }
    }
}
