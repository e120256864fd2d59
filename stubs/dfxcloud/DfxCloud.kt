package dfxcloud

import java.io.Closeable
import java.net.InetAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.sin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * Stand-in for the DFX cloud, a server that can't be had: its REST and WebSocket API on one
 * ephemeral port of 127.0.0.1, for the calls the SDK makes (the app reaches it through the
 * setting dfx.server = address). Licence registration always refuses, so the only tokens are those
 * that a test or run issues itself through issueToken(). With one, it serves the study file,
 * creates measurements, takes their chunks in order and pushes each chunk's results: the heart
 * rate at the strongest frequency of the regions' mean green, over all chunks so far, and the
 * signal-to-noise ratio of that peak.
 */
class DfxCloud : Closeable {
    private val server = MockWebServer()
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val measurements = ConcurrentHashMap<String, MutableList<Pair<Double, Double>>>()
    private val chunks = ConcurrentHashMap<String, Int>()
    private val sockets = ConcurrentHashMap.newKeySet<WebSocket>()

    val address: String get() = "127.0.0.1:${server.port}"

    fun start(): DfxCloud {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun issueToken(): String = UUID.randomUUID().toString().also { tokens.add(it) }

    fun revokeTokens() = tokens.clear()

    override fun close() {
        sockets.forEach { it.close(1001, null) }
        server.shutdown()
    }

    private fun json(status: Int, body: String) = MockResponse().setResponseCode(status).setBody(body)

    private fun handle(request: RecordedRequest): MockResponse {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        return when {
            request.path == "/" -> MockResponse().withWebSocketUpgrade(Connection(token))
            request.path == "/organizations/licenses" -> json(403, """{"Code":"LICENSE_INVALID","Message":"Licence registration refused"}""")
            token !in tokens -> json(401, """{"Code":"UNAUTHORIZED","Message":"No valid token"}""")
            request.path == "/studies/file" ->
                json(200, """{"Data":"${Base64.getEncoder().encodeToString(STUDY.toByteArray())}"}""")
            else -> json(404, """{"Code":"NOT_FOUND","Message":"${request.path}"}""")
        }
    }

    /** One WebSocket client; frames are "<action> " + 10-character id + JSON, replies id + status + JSON. */
    private inner class Connection(private val token: String?) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            sockets.remove(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val frame = bytes.utf8()
            val id = frame.substring(4, 14)
            val body = Json.parseToJsonElement(frame.substring(14)).jsonObject
            if (token !in tokens) {
                webSocket.send("${id}401{\"Code\":\"UNAUTHORIZED\",\"Message\":\"No valid token\"}".encodeUtf8())
                return
            }
            when (frame.substring(0, 3)) {
                "504" -> {
                    val measurementId = UUID.randomUUID().toString()
                    measurements[measurementId] = mutableListOf()
                    webSocket.send("${id}200{\"ID\":\"$measurementId\"}".encodeUtf8())
                }
                "510" -> webSocket.send("${id}200{}".encodeUtf8())
                "506" -> {
                    val measurementId = body["Params"]!!.jsonObject["ID"]!!.jsonPrimitive.content
                    val payload = String(Base64.getMimeDecoder().decode(body["Payload"]!!.jsonPrimitive.content))
                    val samples = measurements.getValue(measurementId)
                    val chunkOrder = synchronized(samples) {
                        samples.addAll(greenSeries(payload))
                        chunks.merge(measurementId, 1, Int::plus)!! - 1
                    }
                    webSocket.send("${id}200{\"ID\":\"$measurementId\",\"ChunkOrder\":$chunkOrder}".encodeUtf8())
                    webSocket.send("0000000523200${result(measurementId, chunkOrder, synchronized(samples) { samples.toList() })}".encodeUtf8())
                }
            }
        }
    }

    companion object {
        private const val STUDY = "dfx-study 1\nregions forehead left_cheek right_cheek\n"

        /** (seconds, mean green of the regions) for each frame line of a chunk payload. */
        private fun greenSeries(payload: String): List<Pair<Double, Double>> =
            payload.lines().filter { it.isNotEmpty() && it[0].isDigit() }.map { line ->
                val values = line.split(' ').map { it.toDouble() }
                val greens = (2 until values.size step 3).map { values[it] }
                values[0] / 1000 to greens.average()
            }

        /** Heart rate (bpm) at the strongest frequency from 0.7 to 4 Hz, and its SNR in dB. */
        private fun heartRate(samples: List<Pair<Double, Double>>): Pair<Double, Double> {
            val mean = samples.sumOf { it.second } / samples.size
            val frequencies = (70..400).map { it / 100.0 }
            val power = frequencies.map { f ->
                var re = 0.0
                var im = 0.0
                for ((t, g) in samples) {
                    re += (g - mean) * cos(2 * PI * f * t)
                    im -= (g - mean) * sin(2 * PI * f * t)
                }
                re * re + im * im
            }
            val peak = power.indices.maxByOrNull { power[it] }!!
            val signal = power.indices.filter { kotlin.math.abs(frequencies[it] - frequencies[peak]) <= 0.1 }.sumOf { power[it] }
            val noise = power.sum() - signal
            return frequencies[peak] * 60 to 10 * log10(signal / maxOf(noise, 1e-12))
        }

        private fun result(measurementId: String, chunkOrder: Int, samples: List<Pair<Double, Double>>): String {
            val (bpm, snr) = heartRate(samples)
            return """{"MeasurementID":"$measurementId","StatusID":"ACTIVE","Error":{"Code":"OK"},""" +
                """"MeasurementDataID":"$measurementId:$chunkOrder","Multiplier":1000,"Channels":{""" +
                """"HR_BPM":{"Data":[${Math.round(bpm * 1000)}],"Notes":[]},"SNR":{"Data":[${Math.round(snr * 1000)}],"Notes":[]}}}"""
        }
    }
}
