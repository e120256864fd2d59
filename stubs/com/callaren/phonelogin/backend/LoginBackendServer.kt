/*
 * Stand-in for the phone-login backend (https://login.example/, which can't be had here). It sends
 * (keeps) a six-digit code for a phone number, checks it on login, or takes a one-key token that
 * the number-auth SDK stand-in issued, and binds the number to the device's account of the pay
 * backend stand-in (the same accounts, by device token), answering with the user and a token; a
 * wrong or expired code, an unknown token or a bad number get an error. Phone numbers arrive
 * encrypted with the app's AES128 default key.
 *
 * It is an HTTPS server for login.example on 127.0.0.1, with a certificate made for it once per
 * run, behind an HTTP CONNECT proxy: the URL in the code stays as written, and the app reaches it
 * through the JVM settings in [settings] (https.proxyHost/https.proxyPort and the trust store).
 */
package com.callaren.phonelogin.backend

import ai.dordevik.anurasdk.output.crypto.AES128
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.tools.pay.backend.PayBackendServer
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

class LoginBackendServer(private val pay: PayBackendServer) : AutoCloseable {
    private class SentCode(val code: String, val sentAt: Long)

    private val gson = Gson()
    private val random = SecureRandom()
    private val codes = mutableMapOf<String, SentCode>()
    private val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** Every code sent, as (phone, code), in order: what the phones received. */
    val inbox = CopyOnWriteArrayList<Pair<String, String>>()

    /** The JVM settings that send the app's calls to login.example here. */
    val settings: Map<String, String>
        get() = mapOf(
            "https.proxyHost" to "127.0.0.1", "https.proxyPort" to "${proxy.localPort}",
            "javax.net.ssl.trustStore" to keyStore.path, "javax.net.ssl.trustStorePassword" to PASSWORD
        )

    init {
        val keys = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }.keyManagers
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        https.createContext("/") { exchange ->
            val answer = synchronized(this) { runCatching { handle(exchange) }.getOrElse { fail(500, "H5000 ${it.message}") } }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        https.start()
        thread(isDaemon = true) {
            while (true) {
                val client = runCatching { proxy.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { tunnel(client) }
            }
        }
    }

    override fun close() {
        proxy.close()
        https.stop(0)
    }

    /** Answers a CONNECT to login.example:443 and joins the connection to the HTTPS server. */
    private fun tunnel(client: Socket) = client.use {
        val input = client.getInputStream()
        var tail = 0
        while (tail != 0x0d0a0d0a) {
            val b = input.read()
            if (b < 0) return
            tail = (tail shl 8) or b
        }
        client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
        Socket(InetAddress.getLoopbackAddress(), https.address.port).use { server ->
            val up = thread(isDaemon = true) { pump(input, server) }
            pump(server.getInputStream(), client)
            up.join()
        }
    }

    private fun pump(from: InputStream, to: Socket) {
        runCatching { from.copyTo(to.getOutputStream()) }
        runCatching { to.shutdownOutput() }
    }

    /** The sent code's time is the server's own clock: a code lasts CODE_LIFETIME_MS. */
    private fun handle(exchange: HttpExchange): String {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = gson.fromJson(exchange.requestBody.readBytes().decodeToString(), JsonObject::class.java) ?: JsonObject()
        return when (exchange.requestURI.path) {
            "/api/v1/user/send/login/sms" -> {
                val phone = phoneOf(body) ?: return fail(400, "H4001")
                val code = "%06d".format(random.nextInt(1_000_000))
                codes[phone] = SentCode(code, System.currentTimeMillis())
                inbox += phone to code
                ok(null)
            }
            "/api/v1/user/login" -> {
                val phone = if (query["type"] == "7") {
                    PhoneNumberAuthHelper.numberOf(body.text("accessToken")) ?: return fail(400, "H4005")
                } else {
                    val phone = phoneOf(body) ?: return fail(400, "H4001")
                    val sent = codes[phone]
                    if (sent == null || sent.code != body.text("verifyCode")) return fail(400, "H4003")
                    if (System.currentTimeMillis() - sent.sentAt > CODE_LIFETIME_MS) return fail(400, "H4004")
                    codes.remove(phone)
                    phone
                }
                val user = pay.bindPhone(query["tk"].orEmpty(), phone) ?: return fail(401, "H1001")
                ok(mapOf("user" to user, "token" to "login-${user.id}-${random.nextInt(1_000_000)}"))
            }
            else -> fail(404, "H0404")
        }
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    /** The decrypted number when it is a mobile number (11 digits from 1), else null. */
    private fun phoneOf(body: JsonObject): String? =
        runCatching { AES128.decrypt(AES128.defaultKey(), body.text("phoneNumber")) }.getOrNull()
            ?.takeIf { it.matches(Regex("1\\d{10}")) }

    private fun ok(result: Any?) = gson.toJson(mapOf("message" to mapOf("code" to 200, "messageInfo" to "ok"), "result" to result))

    private fun fail(code: Int, info: String) = gson.toJson(mapOf("message" to mapOf("code" to code, "messageInfo" to info)))

    companion object {
        const val CODE_LIFETIME_MS = 5 * 60_000L
        private const val PASSWORD = "login-stand-in"

        /** A key pair and certificate for login.example and sandbox.login.example, made by keytool. */
        private val keyStore: File by lazy {
            val file = File.createTempFile("login-stand-in", ".p12").apply { delete(); deleteOnExit() }
            val process = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "login",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=login.example",
                "-ext", "SAN=dns:login.example,dns:sandbox.login.example", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD
            ).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            check(process.waitFor() == 0) { "keytool failed: $output" }
            file
        }
    }
}
