/*
 * Holds process-wide account, purchase and config state, mostly fetched from PaySdk, plus helpers
 * that open policy and VIP web pages. prepare() launches three independent coroutines on the main
 * scope. One stores the package config and then posts a PkgConfigLoaded event. One feeds PaySdk's
 * user flow into UserCollector, which replaces userState. One reads the login and subscription
 * flags. Until those coroutines finish, pkgConfig is null and loggedIn and subscribed keep their
 * false defaults, so callers see "not agreed, not logged in, not subscribed". Each open* method
 * reads a URL from a string resource and fires a view intent.
 */
package `fun`.game4play.health.android.data

import ai.dordevik.anurasdk.output.measurement2.ToastHelper
import ai.dordevik.anurasdk.utils.NetworkReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tools.pay.PaySdk
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.R
import `fun`.game4play.health.android.utils.Event
import `fun`.game4play.health.android.utils.FlowBusCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object Data {
    /**
     * Stays null until the first coroutine in prepare() assigns it, and it is read only through
     * isAgreeEnabled2().
     */
    private var pkgConfig: PkgConfig? = null
    var subscribed:Boolean = false
    var loggedIn:Boolean = false
    /** The indicator configs by indicator id, from the knowledge base. */
    val settings: Map<String, Any> get() = indicatorConfigs.configMap()
    /**
     * Built on first access rather than at object init, which needs App.instance to be set by
     * then.
     */
    val indicatorConfigs: IndicatorConfigs by lazy { IndicatorConfigs(App.instance) }
    /**
     * MainScope pairs Dispatchers.Main with a SupervisorJob, so a failure in one of prepare()'s
     * launches does not cancel the other two.
     */
    val scope: CoroutineScope = MainScope()
    val pages = arrayOf("page1","page2")
    /**
     * Starts as a default User() and is overwritten by UserCollector each time PaySdk emits.
     */
    var userState : MutableStateFlow<User> = MutableStateFlow(User())

    fun isAgreeEnabled2():Boolean{
        // Comparing with true turns both a missing config and a null flag into false.
        return this.pkgConfig?.agreeButton == true
    }
    fun isVip():Boolean{
        // Reads the current snapshot, so it reflects the default User() until the collector has
        // emitted.
        return this.userState.value.isVip
    }

    fun isSubscribed(): Boolean = subscribed

    fun isLoggedIn(): Boolean = loggedIn

    /** Whether the device has a connected network, as the face-scan SDK checks it. */
    fun isOnline(): Boolean = NetworkReceiver(App.instance).isOnline()

    /**
     * Cache filled by loadSkuList, which returns this same mutable instance, so a later call
     * changes lists that callers already hold.
     */
    private val skuList : MutableList<Sku> =  mutableListOf()

    suspend fun querySkus(key: String?): List<Sku> {
        // A null result from the SDK becomes an empty list, and the skuList cache is left
        // untouched.
        return PaySdk.querySkus(key) ?: listOf()
    }

    suspend fun loadSkuList():List<Sku>{
        // Clearing first means a null SDK result leaves the cache empty rather than stale.
        skuList.clear()
        skuList.addAll(PaySdk.querySkus() ?: listOf())
        return skuList
    }

    fun openDisclaimer(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.disclaimer_url)))
            // NEW_TASK is required when the context is not an Activity, for example the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openPersonalInfo(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.personal_info_collection_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openPrivacy(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.privacy_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openUserAgreement(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.user_text_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openThirdPartySdkList(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.third_party_sdk_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openVipSubscription(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.vip_sub_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun openVipService(context: Context) {
        try {
            val intent = Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(context.resources.getString(R.string.vip_ser_url)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastHelper.showToast("没有找到可以打开的应用")
        }
    }

    fun prepare() {
        scope.launch{
            // Suspends until the SDK answers, and the event is posted only after the assignment,
            // so listeners that check isAgreeEnabled2() see the loaded value.
            pkgConfig = PaySdk.queryPkgConfig()
            // notify listeners that the package config is available
            FlowBusCore.postEvent(Event.PkgConfigLoaded::class.java.name, Event.PkgConfigLoaded, 0)
        }

        scope.launch{
            // collect keeps suspending for as long as the flow stays active, which is why it gets
            // its own launch.
            PaySdk.userFlow.collect(UserCollector())
        }

        scope.launch{
            // The flags are set in sequence, so subscribed stays false until isLogin() has
            // returned.
            loggedIn = PaySdk.isLogin()
            subscribed = PaySdk.isOnSubscribe()
        }
    }

}
