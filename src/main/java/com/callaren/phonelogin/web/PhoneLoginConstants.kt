package com.callaren.phonelogin.web

/**
 * The extras PhoneLoginWebClientActivity is started with.
 */
internal object PhoneLoginConstants {
    const val PL_URL = "url"
}
