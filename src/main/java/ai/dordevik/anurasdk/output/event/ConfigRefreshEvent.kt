/*
 * Event with an enabled flag and an optional Configuration, which only the two-argument
 * constructor sets.
 */
package ai.dordevik.anurasdk.output.event

import android.content.res.Configuration

/**
 * 硬件配置改变
 */
class ConfigRefreshEvent (val enabled:Boolean) {

    var configuration: Configuration? = null

    constructor(enabled: Boolean, newConfig: Configuration):this(enabled) {
        configuration = newConfig
    }

}
