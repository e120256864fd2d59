package com.callaren.phonelogin.data

/**
 * The pages the agreement links open: the service agreement and the privacy policy.
 */
public class PlProtocolParams(private val agreementUrl: String, private val privacyUrl: String) {
    public fun agreementUrl(): String = agreementUrl

    public fun privacyUrl(): String = privacyUrl
}
