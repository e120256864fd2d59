/*
 * Manages the SDK's user account. On start-up it resolves an OAID, forces a logout on first
 * launch, registers the device with an empty POST when not logged in, falls back to querying user
 * info, and reports the result to a listener on the main thread. Each register or query result is
 * pushed into userFlow and copied into UserSettings (user id, VIP and payment-bound flags), so
 * callers can read either one. Blocking calls run on Dispatchers.IO; the other calls are enqueued
 * on Request's client and hand a suspended continuation to a callback class. deviceToken and
 * appVersionName fall back from config, to a cached value, to device or package info.
 */
package com.tools.pay

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.utils.Logger
import sdk.support.io.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.internal.EMPTY_REQUEST

internal object AccountManager {

    /**
     * Starts at null. tryEmit on a MutableStateFlow always replaces the value, so subscribers see
     * only the latest user, or null after a failed query.
     */
    val userFlow = MutableStateFlow<User?>(null)

    val scope: CoroutineScope = MainScope()

    /**
     * Inside a ComponentActivity, work is cancelled with the activity's lifecycle. For any other
     * activity, or null, a new MainScope is returned that is tied to no lifecycle.
     */
    fun scopeOf(activity: Activity?): CoroutineScope {
        if (activity is ComponentActivity) {
            return activity.lifecycleScope
        }
        return MainScope()
    }

    fun initialize(listener: InitListener?) {
        oaid = PaySdk.payConfig.oaid
        if (oaid.isNullOrEmpty()) {
            // saveOaid is passed as the callback, so oaid may be set only after initialize has
            // returned.
            DeviceInfo.fetchOaid(PaySdk.context, ::saveOaid)
        }
        // The first-open logout is awaited before isLogin() is read, so whatever it changes is
        // seen by that check.
        scope.launch {
            var user: User? = null
            if (UserSettings.firstOpen) {
                Logger.d("is first open, ensure logout")
                withContext(Dispatchers.IO) {
                    Request.logout()
                }
                UserSettings.firstOpen = false
            }
            if (!UserSettings.isLogin()) {
                Logger.d("register user")
                user = withContext(Dispatchers.IO) {
                    val url = Request.getBaseUrl2() + "/api/v2/user/login"
                    // Empty POST that asks the server to create the account if needed
                    val request = okhttp3.Request.Builder().url(url).header("Register", "true")
                        .post(EMPTY_REQUEST).build()
                    // A non-successful HTTP response becomes an empty body, which Gson parses to
                    // null. Any thrown exception also yields null. Either way user stays null, and
                    // the code falls through to queryUser.
                    val registerUser: User? = try {
                        val response = Request.getClient().newCall(request).execute()
                        val body = if (response.isSuccessful) {
                            response.body?.string() ?: ""
                        } else {
                            response.close()
                            ""
                        }
                        val result: BaseResponse<User>? =
                            GsonProvider.gson.fromJson(body, UserResponseType().type)
                        // The login flag is set only when the server reports success. The new-user
                        // flag is kept here because queryUser later copies it onto every queried
                        // user.
                        if (result != null && result.isSuccess) {
                            UserSettings.setLogin(true)
                            UserSettings.isNewUser = result.result?.isNewUser == true
                        }
                        result?.result
                    } catch (e: Exception) {
                        null
                    }
                    if (registerUser != null) {
                        userFlow.tryEmit(registerUser)
                        UserSettings.userId = registerUser.id
                        UserSettings.setVip(registerUser.isVip)
                        UserSettings.setPaymentBound(!registerUser.paymentThirdPlatformUserId.isNullOrBlank())
                    }
                    registerUser
                }
            }
            // Reached with null when already logged in or when registration failed.
            if (user == null) {
                Logger.d("query user")
                user = queryUser()
            }
            withContext(Dispatchers.Main) {
                listener?.onInitComplete(
                    UserSettings.isLogin(),
                    user
                )
            }
        }
    }

    var oaid: String? = null

