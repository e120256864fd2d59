package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.AnuLogUtil
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Handle DeepFX cloud connection and requests
 */
class DeepFXClient private constructor(private val webSockClient: WebSockClient) : WebSockClient.Listener {

    interface Listener {
        fun onDfxConnect()
        fun onDfxDisconnect(code: Int, reason: String, remote: Boolean)
        fun onDfxError(ex: Exception)
        fun onDfxMessage(bytes: ByteBuffer)
    }

    /**
     * Defines how we intercept message from websocket
     */
    interface WebSocketMessageInterceptor {
        fun onMessage(byteBuffer: ByteBuffer)
    }

    enum class Action(private val value: Int) {
        CreateMeasurements(504),
        SubscribeMeasurementsResults(510),
        MeasurementsData(506),
        ChunkResults(523);

        /** The action id followed by a space, as UTF-8 bytes */
        fun toByteArray(): ByteArray {
            // For example, MeasurementsData gives the bytes of "506 ".
            return "$value ".toByteArray(Charsets.UTF_8)
        }

        fun value(): Int {
            return value
        }
    }

    companion object {
        /** The max retry count of trying to connect to the WebSocket server */
        const val WEBSOCKET_CONNECT_MAX_RETRY_COUNT = 8

        /** Delay between each retry attempt to establish a connection to the WebSocket Server */
        private const val WEBSOCKET_RECONNECT_RETRY_DELAY: Long = 5000

        /**
         * Named explicitly so Java callers get a stable getter name.
         */
        @get:JvmName("getChunkResultIdentifier")
        val chunkResultIdentifier: String get() = "0000000${Action.ChunkResults.value()}"

        private const val TAG = "DeepFXClient"

        /** DeepFXClient instance */
        private var instance: DeepFXClient? = null

        /**
         * @param webSockClient [WebSockClient] used for the connection
         * @return A singleton instance of the Deep FX Client
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(webSockClient: WebSockClient = WebSockClient()): DeepFXClient {
            // Only the first call creates the instance. A webSockClient passed later is ignored.
            // This lookup is not synchronized.
            return instance ?: DeepFXClient(webSockClient).also { instance = it }
        }

        const val REQUEST_MAX_RETRY_COUNT = 3

        //Timeout delay
        const val REQUEST_TIMEOUT_ERROR_CODE = 408
        const val CREATE_MEASUREMENT_REQUEST_TIMEOUT_DELAY = 15000L
        const val ADD_MEASUREMENT_DATA_REQUEST_TIMEOUT_DELAY = 15000L
        const val SUBSCRIBE_MEASUREMENT_RESULT_REQUEST_TIMEOUT_DELAY = 15000L
    }

    //Timeout retry strategy
    internal var discardedRequestIdList = ArrayList<String>()
    /**
     * Holds the first and the retried id of a MeasurementsData request that timed out. A pair of
     * empty strings means no retry is pending.
     */
    internal var measurementDataRequestIdQueue: Pair<String, String> = Pair("", "")

    /** Coroutine context, use this to change the way that coroutine dispatches.
     * If you want to use any other instrumented UI, change this context to Dispatcher.Main
     * If you want unit test not reporting an error, change this context to Dispatcher.Unconfined */
    var coroutineContext: CoroutineContext = Dispatchers.IO

    /** Connected status of the WebSocket client */
    private var isConnected = false

    /** Connection status of the WebSockClient */
    private var isConnecting = false

    /** Reconnection should happen*/
    private var shouldReconnectWebsocket = false

    /** Device network availability is on */
    private var isCurrentNetworkAvailable = false

    /**
     * The retry count of establishing connection with WebSocket Server.
     * It increased after each failure, and reset to 0 when successful connected
     */
    private var retryCount = 0

    /** Listener for this class */
    private var listener: Listener? = null

    /** Authorization token */
    private var authorization: String? = null

    /**
     * Flag that indicates there is a new websocket connection
     *
     * This is helpful to prevent multiple connection requests at the same time.
     * Here is the scenario: Network goes back to normal -> now Both network changed listener and onWebSocketClose() attempt to connect
     * It will do two connect immediately which is highly possible to cause time out
     *
     * How do we fix this issue?
     * We have 2 strategies when a connection attempt fails:
     * 1. Reconnect immediately - Suitable in scenario "network back to normal" completion
     * 2. Try reconnects in 5 second intervals with no back off - Suitable in the rest cases for quick recovery
     *
     * If [retryConnectionAttempt] is true, it will trigger a connect immediately when current connection attempt has failed
     */
    private var retryConnectionAttempt = false

    /** For long-running Deep FX task like execution time is unknown and takes long time */
    private var coroutineScope: CoroutineScope? = null

    /** Constructor */
    init {
        // All socket callbacks for this client are routed to this instance.
        webSockClient.setListener(this)
    }

    /**
     * Assemble error message
     * We need to add this error message since DFX server will never notified us with a timeout after connection break
     * */
    private fun assembleTimeoutErrorMessage(request: DFXRequest): ByteBuffer {
        //We are trying to send a fake timeout message to trigger error logic in handler
        val message = "${request.requestId}${REQUEST_TIMEOUT_ERROR_CODE}Request Timeout Error"

        // Format is the request id, then 408, then the text, so the id is still read from the
        // front of the message.
        return ByteBuffer.wrap(message.toByteArray())
    }


    /**
     * Connect to the server using the web socket client
     */
    private fun connectWebSocket() {
        AnuLogUtil.d(TAG, "connecting WebSocket...")
        val headers = HashMap<String, String?>()
        headers["Authorization"] = authorization

        webSockClient.connect(
            DeepAffexDataSpec.WS_SERVER,
            headers,
            5000
        )

        // Set after connect so the close handler reconnects automatically until disconnect()
        // clears the flag.
        shouldReconnectWebsocket = true
        isConnected = false
        isConnecting = true
        // Cleared so that only connect requests arriving during this attempt mark it for an
        // immediate retry.
        retryConnectionAttempt = false
    }

    private fun getCoroutineScope(): CoroutineScope {
        // A cancelled scope cannot launch new work, so a fresh one replaces it.
        if (this.coroutineScope == null || this.coroutineScope?.isActive == false) {
            this.coroutineScope = CoroutineScope(coroutineContext)
        }

        return this.coroutineScope!!
    }


    /**
     * Get requestId from ByteBuffer
     * */
    private fun getIdFromResponseBuffer(byteBuffer: ByteBuffer): String {
        // Read from a slice so the original buffer position is not changed
        val byteBufferCopy = byteBuffer.slice()
        // Decodes the whole remaining buffer as UTF-8 and takes the first 10 characters as the
        // request id. substring throws if the decoded text is shorter than 10 characters.
        val bytes = ByteArray(byteBufferCopy.remaining())
        byteBufferCopy.get(bytes, 0, bytes.size)
        // Get requestId
        var requestId = bytes.toString(Charsets.UTF_8).substring(0, 10)

        return requestId
    }

    private fun reConnect() {
        // Counted before scheduling. After 8 failed closes, onWebSocketClose stops retrying and
        // reports a disconnect. Each call starts its own Timer.
        retryCount++
        AnuLogUtil.w(TAG, "ReConnect will begin after delay:$WEBSOCKET_RECONNECT_RETRY_DELAY retryCount=$retryCount")

        Timer().schedule(object : TimerTask() {
            override fun run() {
                tryConnect()
            }
        }, WEBSOCKET_RECONNECT_RETRY_DELAY)
    }

    @Synchronized
    override fun onWebSocketOpen() {
        AnuLogUtil.d(TAG, "onWebSocketOpen")
        // Reset on a successful open, so the retry limit applies per outage.
        retryCount = 0
        isConnected = true
        isConnecting = false
        listener?.onDfxConnect()
    }

    @Synchronized
    override fun onWebSocketMessage(message: String) {
        AnuLogUtil.d(TAG, "onWebSocketMessage: $message")
    }

    @Synchronized
    override fun onWebSocketError(ex: Exception) {
        AnuLogUtil.e(TAG, "Web Socket Error! ${ex.message}")
        this.isConnected = false
        isConnecting = false
        // A connect request that came in during the failed attempt triggers an immediate connect
        // instead of waiting 5 s.
        if (retryConnectionAttempt) {
            tryConnect()
        }
    }

    @Synchronized
    override fun onWebSocketClose(code: Int, reason: String, remote: Boolean) {
        AnuLogUtil.d(TAG, "onWebSocketClose")
        this.isConnected = false
        isConnecting = false

        // In-flight requests are cancelled on close. Their replies cannot arrive on a new socket.
        cancelAllRequests()

        // disconnect() clears this flag, so a deliberate close does not reconnect.
        if (!shouldReconnectWebsocket) {
            AnuLogUtil.w(TAG, "Websocket Closed. shouldReconnectWebsocket = $shouldReconnectWebsocket")
            return
        }

        // A retry is scheduled while fewer than 8 have been made. On the next close after that,
        // the listener is told.
        if (retryCount < WEBSOCKET_CONNECT_MAX_RETRY_COUNT) {
            AnuLogUtil.w(TAG, "Websocket temporary Closed. current retry counts = $retryCount")
            reConnect()
        } else {
            AnuLogUtil.e(TAG, "Websocket Closed. current retry counts = $retryCount")
            //Report network unavailability as the reason when the network is down
            listener?.onDfxDisconnect(code, if (isCurrentNetworkAvailable) {
                reason
            } else {
                "NETWORK_UNAVAILABLE"
            }, remote)
        }
    }

    @Synchronized
    override fun onWebSocketMessage(bytes: ByteBuffer) {
        val requestId = getIdFromResponseBuffer(bytes)
        AnuLogUtil.d(TAG, "Received response with requestId: $requestId")

        // A reply to either MeasurementsData attempt goes to the interceptor of the latest attempt.
        var interceptorId = requestId
        //Clear the measurementDataRequestIdQueue
        if (requestId == measurementDataRequestIdQueue.first) {
            AnuLogUtil.w(TAG, "The first MeasurementsData request($requestId) has response, discard the second one(${measurementDataRequestIdQueue.second})")
            interceptorId = measurementDataRequestIdQueue.second
            discardedRequestIdList.add(measurementDataRequestIdQueue.second)
            measurementDataRequestIdQueue = Pair("", "")
        } else if (requestId == measurementDataRequestIdQueue.second) {
            discardedRequestIdList.add(measurementDataRequestIdQueue.first)
            measurementDataRequestIdQueue = Pair("", "")
        }

        // Ids of timed-out attempts are listed here. A late reply to one of them must not resume
        // the interceptor, because the interceptor now waits on a newer attempt.
        if (discardedRequestIdList.contains(requestId)) {
            AnuLogUtil.w(TAG, "Discard the response with requestId: $requestId")
            return
        }

        // Chunk results arrive without a pending request. Their 10-character id is "0000000" +
        // "523" = "0000000523", which matches the id read from the first 10 characters.
        if (requestId == chunkResultIdentifier) {
            listener?.onDfxMessage(bytes)
        } else {
            pendingInterceptors.remove(interceptorId)?.onMessage(bytes)
        }
    }

    /** Interceptors of requests in flight, keyed by request id */
    private val pendingInterceptors = HashMap<String, WebSocketMessageInterceptor>()
    /**
     * Each call registers an interceptor under the request id. A reply that is not a chunk result
     * resumes only the continuation of the request with the same id.
     */
    private suspend fun sendRequestWithCoroutine(request: DFXRequest): ByteBuffer =
        suspendCancellableCoroutine { continuation ->
            val requestId = request.requestId
            val interceptor = object : WebSocketMessageInterceptor {
                override fun onMessage(byteBuffer: ByteBuffer) {
                    // withTimeoutOrNull may already have cancelled this continuation. Resuming it
                    // again would throw.
                    if (continuation.isActive) {
                        continuation.resume(byteBuffer)
                    }
                }
            }
            synchronized(this@DeepFXClient) {
                pendingInterceptors[requestId] = interceptor
            }
            continuation.invokeOnCancellation {
                synchronized(this@DeepFXClient) { pendingInterceptors.remove(requestId) }
            }
            // The interceptor is installed before sending, so even an immediate reply finds it.
            webSockClient.send(request.byteArray)
        }


    /** Send data automatically retry if timeout (for 3 times max)
     * @param [timeout] timeout for each attempt, if timeout it will retry
     * */
    internal suspend fun requestWithTimeout(request: DFXRequest, timeout: Long) {
        AnuLogUtil.d("DeepFXClient", "requestWithTimeout requestId: ${request.requestId}")
        var retryCount = 0
        var response: ByteBuffer? = null
        try {
            // At most 3 attempts, each bounded by timeout. With the 15000 ms delays, a request can
            // take up to 45 s before the timeout error is reported.
            while (response == null && retryCount < REQUEST_MAX_RETRY_COUNT) {
                response = withTimeoutOrNull(timeout) {
                    AnuLogUtil.d(
                        TAG,
                        "Sending request with requestId: ${request.requestId}, actionId: ${request.actionId}, retryCount=$retryCount"
                    )
                    sendRequestWithCoroutine(request)
                }

                if (response == null) {
                    AnuLogUtil.w(
                        TAG,
                        "Sending request with requestId:${request.requestId} timeout, retrying request retryCount=$retryCount"
                    )

                    //Discard the current requestId
                    synchronized(this) {
                        if (request.actionId == DeepFXClient.Action.MeasurementsData.value()) {
                            // MeasurementsData keeps both ids in the pair: whichever attempt replies
                            // first is accepted and the other is then discarded.
                            updateAndRecordMeasurementDataRequestId(request)
                        } else {
                            // Other actions drop the old id outright and resend under a fresh id.
                            discardedRequestIdList.add(request.requestId)
                            request.updateRequestId()
                        }
                    }

                    retryCount++
                }
            }
        } catch (e: Exception) {
            // Cancelling the scope, as close and cleanup do, ends here. No timeout message is
            // delivered for the abandoned request.
            AnuLogUtil.e(
                TAG,
                "requestWithTimeout exception: ${e.message}, stop requestId: ${request.requestId}"
            )
            return
        }
        if (response == null) {
            // After the last failed attempt, the listener receives a synthetic 408 response so it
            // goes through the same error path as a server reply.
            listener?.onDfxMessage(assembleTimeoutErrorMessage(request))
        } else {
            // succeed
            listener?.onDfxMessage(response)
        }
    }

    /** Update requestId and record the initial and the new one */
    private fun updateAndRecordMeasurementDataRequestId(request: DFXRequest) {
        val initialRequestId = request.requestId

        // An older attempt still tracked in the pair is dropped, so only the last two are accepted.
        if (measurementDataRequestIdQueue.first.isNotEmpty()) {
            discardedRequestIdList.add(measurementDataRequestIdQueue.first)
        }

        request.updateRequestId()

        measurementDataRequestIdQueue = Pair(initialRequestId, request.requestId)
    }

    /** Cancel all requests */
    fun cancelAllRequests() {
        // Cleaning up discarded requestIds, since we will abort all pending measurement data requests and start from new
        discardedRequestIdList.clear()

        // The scope is nulled so the next request builds a new one through getCoroutineScope.
        val coroutineScope = this.coroutineScope
        if (coroutineScope != null && coroutineScope.isActive) {
            coroutineScope.cancel()
            this.coroutineScope = null
        }
    }

    /**
     * Do some cleanup when analyzing stops
     * 1. clean listener
     * 2. cancel all requests
     */
    fun cleanupForStopAnalyzing() {
        this.listener = null
        cancelAllRequests()
    }

    @Deprecated("connect() is deprecated, now AnuraCore will connect to websocket automatically.So it's not necessary to call connect() manually.")
    fun connect() {
        AnuLogUtil.w(
            TAG,
            "*** connect() is deprecated, now AnuraCore will connect to websocket automatically.So it's not necessary to call connect() manually. ***"
        )
        AnuLogUtil.w(TAG, "*** this method will do nothing ***")
    }

    /**
     * We will call this method when analyzing starts
     * 1. set up [listener]
     * 2. reset [retryCount]
     * 3. connect to Websocket if not connected
     * 4. cancel the current Coroutine scope if active and create a new one
     *
     * @param listener There are events to notify listener if get some other status
     */
    fun setupForStartAnalyzing(listener: Listener?) {
        this.listener = listener
        // Without this reset, a client that hit the limit earlier would never reconnect on the
        // next failure.
        retryCount = 0 // Reset in cases where retry count has exceeded max
        if (!isConnected) {
            tryConnect()
        }
        val coroutineScope = this.coroutineScope
        // A new scope is created every time, so requests from a previous analysis never share it.
        if (coroutineScope?.isActive == true) {
            coroutineScope.cancel()
        }
        this.coroutineScope = CoroutineScope(coroutineContext)
    }

    /**
     * Use this to set new auth token
     * If authentication token changed while websocket is connected
     * We want to disconnect WS server and reconnect immediately
     *
     * Once disconnect is successful, it will trigger @onWebSocketClose
     */
    @Synchronized
    fun setTokenAuthorisation(token: String?) {
        authorization = token

        //This function will use with shouldReconnectWebsocket
        if (shouldReconnectWebsocket) {
            AnuLogUtil.w(TAG, "Reconnect to the server with the new token")
            // The disconnect below reaches onWebSocketClose with reconnect still enabled, so the
            // new token is used after the 5 s retry delay.
            retryCount = 0
            //Disconnect will trigger @onWebSocketClose -> reConnect() method
            webSockClient.disconnect()
        } else {
            AnuLogUtil.d(
                TAG, "Reconnect to the server is not needed. " + "shouldReconnectWebsocket = $shouldReconnectWebsocket"
            )
        }
    }

    /**
     * Disconnect WebSocket from DFX server
     */
    @Synchronized
    fun disconnect() {
        AnuLogUtil.d(TAG, "disconnect webSockClient")
        // Cleared before disconnecting so the resulting close does not schedule a reconnect.
        shouldReconnectWebsocket = false
        webSockClient.disconnect()
    }

    @Synchronized
    fun isConnected(): Boolean {
        return isConnected
    }

    /**
     * Try to connect to WebSocket Server
     */
    @Synchronized
    fun tryConnect() {
        if (this.isConnected) {
            AnuLogUtil.d(TAG, "Websocket is already connected! No need to connect again.")
            return
        }

        if (isConnecting) {
            retryConnectionAttempt = true
            AnuLogUtil.d(TAG, "Already connecting to DFX server, skip this connection request")
            return
        }

        connectWebSocket()
    }

    /**
     * Handle the network status change, we need to reconnect once network change from unavailable -> available
     *
     * @param isNetworkAvailable the current status of network
     * @param isInitialStatus when init and register the network broadcaster, onAvailable will notify immediately
     *                        we need to skip this status, so pass it to let us know it
     */
    @Synchronized
    fun updateNetworkStatus(isNetworkAvailable: Boolean, isInitialStatus: Boolean = false) {
        // Acts only on an unavailable to available change. It calls connectWebSocket directly
        // rather than tryConnect, so it starts an attempt even while one is in progress.
        if (!isInitialStatus && !this.isCurrentNetworkAvailable && isNetworkAvailable) {
            AnuLogUtil.w(TAG, "Network back to normal!")
            connectWebSocket()
        }
        this.isCurrentNetworkAvailable = isNetworkAvailable
    }

    /**
     * Create measurement request
     *
     * @param studyID Study id
     * @param userProfileId User profile id
     * @param resolution Resolution
     * @param partnerID Partner id
     */
    @JvmOverloads
    fun createMeasurement(studyID: String, userProfileId: String?, resolution: Int, partnerID: String? = null) {
        AnuLogUtil.d(TAG, "createMeasurement")
        getCoroutineScope().launch {
            requestWithTimeout(
                DFXRequestCreateMeasurements(studyID, userProfileId, resolution, partnerID),
                CREATE_MEASUREMENT_REQUEST_TIMEOUT_DELAY
            )
        }
    }

    /**
     * Subscribe measurements results request
     *
     * @param measurementID Measurement ID from create measurement request
     */
    fun subscribeMeasurementsResults(measurementID: String) {
        getCoroutineScope().launch {
            requestWithTimeout(DFXRequestSubscribeMeasurementsResults(measurementID), SUBSCRIBE_MEASUREMENT_RESULT_REQUEST_TIMEOUT_DELAY)
        }
    }

    /**
     * Send measurements data request
     *
     * @param measurementID Measurement ID from create measurement request
     * @param payload Measurement data
     * @param action Action of the data request
     */
    fun sendMeasurementsData(measurementID: String, payload: ByteArray?, action: String) {
        getCoroutineScope().launch {
            val request =
                DFXRequestMeasurementData(measurementID = measurementID, payload = payload, action = action)
            requestWithTimeout(request, ADD_MEASUREMENT_DATA_REQUEST_TIMEOUT_DELAY)
        }
    }


}
