package com.callaren.phonelogin.data

/**
 * The number-auth SDK's key and whether the login calls go to the sandbox.
 */
public class PlKeyParams(private val authSdkInfo: String, private val sandbox: Boolean) {
    public fun authSdkInfo(): String = authSdkInfo

    public fun isSandbox(): Boolean = sandbox
}
