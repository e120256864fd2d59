/*
 * Stand-in for the app's own API server (the `fun.game4play.health.android.net` service), which
 * can't be had here. It runs on 127.0.0.1 and keeps users, reports, user info and feedback in
 * memory. A report made from an uploaded video stands in for the server's analysis: its values
 * are computed from the uploaded bytes and its summary counts them by the app's indicator rules. The config offers no free trial unless a test calls
 * [AppApiServer.setFreeTrialQuota]. The app reaches it through the `app.api.baseUrl` property.
 */
package standin

import ai.dordevik.anurasdk.output.measurement2.IndicatorHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import `fun`.game4play.health.android.anura.viewmodel.ResultsViewModel
import `fun`.game4play.health.android.data.Data
import `fun`.game4play.health.android.entity.CompositeDimension
import `fun`.game4play.health.android.entity.FeedbackParams
import `fun`.game4play.health.android.entity.HealthIndicator
import `fun`.game4play.health.android.entity.HealthIndicatorsBean
import `fun`.game4play.health.android.entity.IndicatorConfig
import `fun`.game4play.health.android.entity.IndicatorEnum
import `fun`.game4play.health.android.entity.IndicatorRule
import `fun`.game4play.health.android.entity.IndicatorType
import `fun`.game4play.health.android.entity.ReportSummary
import `fun`.game4play.health.android.entity.ReportsFaceHistory
import `fun`.game4play.health.android.entity.UserInfoBean
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class AppApiServer : Closeable {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val ids = AtomicInteger()

    private class Account(val id: String, val code: String, val username: String, var info: UserInfoBean? = null)

    private val accounts = mutableMapOf<String, Account>()
    private val reports = linkedMapOf<String, ReportsFaceHistory>()
    val feedback = mutableListOf<FeedbackParams>()
    private var freeTrialQuota = 0
    private var detectionCount = 0

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Only a test's own call offers a free trial. */
    @Synchronized
    fun setFreeTrialQuota(quota: Int, detections: Int = 0) {
        freeTrialQuota = quota
        detectionCount = detections
    }

    @Synchronized
    fun reportsOf(userId: String): List<ReportsFaceHistory> =
        reports.values.filter { it.user_id == userId }.sortedByDescending { it.measured_at }

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Each call names its user only by the user-id header; the token that login hands out is
        // never checked by any call here.
        val user = exchange.requestHeaders.getFirst("user-id").orEmpty()
        val body = exchange.requestBody.readBytes()
        val method = exchange.requestMethod
        val segments = path.split('/')
        when {
            path == "config" -> ok(exchange, config())
            // The xh config answers a fixed contact number, the same one the config call gives as
            // phone_number.
            path == "xh/config" -> send(exchange, mapOf("errorCode" to 0, "errorMsg" to "", "result" to mapOf("contact" to "4000000000")))
            path == "reports" && method == "GET" -> {
                val page = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                ok(exchange, reportsOf(user).drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE))
            }
            path == "reports" && method == "POST" -> {
                val sent: List<ReportsFaceHistory> = gson.fromJson(String(body), object : TypeToken<List<ReportsFaceHistory>>() {}.type)
                ok(exchange, sent.map { store(it.copy(id = newId(), user_id = user)) })
            }
            path == "reports/video" -> ok(exchange, store(analyse(multipart(exchange, body), user, query["locked"] == "true")))
            // The mock call always returns the one fixed sample report below, whose values are the
            // midpoints of INDICATOR_RANGES and fixed scores, not a measurement.
            path == "reports/mock" -> ok(exchange, MOCK_RESULTS)
            path == "reports/unlock" -> {
                reports.replaceAll { _, r -> if (r.user_id == user) r.copy(locked = false) else r }
                ok(exchange, null)
            }
            segments.size == 2 && segments[0] == "reports" && method == "DELETE" -> {
                if (reports[segments[1]]?.user_id == user) {
                    reports.remove(segments[1])
                    ok(exchange, null)
                } else {
                    fail(exchange, 404, "report not found")
                }
            }
            path == "login" -> {
                val params = JsonParser.parseString(String(body)).asJsonObject
                val code = params.get("code").asString
                if (code.isEmpty()) return fail(exchange, 400, "code is empty")
                // Login takes any non-empty code as valid without asking any identity service; the
                // same code always maps back to the same account and its id.
                val account = accounts.values.find { it.code == code }
                    ?: Account("u${ids.incrementAndGet()}", code, params.get("username")?.asString.orEmpty()).also { accounts[it.id] = it }
                ok(exchange, mapOf("token" to "token-${account.id}", "auth_uid" to "auth-${account.id}", "id" to account.id, "user_info" to account.info))
            }
            segments.size == 3 && segments[0] == "users" && segments[2] == "info" -> {
                val account = accounts[segments[1]] ?: return fail(exchange, 404, "user not found")
                if (method == "PUT") {
                    account.info = gson.fromJson(JsonParser.parseString(String(body)).asJsonObject.get("user_info"), UserInfoBean::class.java)
                } else if (method == "DELETE") {
                    account.info = null
                }
                ok(exchange, account.info?.let { mapOf("id" to account.id, "user_info" to it) })
            }
            path == "feedback" -> {
                val params = gson.fromJson(String(body), FeedbackParams::class.java)
                if (params.content.content.isBlank()) return fail(exchange, 400, "content is empty")
                feedback += params
                ok(exchange, "ok")
            }
            else -> fail(exchange, 404, "no such call: $method $path")
        }
    }

    /**
     * The config never reports beta testing or a review state: beta_test is false and in_review is
     * empty for every call.
     */
    private fun config() = mapOf(
        "config" to mapOf(
            "free_trial" to mapOf("suggest" to mapOf("quota" to freeTrialQuota, "detectionCount" to detectionCount, "subscription" to "")),
            "beta_test" to false,
            "phone_number" to "4000000000",
            "in_review" to emptyMap<String, String>()
        )
    )

    private fun newId() = "r${ids.incrementAndGet()}"

    private fun store(report: ReportsFaceHistory): ReportsFaceHistory = report.also { reports[it.id] = it }

    /** The parts of a multipart/form-data body by their names. */
    private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, ByteArray> {
        val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val text = String(body, Charsets.ISO_8859_1)
        return text.split(boundary).filter { "\r\n\r\n" in it }.associate { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1).orEmpty()
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    /** A report whose values come from the uploaded video's and cover's bytes. */
    private fun analyse(parts: Map<String, ByteArray>, user: String, locked: Boolean): ReportsFaceHistory {
        val video = parts["video"] ?: ByteArray(0)
        val image = parts["image"] ?: ByteArray(0)
        val mean = if (video.isEmpty()) 0.0 else video.sumOf { it.toInt() and 0xff } / video.size.toDouble()
        // Every value is a fixed function of the video's mean byte and its length, so the same
        // upload always gives the same report, whatever face it shows.
        fun share(salt: Int) = ((mean * 1000).toLong() * (salt * 7919 + 1) + video.size) % 1000 / 1000.0
        fun value(salt: Int, low: Double, high: Double) = low + share(salt) * (high - low)
        val indicators = INDICATOR_RANGES.entries.mapIndexed { i, (name, range) ->
            HealthIndicator(name = name, value = "%.1f".format(Locale.ROOT, value(i, range.first, range.second)))
        }
        val dimensions = listOf("MENTAL_SCORE", "PHYSICAL_SCORE", "PHYSIO_SCORE", "RISKS_SCORE", "VITAL_SCORE")
            .mapIndexed { i, name -> CompositeDimension(name = name, value = value(i + 50, 1.0, 5.0).toFloat()) }
        val now = System.currentTimeMillis() / 1000
        // Gender comes from whether the cover image has an even or odd number of bytes, not from
        // the face.
        val gender = if (image.size % 2 == 0) "MALE" else "FEMALE"
        return ReportsFaceHistory(
            id = newId(),
            composite_dimensions = dimensions,
            health_indicators = indicators,
            report_summary = summarise(indicators, gender),
            updated_at = now,
            created_at = now,
            gender = gender,
            locked = locked,
            measured_at = now,
            score = value(99, 60.0, 95.0).toInt(),
            user_id = user,
            source = "video",
            face_photo = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image)
        )
    }

    /**
     * The summary as the app's scan results fill it: each value takes its rule from the app's
     * indicator configs; a level outside the app's good levels counts, an indicator among the
     * abnormal ones and any other by its risk level, and the two blood pressure readings once, by
     * their combined level.
     */
    private fun summarise(indicators: List<HealthIndicator>, gender: String): ReportSummary {
        val app = ResultsViewModel()
        val abnormal = mutableListOf<String>()
        val highest = mutableListOf<String>()
        val high = mutableListOf<String>()
        val mid = mutableListOf<String>()
        fun count(id: String, rule: IndicatorRule?) {
            if (rule == null || rule.level in app.goodList) return
            when {
                app.findIndicatorById(id)?.type == IndicatorType.Indicator -> abnormal += id
                rule.level == app.highestText -> highest += id
                rule.level == app.highText -> high += id
                rule.level == app.midText -> mid += id
            }
        }
        val values = indicators.associate { it.name to it.value.toFloat() }
        val pressure = listOf(IndicatorEnum.BP_SYSTOLIC, IndicatorEnum.BP_DIASTOLIC)
        values.forEach { (id, value) ->
            val indicator = app.findIndicatorById(id)?.takeIf { it !in pressure } ?: return@forEach
            count(id, app.findRuleAndIndex(indicator, value).second ?: app.findRuleAndIndex(indicator, value, gender).second)
        }
        val (systolic, diastolic) = pressure.map { HealthIndicatorsBean(it, values[it.id] ?: 0f, false) }
        val level = IndicatorHelper.bloodPressureLevel(systolic, diastolic)
        count(IndicatorEnum.BLOOD_PRESSURE.id, (Data.settings[IndicatorEnum.BLOOD_PRESSURE.id] as IndicatorConfig?)?.rules?.getOrNull(level))
        return ReportSummary(abnormal, highest, high, mid)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }

    private val INDICATOR_RANGES = linkedMapOf(
        "HR_BPM" to (55.0 to 100.0), "BR_BPM" to (10.0 to 22.0), "BP_SYSTOLIC" to (100.0 to 150.0),
        "BP_DIASTOLIC" to (60.0 to 95.0), "IHB_COUNT" to (0.0 to 3.0), "HRV_SDNN" to (20.0 to 80.0),
        "BP_RPP" to (3.6 to 4.2), "BP_TAU" to (0.8 to 2.0), "BP_CVD" to (1.0 to 15.0),
        "BP_HEART_ATTACK" to (0.5 to 5.0), "BP_STROKE" to (0.5 to 5.0), "HPT_RISK_PROB" to (5.0 to 60.0),
        "OVERALL_METABOLIC_RISK_PROB" to (5.0 to 60.0), "DBT_RISK_PROB" to (5.0 to 60.0),
        "HBA1C_RISK_PROB" to (5.0 to 60.0), "MFBG_RISK_PROB" to (5.0 to 60.0), "HDLTC_RISK_PROB" to (5.0 to 60.0),
        "TG_RISK_PROB" to (5.0 to 60.0), "FLD_RISK_PROB" to (5.0 to 60.0), "BMI_CALC" to (18.0 to 30.0),
        "WAIST_TO_HEIGHT" to (40.0 to 60.0), "ABSI" to (7.0 to 9.0), "MSI" to (1.0 to 5.0), "AGE" to (20.0 to 70.0)
    )

    /** The sample report that the results screen shows before a first scan. */
    private val MOCK_RESULTS: JsonObject by lazy {
        val all = JsonObject()
        (INDICATOR_RANGES.mapValues { (it.value.first + it.value.second) / 2 } + mapOf(
            "HEALTH_SCORE" to 82.0, "MENTAL_SCORE" to 4.0, "PHYSICAL_SCORE" to 3.5, "PHYSIO_SCORE" to 4.0,
            "RISKS_SCORE" to 3.5, "VITAL_SCORE" to 4.5, "GENDER" to 1.0
        )).forEach { (name, v) ->
            all.add(name, gson.toJsonTree(mapOf("value" to v, "valuesList" to listOf(v), "notes" to emptyList<String>())))
        }
        JsonObject().apply {
            addProperty("measurementID", "sample")
            add("error", gson.toJsonTree(mapOf("code" to "OK", "errors" to emptyMap<String, Any>())))
            addProperty("chunkOrder", 0)
            addProperty("snr", 8.0)
            add("allResults", all)
        }
    }

    private fun ok(exchange: HttpExchange, data: Any?) = send(exchange, mapOf("code" to 0, "msg" to "ok", "data" to data))

    private fun fail(exchange: HttpExchange, code: Int, msg: String) = send(exchange, mapOf("code" to code, "msg" to msg, "data" to null))

    private fun send(exchange: HttpExchange, answer: Any) {
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
