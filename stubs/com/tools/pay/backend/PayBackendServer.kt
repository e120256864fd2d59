// Stand-in for the pay backend (and the push backend's notice API and the IP-strategy service),
// which can't be had: an HTTP server on 127.0.0.1 that keeps users (by device token), skus,
// orders and subscription records in memory. A Huawei or Honor account signs in with a code that
// the account kit stand-in issued; the phone login backend stand-in binds verified numbers. It answers unpaid: no order it makes is ever paid
// and no user becomes VIP, unless a test's own call (markPaid, setVip, addVipAccount) says so.
// Every pay request must carry the signature of CommonParamsInterceptor.
package com.tools.pay.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.huawei.hms.support.account.service.AccountAuthService
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tools.pay.DeviceUtils
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class PayBackendServer : AutoCloseable {
    class Order(val orderId: String, val sku: Sku, val deviceToken: String, var paid: Boolean = false)

    private class Account(val user: User, var loggedIn: Boolean = false, var renewal: Int = 0)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val accounts = mutableMapOf<String, Account>()
    private val skus = CopyOnWriteArrayList<Pair<String?, Sku>>()
    private val records = mutableMapOf<String, MutableList<SubscribeRecord>>()
    private val vipAccounts = mutableMapOf<String, String>()
    val orders = CopyOnWriteArrayList<Order>()

    /** Query parameters of the last signed request. */
    @Volatile
    var lastQuery: Map<String, String> = emptyMap()
        private set

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val answer = synchronized(this) { runCatching { handle(exchange) }.getOrElse { fail(500, "H5000 ${it.message}") } }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    fun addSku(page: String?, sku: Sku) {
        skus += page to sku
    }

    fun addRecord(deviceToken: String, record: SubscribeRecord) = synchronized(this) {
        records.getOrPut(deviceToken) { mutableListOf() } += record
    }

    fun record(deviceToken: String, payOrderId: String) = synchronized(this) {
        records[deviceToken]?.first { it.payOrderId == payOrderId }
    }

    fun addVipAccount(name: String, pwd: String) = synchronized(this) { vipAccounts[name] = pwd }

    fun setVip(deviceToken: String, vip: Boolean) = synchronized(this) { accounts[deviceToken]?.user?.isVip = vip }

    fun markPaid(orderId: String) = synchronized(this) { orders.first { it.orderId == orderId }.paid = true }

    fun user(deviceToken: String): User? = synchronized(this) { accounts[deviceToken]?.user }

    /** Binds a phone number that the login backend verified to the device's account and logs it in. */
    fun bindPhone(deviceToken: String, phone: String): User? = synchronized(this) {
        accounts[deviceToken]?.also { it.user.phoneNum = phone; it.loggedIn = true }?.user
    }

    private fun handle(exchange: HttpExchange): String {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = if (body.startsWith("{")) gson.fromJson(body, JsonObject::class.java) else JsonObject()
        if (path.startsWith("/api/notice/")) return notice(path, query)
        val tk = query["tk"] ?: ""
        val vc = DeviceUtils.md5(tk + query["pkg"] + query["vn"] + query["lang"] + query["ts"] + SIGN_SALT)
        if (tk.isEmpty() || query["vc"] != vc) return fail(401, "H1002")
        lastQuery = query
        val account = accounts[tk]
        return when {
            // Any signed request with the Register header gets an account for its device token,
            // with no password or other credential checked.
            path == "/api/v2/user/login" && exchange.requestHeaders.getFirst("Register") == "true" -> {
                val created = account == null
                val registered = account ?: Account(User(id = "u${accounts.size + 1}")).also { accounts[tk] = it }
                registered.loggedIn = true
                ok(registered.user.copy(isNewUser = created))
            }
            // The IP-strategy answer is fixed: isBlack is false for every caller, whatever its
            // address, so no area is ever blocked here.
            path == "/api/v1/client/strategy/ip/belong/black/area" -> ok(mapOf("isBlack" to false))
            path == "/api/v1/sku/skuAll" -> ok(skus.filter { query["page"] == null || it.first == query["page"] }.map { it.second })
            // The package config is fixed too: agreeButton and payTab are always false, whatever
            // package, version or language the query names.
            path == "/api/v1/pkg/config" -> ok(mapOf("agreeButton" to false, "payTab" to false))
            account != null && (path == "/api/v1/user/huawei/login" || path == "/api/v1/user/honor/login") -> {
                val openId = AccountAuthService.openIdOf(json.get("code")?.asString)
                if (openId == null) fail(400, "H2002") else ok(openId).also { account.user.openId = openId; account.loggedIn = true }
            }
            account == null || !account.loggedIn -> fail(401, "H1001")
            path == "/api/v1/user/info" -> ok(account.user)
            path == "/api/v1/user/logout" -> ok(null).also { account.loggedIn = false }
            path == "/api/v1/user/cancel" -> ok(null).also { accounts.remove(tk); records.remove(tk) }
            path == "/api/v1/user/subscribe/info" -> ok(mapOf("renewalStatus" to account.renewal, "payChannel" to query["payChannel"]))
            path == "/api/v1/user/subscribe/record" -> {
                val channels = query["payChannels"].orEmpty().split(",").mapNotNull { it.toIntOrNull() }
                ok(records[tk].orEmpty().filter { channels.isEmpty() || it.channel in channels })
            }
            path == "/api/v1/sku/payment/refund" -> {
                val record = records[tk]?.firstOrNull { it.payOrderId == json.get("payOrderId")?.asString }
                if (record == null || record.vipExpireStatus != 1 || record.refundOrderStatus != 3) fail(400, "H4001")
                else ok(null).also { record.refundOrderStatus = 0 }
            }
            // The Alipay auth info is a fixed string holding only the device token as target_id,
            // with no sign field.
            path == "/api/v1/user/ali/auth/param" -> ok(mapOf("authInfo" to "apiname=com.alipay.account.auth&target_id=$tk"))
            path == "/api/v1/vip/audit" -> {
                val name = json.get("name")?.asString
                if (name == null || vipAccounts[name] != json.get("pwd")?.asString) fail(400, "H2001")
                else ok(null).also { account.user.isVip = true }
            }
            // Huawei and Honor purchase verification always fails with H5001, whatever is sent, so
            // no purchase from those stores is ever confirmed here.
            path == "/api/v1/payment/huawei/verify" || path == "/api/v1/payment/honor/verify" -> fail(400, "H5001")
            path == "/api/v1/sku/payment/pay" || path == "/api/v1/payment/dou/gong/pay" || path == "/api/v1/payment/easy/pay/h5" -> {
                val sku = skus.map { it.second }.firstOrNull { it.id == json.get("skuId")?.asString } ?: return fail(404, "H3002")
                val order = Order("o${orders.size + 1}", sku, tk).also { orders += it }
                when (path) {
                    "/api/v1/payment/dou/gong/pay" -> ok(mapOf("qrCode" to "$url/qr/${order.orderId}"))
                    "/api/v1/payment/easy/pay/h5" -> ok(mapOf("h5PayUrl" to "$url/h5pay?orderId=${order.orderId}"))
                    else -> ok(mapOf(
                        "orderId" to order.orderId,
                        "orderInfo" to "app_id=stand-in&out_trade_no=${order.orderId}&total_amount=${sku.showPrice}",
                        "appId" to "stand-in", "partnerId" to "stand-in", "prepayId" to order.orderId,
                        "nonceStr" to order.orderId, "timeStamp" to "${System.currentTimeMillis() / 1000}",
                        "packageValue" to "Sign=WXPay", "sign" to DeviceUtils.md5(order.orderId + SIGN_SALT)
                    ))
                }
            }
            path.startsWith("/api/v1/sku/payment/") -> {
                val order = orders.firstOrNull { it.orderId == path.substringAfterLast("/") && it.deviceToken == tk }
                if (order == null) fail(404, "H3001")
                else ok(mapOf("skuPayOrderId" to order.orderId, "status" to if (order.paid) 1 else 0))
            }
            else -> fail(404, "H0404")
        }
    }

    /** The push backend's notices: binding a device token; no notices are ever sent. */
    private fun notice(path: String, query: Map<String, String>): String = gson.toJson(
        when (path) {
            "/api/notice/count" -> mapOf("ret" to 200, "result" to mapOf("unread" to 0))
            "/api/notice/list" -> mapOf("ret" to 200, "serverTime" to System.currentTimeMillis(), "result" to mapOf("data" to emptyList<Any>()))
            "/api/notice/umeng/bind", "/api/notice/read" -> mapOf("ret" to if (query["tk"].isNullOrEmpty()) 400 else 200)
            else -> mapOf("ret" to 404)
        }
    )

    private fun ok(result: Any?) = gson.toJson(mapOf("message" to mapOf("code" to 200, "messageInfo" to "ok"), "result" to result))

    private fun fail(code: Int, info: String) = gson.toJson(mapOf("message" to mapOf("code" to code, "messageInfo" to info)))

    companion object {
        /** CommonParamsInterceptor's salt for the vc signature. */
        const val SIGN_SALT = "YOUR_SIGN_SALT"
    }
}
