/*
 * Exercises the pay SDK against a local PayBackendServer, whose address reaches the app through
 * the pay.baseUrl property. Before each test the user is cleared, initSdks runs, and the test
 * waits for a user in PaySdk.userFlow. After each test the property is cleared and the server
 * closed. The tests cover queries, failing payments on each channel, refunds from the subscription
 * records, login state in UserSettings, VIP account recovery, request signing and store prices.
 * Effects are checked against the orders, records and queries the server recorded.
 */
package com.tools.pay

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.tools.pay.backend.PayBackendServer
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.huaweiShowPrice
import com.tools.pay.platform.huaweiSubPrice
import com.tools.pay.platform.huaweiTrialPrice
import com.tools.pay.ui.VipAccountDialog
import com.tools.pay.utils.PayTool
import okhttp3.OkHttpClient
import com.tools.pay.platform.LoginRequest
import com.tools.pay.ui.SubRecordActivity
import `fun`.game4play.health.android.App
import `fun`.game4play.health.android.ui.GlobalLoadingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    private val server = PayBackendServer()
    private val app = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper (advancing its clock by step) until block gives a value. */
    private fun <T> await(stepMillis: Long = 0, block: () -> T?): T {
        repeat(1500) {
            // With a 500 ms step, 1500 rounds move the looper's clock up to 750 s, so delayed work
            // and polling in the SDK can run out. A step of 0 runs only what is already due.
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            block()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    @Before
    fun startApp() {
        System.setProperty("pay.baseUrl", server.url)
        AccountManager.userFlow.value = null
        app.initSdks()
        await { PaySdk.userFlow.value }
    }

    @After
    fun stop() {
        System.clearProperty("pay.baseUrl")
        server.close()
    }

    @Test
    fun initRegistersTheDeviceAndQueriesSkusAndUser() {
        // SKUs are added per page after init. querySkus with a page name returns only that page's
        // SKUs, and without one returns both.
        server.addSku("page1", Sku(id = "month", payChannel = 1, days = 30, showPrice = 1800))
        server.addSku("page2", Sku(id = "year", payChannel = 1, days = 365, showPrice = 9800))
        val user = PaySdk.userFlow.value!!
        assertTrue(PaySdk.isLogin())
        assertTrue(UserSettings.isNewUser)
        assertFalse(user.isVip)
        assertEquals(user.id, UserSettings.userId)
        assertEquals(listOf("month"), runBlocking { PaySdk.querySkus("page1") }!!.map { it.id })
        assertEquals(2, runBlocking { PaySdk.querySkus() }!!.size)
        assertEquals(user.id, runBlocking { PaySdk.queryUser() }!!.id)
        assertFalse(runBlocking { PaySdk.isOnSubscribe() })
        // the IP-strategy call goes to the host its setting names
        PaySdk.payConfig.strategyUrl = server.url
        assertEquals(false, runBlocking { PayTool.checkIpSync(force = true) })
    }

    @Test
    fun payThroughEachChannelEndsUnpaid() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val codes = mutableMapOf<Int, Int>()
        // Each channel is paid once. The failed callback checks that it gets the same SKU and the
        // message failMessage gives for its code, then records the code by channel for the checks
        // after the loop.
        for (channel in listOf(0, 1, 3, 5, 7, 10, 12)) {
            val sku = Sku(id = "sku$channel", payChannel = channel, days = 30, showPrice = 1800)
            server.addSku(null, sku)
            PaySdk.pay(activity, sku, success = { error("paid through $channel") }, failed = { failed, code, msg ->
                assertEquals(sku, failed)
                assertEquals(PaySdk.failMessage(code), msg)
                codes[channel] = code
            })
            if (channel == 0) {
                // the loading page covers the app until the payment ends
                val loading = shadowOf(app).nextStartedActivity
                // The recorded intent is built into a real page, so it can be checked as finishing
                // once the failure arrives.
                val page = Robolectric.buildActivity(GlobalLoadingActivity::class.java, loading).setup().get()
                await(500) { codes[channel] }
                assertTrue(page.isFinishing)
            }
            if (channel == 10 || channel == 12) {
                // the payment opens Alipay; the page pauses, comes back, and the user is polled
                val alipay = await { shadowOf(app).nextStartedActivity?.takeIf { it.data?.scheme == "alipays" } }
                assertEquals(Intent.ACTION_VIEW, alipay.action)
                controller.pause().resume()
            }
            await(500) { codes[channel] }
        }
        // Alipay's SDK answers with its own result status (not 9000, paid)
        assertTrue(codes.remove(1)!! in 4000..8999)
        // Once channel 1's code is taken out, the remaining six codes must match exactly.
        assertEquals(mapOf(0 to -4, 3 to -99, 5 to -5, 7 to -5, 10 to -1, 12 to -1), codes)
        // No order on the server is paid and the user stays without VIP, so no channel charged
        // anything.
        assertTrue(server.orders.none { it.paid })
        assertFalse(runBlocking { PaySdk.queryUser() }!!.isVip)
    }

    @Test
    fun refundRequestFromTheSubscriptionRecords() {
        val tk = AccountManager.deviceToken
        server.addRecord(tk, SubscribeRecord(title = "month", channel = 1, payOrderId = "o-month", vipExpireStatus = 1, refundOrderStatus = 3))
        server.addRecord(tk, SubscribeRecord(title = "store", channel = 5, payOrderId = "o-store", vipExpireStatus = 1, refundOrderStatus = 3))
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only channel 1 is asked for, so the list must settle at one row, the o-month record,
        // even though channel 5 also has a record.
        PaySdk.openSubscribeInfoPage(main, intArrayOf(1))
        val page = Robolectric.buildActivity(SubRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        fun refundButton(label: String) = await {
            list.getChildAt(0)?.findViewById<TextView>(R.id.refund)?.takeIf { it.text == label && list.childCount == 1 }
        }
        refundButton("申请退款").performClick()
        val prompt = ShadowDialog.getLatestDialog() as PromptDialog
        assertEquals(app.getString(R.string.pay_sdk_refund_prompt), prompt.findViewById<TextView>(R.id.prompt_message).text)
        prompt.findViewById<TextView>(R.id.prompt_positive).performClick()
        // The answer is a new PromptDialog, told apart from the prompt by identity. On the server,
        // the o-month record's refundOrderStatus has gone from 3 to 0.
        val answer = await { (ShadowDialog.getLatestDialog() as PromptDialog).takeIf { it != prompt } }
        assertEquals(app.getString(R.string.pay_sdk_refund_success), answer.findViewById<TextView>(R.id.prompt_message).text)
        assertEquals(0, server.record(tk, "o-month")!!.refundOrderStatus)
        answer.findViewById<TextView>(R.id.prompt_negative).performClick()
        // dismissing the answer reloads the records: the refund is under way
        assertFalse(refundButton("退款中").isEnabled)
    }

    @Test
    fun loginLogoutAndUnregisterStateInUserSettings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Login through channel 5 fails at once here. The listener sees onStart, then onError with
        // source -5 and the store-not-available text, and never onSuccess.
        PaySdk.login(LoginRequest(activity), 5, object : LoginListener {
            override fun onStart() { events += "start" }
            override fun onError(source: Int, messageInfo: String, message: String) { events += "$source $message" }
            override fun onSuccess(user: com.tools.pay.entity.User?) { events += "success" }
        })
        assertEquals(listOf("start", "-5 " + app.getString(R.string.pay_sdk_store_not_available)), events)

        // The failed store login leaves the device login from start-up in place.
        assertTrue(UserSettings.isLogin())
        assertTrue(runBlocking { PaySdk.logout() })
        assertFalse(UserSettings.isLogin())
        assertNull(PaySdk.userFlow.value)

        // the next start registers the same device again
        app.initSdks()
        // Initialising again registers the same device: the user is no longer new, and
        // UserSettings holds its id.
        val user = await { PaySdk.userFlow.value }
        assertTrue(UserSettings.isLogin())
        assertFalse(UserSettings.isNewUser)
        assertEquals(user.id, UserSettings.userId)

        // unregister removes this device token's user from the server, and clearAll then wipes the
        // stored user id.
        assertTrue(runBlocking { PaySdk.unregister() })
        assertFalse(UserSettings.isLogin())
        assertNull(server.user(AccountManager.deviceToken))
        PaySdk.clearAll()
        assertNull(UserSettings.userId)
    }

    @Test
    fun vipAccountRecoveryNeedsTheAccountsPassword() {
        server.addVipAccount("vip", "secret")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        val dialog = VipAccountDialog(activity) { results += it }
        dialog.show()
        dialog.findViewById<EditText>(R.id.vip_name).setText("vip")
        for (pwd in listOf("guess", "secret")) {
            dialog.findViewById<EditText>(R.id.vip_pwd).setText(pwd)
            dialog.findViewById<TextView>(R.id.ok).performClick()
            // Each click waits for its own result: index 0 for the wrong password and 1 for the
            // right one.
            await { results.getOrNull(if (pwd == "guess") 0 else 1) }
        }
        assertEquals(listOf(false, true), results)
        assertTrue(PaySdk.userFlow.value!!.isVip)
    }

    @Test
    fun requestsAreSignedAndTheServersErrorCodeFailsTheResponse() {
        val query = server.lastQuery
        // vc is the MD5 of tk, pkg, vn, lang and ts concatenated in that order, followed by the
        // fixed salt string. All values are taken from the last query the server received.
        val sign = query["tk"] + query["pkg"] + query["vn"] + query["lang"] + query["ts"] + "YOUR_SIGN_SALT"
        assertEquals(DeviceUtils.md5(sign), query["vc"])
        assertEquals(AccountManager.deviceToken, query["tk"])

        // A TypeToken keeps the generic User argument, so Gson builds result as a User.
        val type = object : TypeToken<BaseResponse<User>>() {}.type
        fun get(client: OkHttpClient): BaseResponse<User> = GsonProvider.gson.fromJson(
            client.newCall(okhttp3.Request.Builder().url("${server.url}/api/v1/user/info").build()).execute().body!!.string(), type
        )
        val signed = get(Request.getClient())
        assertTrue(signed.isSuccess)
        assertEquals(UserSettings.userId, signed.result!!.id)
        // the same request without the common parameters is refused with the server's code
        val unsigned = get(OkHttpClient())
        assertFalse(unsigned.isSuccess)
        assertEquals("H1002", unsigned.message!!.messageInfo)
        assertNull(unsigned.result)
    }

    @Test
    fun storePricesReplaceTheSkusOwnOnceTheStoreAnswers() {
        // With no store prices, the SKU's own prices apply: show 1200, subscribe 1800, trial 1200.
        // storePrice 2500 replaces both the show and subscribe prices but not trial.
        // storeIntroPrice 100 then takes over show and trial, leaving subscribe at 2500.
        val sku = Sku(showPrice = 1200, subscribePrice = 1800)
        fun prices() = listOf(huaweiShowPrice(sku), huaweiSubPrice(sku), huaweiTrialPrice(sku))
        assertEquals(listOf(1200L, 1800L, 1200L), prices())
        sku.storePrice = 2500
        assertEquals(listOf(2500L, 2500L, 1200L), prices())
        sku.storeIntroPrice = 100
        assertEquals(listOf(100L, 2500L, 100L), prices())
    }
}
