/*
 * Holds session and cache settings; every field is nullable and has no default or check.
 */
package ai.dordevik.anurasdk.output.sessionconfig

data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration:Int?,
    val cacheUpdatedTime:Long?
)
