/*
 * Checks SDK rules one at a time under Robolectric: YUV conversion to RGBA or BGRA with mirroring
 * and rotation, frames for larger pictures of one format, frame-rate range choice, the text layout
 * of outgoing measurement requests, resending and timing out unanswered requests over a local
 * WebSocket server, and parsing of measurement results. Each test builds the objects it checks and
 * reads them back through their public results.
 */
package ai.dordevik.anurasdk

import ai.dordevik.anurasdk.camera.internal.FpsRangePicker
import ai.dordevik.anurasdk.camera.internal.FpsRangePicker.CameraFpsRange
import ai.dordevik.anurasdk.core.Core
import ai.dordevik.anurasdk.core.VideoFormat
import ai.dordevik.anurasdk.core.result.AnalyzerResultImpl
import ai.dordevik.anurasdk.core.result.parseMeasurementResult
import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.network.DFXRequestCreateMeasurements
import ai.dordevik.anurasdk.network.DFXRequestMeasurementData
import ai.dordevik.anurasdk.network.DeepFXClient
import ai.dordevik.anurasdk.network.WebSockClient
import ai.dordevik.anurasdk.utils.AnuraYUVUtil
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkRulesTest {

    @Test
    fun yuvConvertsToRgbaOrBgraAndIsMirroredAndTurned() {
        // BT.601 video range: Y 81, U 90, V 240 is pure red
        val red = byteArrayOf(81, 81, 81, 81, 90, 240.toByte())
        // Four pixels of four bytes each. All four Y samples share the one U/V pair, so every
        // pixel comes out red, and the last pixel (bytes 12 to 15) is checked.
        val rgba = ByteArray(16)
        AnuraYUVUtil.yuv420ToRGBA(red, rgba, 2, 2, false, 0)
        assertArrayEquals(byteArrayOf(255.toByte(), 0, 0, 255.toByte()), rgba.copyOfRange(12, 16))
        // The same buffer is written again. In BGRA, blue comes first, so red lands in the third
        // byte and alpha stays 255.
        AnuraYUVUtil.yuv420ToBGRA(red, rgba, 2, 2, false, 0)
        assertArrayEquals(byteArrayOf(0, 0, 255.toByte(), 255.toByte()), rgba.copyOfRange(0, 4))

        // 4x2 greys a b c d / e f g h, mirrored then turned clockwise: 2x4 rows "a e" ... "d h"
        val grey = byteArrayOf(20, 40, 60, 80, 100, 120, -116, -96, -128, -128, -128, -128)
        // Eight Y bytes are followed by four chroma bytes of -128, which is 128 unsigned, the
        // neutral value. That makes each pixel's R, G and B equal its scaled luma. Eight pixels at
        // four bytes each need 32 bytes.
        val out = ByteArray(32)
        AnuraYUVUtil.yuv420ToRGBA(grey, out, 2, 4, true, 90)
        // Video-range luma, rounded and clamped. For example, level(20) = (298*4 + 128) shr 8 = 5,
        // and level(160) = (298*144 + 128) shr 8 = 168. The byte -96 is 160 unsigned.
        val level = { y: Int -> ((298 * (y - 16) + 128) shr 8).coerceIn(0, 255).toByte() }
        // Only the red byte of pixels 0, 1, 6 and 7 is compared. After the turn these hold a, e, d
        // and h, which form the first and last rows of the 2x4 result.
        assertEquals(listOf(level(20), level(100), level(80), level(160)), listOf(out[0], out[4], out[24], out[28]))
    }

    @Test
    fun aFrameForALargerPictureOfTheSameFormatHoldsAllItsPixels() {
        val core = Core.createAnuraCore(RuntimeEnvironment.getApplication())
        // A 1x1 frame of the same RGBA format is requested first, so the 2x1 request comes after a
        // smaller one exists. At 4 bytes a pixel, the larger frame must accept all 8 bytes.
        core.requestEmptyFrame(VideoFormat(VideoFormat.ColorFormat.RGBA, 30, 1, 1).apply { size = 4 })!!
        val frame = core.requestEmptyFrame(VideoFormat(VideoFormat.ColorFormat.RGBA, 30, 2, 1).apply { size = 8 })!!
        assertEquals(AnuraError.Core.OK, frame.setPixelData(ByteBuffer.allocate(8)))
        core.close()
    }

    @Test
    fun fpsRangeIsTheNarrowestHoldingTheTargetAboveTheMinimumThenTheNext() {
        // Only (30,30) and (30,60) contain 30 without starting below 25, while (24,30) and (15,30)
        // start lower. The narrower (30,30) is the target.
        val picker = FpsRangePicker(25, 30, arrayListOf(CameraFpsRange(15, 30), CameraFpsRange(30, 60), CameraFpsRange(30, 30), CameraFpsRange(24, 30)))
        assertEquals(30 to 30, picker.targetFpsRange!!.let { it.lower to it.upper })
        assertEquals(30 to 60, picker.nextTargetFpsRangeIfAvailable!!.let { it.lower to it.upper })
        // Reading the next range again finds no candidate left.
        assertNull(picker.nextTargetFpsRangeIfAvailable)
        // A list with only (15,30), which starts below 25, yields no target at all.
        assertNull(FpsRangePicker(25, 30, arrayListOf(CameraFpsRange(15, 30))).targetFpsRange)
    }

    @Test
    fun requestsAreActionThenIdThenJsonAndANewIdKeepsTheRest() {
        val create = DFXRequestCreateMeasurements("study", null, 480)
        val frame = String(create.byteArray)
        // The frame is text: the action code 504, a space, the 10-character request id (seven
        // lowercase letters or digits followed by the action code), then the JSON body from index
        // 14.
        assertTrue(frame.startsWith("504 "))
        assertEquals(create.requestId, frame.substring(4, 14))
        assertTrue(create.requestId.matches(Regex("[a-z0-9]{7}504")))
        assertTrue(frame.contains("\"StudyID\":\"study\"") && frame.contains("\"Resolution\":480"))
        // Only the id changes. The rebuilt frame carries the new id, and everything from index 14
        // on stays the same.
        create.updateRequestId()
        assertEquals(create.requestId, String(create.byteArray).substring(4, 14))
        assertEquals(frame.substring(14), String(create.byteArray).substring(14))

        // Data requests use action 506. The chunk bytes travel Base64-encoded in Payload, ending
        // in an escaped newline.
        val data = String(DFXRequestMeasurementData("m1", "chunk".toByteArray(), "LAST::PROCESS").byteArray)
        assertTrue(data.startsWith("506 ") && data.contains("\"ID\":\"m1\"") && data.contains("\"Action\":\"LAST::PROCESS\""))
        assertTrue(data.contains("\"Payload\":\"Y2h1bms=\\n\""))
    }

    @Test
    fun unansweredRequestIsSentThreeTimesUnderNewIdsThenTimesOutAndLateRepliesAreDropped() {
        // Both queues are filled on OkHttp's threads and read here with timeouts: frames holds
        // what the client sent, and sockets holds the server side of the connection.
        val frames = LinkedBlockingQueue<String>()
        val sockets = LinkedBlockingQueue<WebSocket>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                sockets.add(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                frames.add(bytes.utf8())
            }
        }))
        server.start()
        // This property gives the client its server address, so it connects to the local mock
        // server.
        System.setProperty("dfx.server", "127.0.0.1:${server.port}")
        // The constructor is reached by reflection with accessibility switched on, so the test can
        // hand in its own WebSockClient.
        val client = DeepFXClient::class.java.getDeclaredConstructor(WebSockClient::class.java)
            .apply { isAccessible = true }.newInstance(WebSockClient())
        val messages = LinkedBlockingQueue<String>()
        client.setupForStartAnalyzing(object : DeepFXClient.Listener {
            override fun onDfxConnect() {}
            override fun onDfxDisconnect(code: Int, reason: String, remote: Boolean) {}
            override fun onDfxError(ex: Exception) {}
            override fun onDfxMessage(bytes: ByteBuffer) {
                messages.add(Charsets.UTF_8.decode(bytes).toString())
            }
        })
        val socket = sockets.poll(5, TimeUnit.SECONDS)!!

        val request = DFXRequestCreateMeasurements("study", null, 0)
        // The server never answers. The request goes out three times, each under a fresh id ending
        // in 504. Then a 408 reaches onDfxMessage under the request's current id.
        runBlocking { client.requestWithTimeout(request, 300) }
        val ids = List(3) { frames.poll(1, TimeUnit.SECONDS)!!.substring(4, 14) }
        assertEquals(3, ids.toSet().size)
        assertTrue(ids.all { it.endsWith("504") })
        assertEquals("${request.requestId}408Request Timeout Error", messages.poll(1, TimeUnit.SECONDS))

        // A reply under the first, retired id arrives after the timeout and must not reach the
        // listener.
        socket.send("${ids[0]}200{\"ID\":\"late\"}".encodeUtf8())
        assertNull(messages.poll(500, TimeUnit.MILLISECONDS))

        // two requests in flight: a reply goes to its own request, and the other still times out
        val first = DFXRequestCreateMeasurements("study", null, 0)
        val second = DFXRequestCreateMeasurements("study", null, 0)
        runBlocking {
            launch { client.requestWithTimeout(first, 300) }
            launch { client.requestWithTimeout(second, 300) }
            // Blocking polls run on the IO dispatcher so runBlocking's thread stays free for the
            // two launched requests. The two frames taken are their sends, and only the first
            // request is answered.
            withContext(Dispatchers.IO) {
                repeat(2) { frames.poll(1, TimeUnit.SECONDS) }
                socket.send("${first.requestId}200{\"ID\":\"m1\"}".encodeUtf8())
            }
        }
        assertEquals("${first.requestId}200{\"ID\":\"m1\"}", messages.poll(1, TimeUnit.SECONDS))
        assertEquals("${second.requestId}408Request Timeout Error", messages.poll(1, TimeUnit.SECONDS))
        client.disconnect()
        socket.close(1000, null)
        server.shutdown()
    }

    @Test
    fun resultsAreChannelMeansOverTheMultiplierWithTheChunkOrderAfterTheColon() {
        // Multiplier 1000 scales the raw integers: HR_BPM 71000 and 73000 become 71 and 73, with
        // mean 72, and SNR -90000 becomes -90. The number after the colon in MeasurementDataID
        // gives chunk order 5.
        val json = """{"MeasurementID":"m","MeasurementDataID":"m:5","Multiplier":1000,
            "Channels":{"HR_BPM":{"Data":[71000,73000]},"SNR":{"Data":[-90000]}}}"""
        val results = parseMeasurementResult(json)
        assertEquals(5, results.chunkOrder)
        assertEquals(72.0, results.heartRate, 1e-9)
        assertEquals(listOf(71.0, 73.0), results.allResults.getValue("HR_BPM").valuesList)
        assertFalse(results.isSNRGood)
        assertTrue(results.result("BP_SYSTOLIC").isNaN())
        // Without a colon, the chunk order falls back to -1.
        assertEquals(-1, parseMeasurementResult(json.replace("m:5", "m")).chunkOrder)

        // resultIndex is taken from the JSON's chunk order 5, not from the 6 passed in, and
        // heartRate is the mean 72 as an integer.
        val typed = AnalyzerResultImpl(json, 6)
        assertEquals(5, typed.resultIndex)
        assertEquals(72, typed.heartRate)
        assertFalse(typed.isSnrGood)
    }
}
