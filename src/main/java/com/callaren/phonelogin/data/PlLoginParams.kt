package com.callaren.phonelogin.data

/**
 * The app's identity for the login calls: the package (sent as pkg) and the device token (sent as
 * tk), with the version, channel and source.
 */
public class PlLoginParams(
    private val pkg: String,
    public val versionCode: Int,
    public val versionName: String,
    private val channel: String,
    private val token: String,
    private val source: String
) {
    public fun appId(): String = pkg

    public fun appKey(): String = token

    public fun channel(): String = channel

    public fun source(): String = source
}
