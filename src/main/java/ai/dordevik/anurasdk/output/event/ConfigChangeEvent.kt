/*
 * Carries an enabled flag and, only when the second constructor is used, the new Configuration.
 */
package ai.dordevik.anurasdk.output.event

import android.content.res.Configuration

class ConfigChangeEvent(val enabled:Boolean) {

    var configuration: Configuration? = null

    constructor(enabled: Boolean, newConfig: Configuration):this(enabled) {
        configuration = newConfig
    }
}
