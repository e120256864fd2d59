package com.tools.pay

import android.content.Context
import android.content.SharedPreferences

/**
 * The pay SDK's saved state: login, VIP, the user and the device's tokens.
 */
object UserSettings {
    private val prefs: SharedPreferences
        get() = PaySdk.context.getSharedPreferences("pay_sdk_settings", Context.MODE_PRIVATE)

    /** True until the first init has logged out any session left from an earlier install. */
    var firstOpen: Boolean
        get() = prefs.getBoolean("firstOpen", true)
        set(value) = prefs.edit().putBoolean("firstOpen", value).apply()

    var userId: String?
        get() = prefs.getString("userId", null)
        set(value) = prefs.edit().putString("userId", value).apply()

    var isNewUser: Boolean
        get() = prefs.getBoolean("isNewUser", false)
        set(value) = prefs.edit().putBoolean("isNewUser", value).apply()

    var cachedDeviceToken: String?
        get() = prefs.getString("cachedDeviceToken", null)
        set(value) = prefs.edit().putString("cachedDeviceToken", value).apply()

    /** The push service's token for this device. */
    var deviceToken: String
        get() = prefs.getString("deviceToken", "") ?: ""
        set(value) = prefs.edit().putString("deviceToken", value).apply()

    var notificationSwitch: Boolean
        get() = prefs.getBoolean("notificationSwitch", true)
        set(value) = prefs.edit().putBoolean("notificationSwitch", value).apply()

    fun isLogin(): Boolean = prefs.getBoolean("login", false)

    fun setLogin(login: Boolean) = prefs.edit().putBoolean("login", login).apply()

    fun setVip(vip: Boolean) = prefs.edit().putBoolean("vip", vip).apply()

    fun setPaymentBound(bound: Boolean) = prefs.edit().putBoolean("paymentBound", bound).apply()

    /** Forgets the user; the device's tokens stay, and firstOpen stays cleared. */
    fun clear() {
        prefs.edit().remove("login").remove("vip").remove("paymentBound").remove("userId")
            .remove("isNewUser").apply()
    }
}