    private fun saveOaid(oaid: String?) {
        this.oaid = oaid
    }

    /**
     * Clears the login flag only on a successful response. A null or failed result returns false
     * and leaves the settings as they were.
     */
    suspend fun cancelUser(): Boolean {
        val url = Request.getBaseUrl2() + "/api/v1/user/cancel"
        val result = suspendCancellableCoroutine<BaseResponse<Any>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.getClient().newCall(request).enqueue(BaseResponseCallback(continuation))
        }
        if (result != null && result.isSuccess) {
            UserSettings.setLogin(false)
            return true
        }
        return false
    }

    suspend fun logoutStatus(): Boolean {
        val result = withContext(Dispatchers.IO) {
            Request.logout()
        }
        // The user is refreshed only after a successful logout.
        if (result) {
            PaySdk.queryUser()
        }
        return result
    }

    suspend fun queryUser(): User? {
        val url = Request.getBaseUrl2() + "/api/v1/user/info"
        val user = suspendCancellableCoroutine<User?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.getClient().newCall(request).enqueue(UserQueryCallback(continuation))
        }
        if (user != null) {
            user.isNewUser = UserSettings.isNewUser
            userFlow.tryEmit(user)
            UserSettings.userId = user.id
            UserSettings.setVip(user.isVip)
            UserSettings.setPaymentBound(!user.paymentThirdPlatformUserId.isNullOrBlank())
        } else {
            userFlow.tryEmit(null)
            UserSettings.setVip(false)
        }
        return user
    }

    val deviceToken: String
        get() {
            var deviceToken = PaySdk.payConfig.deviceToken
            if (!deviceToken.isNullOrBlank()) {
                return deviceToken
            }
            deviceToken = UserSettings.cachedDeviceToken
            if (!deviceToken.isNullOrBlank()) {
                return deviceToken
            }
            // If reading the serial throws, the token becomes an MD5 of the device id plus the
            // package name.
            deviceToken = try {
                DeviceInfo.getDeviceSerial(PaySdk.context)
            } catch (e: Throwable) {
                Log.e("PaySdk", "baseLibrary getTK error $e")
                // Fallback token derived from device info and package name
                DeviceUtils.md5(DeviceInfo.getDeviceId(PaySdk.context) + PaySdk.context.packageName)
            }
            // A null token is cached as null. Because the blank check above treats it as missing,
            // it is recomputed on the next read.
            UserSettings.cachedDeviceToken = deviceToken
            return deviceToken ?: ""
        }

    suspend fun skuList(token: String?, noVali: Boolean): List<com.tools.pay.entity.Sku>? {
        // The page token is appended without URL encoding. A null token requests the unpaged list.
        val url = Request.getBaseUrl2() + "/api/v1/sku/skuAll" + (if (token != null) "?page=$token" else "")
        val skus = suspendCancellableCoroutine<List<Sku>?> { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.getClient().newCall(request).enqueue(SkuListCallback(continuation))
        }
        // A null or empty list is returned without passing through the platforms.
        if (skus.isNullOrEmpty()) {
            return skus
        }
        // Each registered platform, skipping null entries, adjusts the same list in place with the
        // noVali flag.
        PlatformRegistry.platforms.values.forEach {
            it?.configureSkus(noVali, skus)
        }
        return skus
    }

    val appVersionName: String
        get() {
            val versionName = PaySdk.payConfig.appVersionName
            if (!versionName.isNullOrBlank()) {
                return versionName
            }
            // The package version name is stored in DeviceUtils.cachedChannel. A lookup failure
            // stores an empty string, so it is not retried. When context is null, nothing is
            // stored and the current cached value, possibly null, is returned.
            if (DeviceUtils.cachedChannel == null) {
                val context = PaySdk.context
                if (context != null) {
                    try {
                        DeviceUtils.cachedChannel =
                            context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        DeviceUtils.cachedChannel = ""
                    }
                }
            }
            return DeviceUtils.cachedChannel
        }
}
