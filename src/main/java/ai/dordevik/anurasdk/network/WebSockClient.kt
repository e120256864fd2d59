/*
 * Wraps one OkHttp WebSocket and relays its events to a single Listener. connect builds a fresh
 * client with the given connect timeout, attaches the headers that have values and keeps the
 * socket so send and disconnect can reach it. The close callbacks tell who ended a socket by
 * checking whether it is still the current one when OkHttp reports it closed.
 */
package ai.dordevik.anurasdk.network

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The cloud's WebSocket connection, on OkHttp. Events reach the listener on OkHttp's threads; a
 * failure is reported as an error and then a close.
 */
class WebSockClient {

    interface Listener {
        fun onWebSocketOpen()
        fun onWebSocketMessage(message: String)
        fun onWebSocketMessage(bytes: ByteBuffer)
        fun onWebSocketError(ex: Exception)
        fun onWebSocketClose(code: Int, reason: String, remote: Boolean)
    }

    /**
     * Set this before calling connect. A malformed URL is reported synchronously from connect, and
     * events that arrive while no listener is set are dropped.
     */
    private var listener: Listener? = null
    /**
     * The current socket. It is null before connect and after disconnect, and a later connect
     * replaces it without closing the earlier socket.
     */
    private var webSocket: WebSocket? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun connect(url: String, headers: Map<String, String?>, timeoutMs: Int) {
        try {
            val request = Request.Builder().url(url)
            // Headers with null values are skipped. header() replaces any earlier value of the
            // same name.
            headers.forEach { (name, value) -> if (value != null) request.header(name, value) }
            // A new client is built on every connect, and only the connect timeout is changed from
            // OkHttp's defaults.
            val client = OkHttpClient.Builder().connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS).build()
            webSocket = client.newWebSocket(request.build(), object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    listener?.onWebSocketOpen()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    listener?.onWebSocketMessage(text)
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    listener?.onWebSocketMessage(bytes.asByteBuffer())
                }

                // Answers the peer's close with the same code so the closing handshake completes
                // and onClosed follows.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(code, null)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    // remote is true only when the closed socket is still the current one. After
                    // disconnect() clears the field, the close it started reports false, as does a
                    // socket replaced by a later connect.
                    listener?.onWebSocketClose(code, reason, this@WebSockClient.webSocket === webSocket)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    // As with a dropped connection, an error is followed by a close.
                    listener?.onWebSocketError(if (t is Exception) t else Exception(t))
                    // 1006 is the WebSocket code for abnormal closure. remote is always true here,
                    // whichever side started the close.
                    listener?.onWebSocketClose(1006, t.message ?: "", true)
                }
            })
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url and header throw IllegalArgumentException for input they cannot
            // parse. Only an error is reported here, with no close after it.
            listener?.onWebSocketError(e)
        }
    }

    /**
     * Sends a binary frame. Nothing is sent when no socket is held.
     */
    fun send(bytes: ByteArray) {
        webSocket?.send(bytes.toByteString())
    }

    /**
     * 1000 is normal closure. The field is cleared at once, so later sends are dropped and this
     * socket's onClosed reports remote as false.
     */
    fun disconnect() {
        webSocket?.close(1000, null)
        webSocket = null
    }
}
