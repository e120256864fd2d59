/*
 * Runs one cloud measurement over a DFX connection: it creates a measurement, subscribes to its
 * results, uploads chunk payloads one at a time, and passes parsed results and errors to an
 * optional listener. Each stage starts when the server answers the previous one, through
 * onDfxMessage, which reads a short header and sends the body to a handler for that action. All
 * stages share the MeasurementParam object, whose flags record whether creation is pending,
 * whether the subscription was acknowledged and whether a payload is in flight. startAnalyzing
 * must run first, since until then stopped is true and measurementParam is unset; stopAnalyzing
 * clears both again.
 */
package ai.dordevik.anurasdk.core.internal;

import ai.dordevik.anurasdk.core.CloudAnalyzer;
import ai.dordevik.anurasdk.core.CloudAnalyzerListener;
import ai.dordevik.anurasdk.core.Core;
import ai.dordevik.anurasdk.core.entity.MeasurementParam;
import ai.dordevik.anurasdk.core.result.AnalyzerResult2Impl;
import ai.dordevik.anurasdk.core.result.AnalyzerResultImpl;
import ai.dordevik.anurasdk.core.result.MeasurementResults;
import ai.dordevik.anurasdk.core.result.ResultParserKt;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.network.DeepAffexAPIObject;
import ai.dordevik.anurasdk.network.DeepFXClient;
import ai.dordevik.anurasdk.network.MeasurementAddDataResponse;
import ai.dordevik.anurasdk.network.MeasurementCreateResponse;
import ai.dordevik.anurasdk.network.RestClient;
import ai.dordevik.anurasdk.utils.AnuLogUtil;
import ai.dordevik.anurasdk.utils.Helpers;
import ai.dordevik.dfx.ChunkPayload;
import ai.dordevik.dfx.Collector;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class CloudAnalyzerImpl implements CloudAnalyzer, DeepFXClient.Listener {

    private static final String TAG = CloudAnalyzerImpl.class.getSimpleName();
    private Core core;

    @Nullable
    private CloudAnalyzerListener listener;
    private MeasurementParam measurementParam;

    @NonNull
    private final DeepFXClient dfxClient;

    /**
     * Volatile because socket callbacks read it outside the synchronized methods; it starts true,
     * so incoming payloads and messages are ignored until startAnalyzing clears it.
     */
    private volatile boolean stopped;
    /**
     * Taken from the collector on each received payload and used to spot the last chunk and size
     * the result objects.
     */
    private long totalNumberChunks;
    /**
     * Set while RestClient is handling a token problem, so repeated token errors and the
     * disconnect that follows are not reported again; onDfxConnect resets it.
     */
    private boolean handlingExpiredOrInvalidToken = false;

    public CloudAnalyzerImpl(@NonNull Core core, @NonNull DeepFXClient dfxClient, @Nullable CloudAnalyzerListener listener) {
        this.core = core;
        this.dfxClient = dfxClient;
        this.listener = listener;
        this.stopped = true;
    }

    /**
     * Consumes the first 10 bytes of the buffer and parses characters 7 to 9 as a three-digit
     * action id; because it advances the buffer position, it must run before getHttpStatusCode.
     */
    private int getActionId(ByteBuffer apiBuffer) {
        byte[] actionRawBuffer = new byte[10];
        apiBuffer.get(actionRawBuffer, 0, 10);
        String actionStr = new String(actionRawBuffer);
        return Integer.parseInt(actionStr.substring(7, 10));
    }

    /**
     * Consumes the next 3 bytes after the action header and parses them as the HTTP status,
     * leaving the buffer positioned at the response body.
     */
    private int getHttpStatusCode(ByteBuffer apiBuffer) {
        byte[] rawBuffer = new byte[3];
        apiBuffer.get(rawBuffer, 0, 3);
        String str = new String(rawBuffer);
        int statusCode = Integer.parseInt(str);
        return statusCode;
    }

    /**
     * Picks the next chunk to upload, or null when the list is empty or that chunk has not arrived
     * yet.
     */
    @Nullable
    private ChunkPayload getPayloadToSend() {
        if (measurementParam.getPayloads().isEmpty()) {
            AnuLogUtil.w(TAG, "No payload generated yet!");
            return null;
        }

        // -1 means nothing has been acknowledged yet, so the first buffered payload in list order
        // is sent.
        if (measurementParam.getPreviousSentChunkOrder() == -1) {
            return measurementParam.getPayloads().get(0);
        }
        // Otherwise it looks for the chunk after the last acknowledged one: if chunk 2 was
        // acknowledged, only a payload with chunkNumber 3 qualifies.
        for (ChunkPayload payload : measurementParam.getPayloads()) {
            if (payload.chunkNumber == measurementParam.getPreviousSentChunkOrder() + 1) {
                return payload;
            }
        }
        return null;
    }

    private void handleChunkResults(byte[] response) {
        AnuLogUtil.d(TAG, "    Got onChunkResults response from DFX server");
        String json = new String(response, StandardCharsets.UTF_8);
        if (listener != null) {
            // The same JSON is parsed into three result forms, and the listener gets all three in
            // this order.
            AnalyzerResultImpl result = new AnalyzerResultImpl(json, (int) totalNumberChunks);
            AnalyzerResult2Impl result2 = new AnalyzerResult2Impl(json, (int) totalNumberChunks);
            MeasurementResults measurementResults = ResultParserKt.parseMeasurementResult(json);
            AnuLogUtil.d(TAG, "JSON result index:" + result.getResultIndex() + " json:" + json);
            // With 6 chunks the last result has chunk order 5, which is logged as a timing mark.
            if (measurementResults.getChunkOrder() == totalNumberChunks - 1) {
                AnuLogUtil.e("TIME-PERF", "Last result received at: " + System.currentTimeMillis());
            }
            listener.onResult(result);
            listener.onResult(result2);
            listener.onResult(measurementResults, (int) totalNumberChunks);
        }
    }

    /**
     * Records the server's measurement id, clears the creating flag, tells the listener, then
     * subscribes to results; the id must be set first because startSubscribeMeasurementResults
     * reads it.
     */
    private void handleDfxCreateMeasurementResponse(byte[] response) {
        AnuLogUtil.d(TAG, "    Got CreateMeasurement response from DFX server");
        try {
            MeasurementCreateResponse createResponse =
                    DeepAffexAPIObject.Companion.fromByteArray(response, MeasurementCreateResponse.class);
            String measurementsId = createResponse.getId();
            AnuLogUtil.d(TAG, "    subscribing results with measurementId " + measurementsId);
            measurementParam.setMeasurementId(measurementsId);
            measurementParam.setCreatingMeasurement(false);
            if (listener != null) {
                listener.onMeasurementCreated(measurementsId);
            }
            startSubscribeMeasurementResults();
        } catch(Exception obExp) {
            AnuLogUtil.e(TAG, obExp);
            AnuLogUtil.e(TAG, "    Serialization Error in CreateMeasurement response: " + obExp.getMessage());
        }
    }

    /**
     * Handles an upload acknowledgement; only one payload is in flight at a time, and this handler
     * starts the next one.
     */
    private void handleDfxMeasurementDataResponse(byte[] response) {
        AnuLogUtil.d(TAG, "    Got Measurement Data response from DFX server");
        try {
            MeasurementAddDataResponse addDataResponse =
                    DeepAffexAPIObject.Companion.fromByteArray(response, MeasurementAddDataResponse.class);
            int chunkOrder = addDataResponse.getChunkOrder();
            // Storing the acknowledged chunk order is what lets getPayloadToSend choose the
            // following chunk.
            measurementParam.setPreviousSentChunkOrder(chunkOrder);
            AnuLogUtil.d(TAG, "Measurement data: " + addDataResponse.getId() + " chunk order: " + chunkOrder);
            measurementParam.setPayloadSending(false);
            // Send the next payload
            ChunkPayload payload = getPayloadToSend();
            // If the next chunk has not arrived yet, the chain pauses; onChunkPayloadReceived
            // starts it again because the sending flag is now clear.
            if (payload != null) {
                startSendPayload(payload);
            }
        } catch (Exception e) {
            AnuLogUtil.d(TAG, "Measurement data on error: ", e);
        }
    }

    /**
     * Marks the subscription as acknowledged, starts uploading any payloads buffered while
     * creation and subscription were pending, then tells the listener analysis has started.
     */
    private void handleDfxSubscribeMeasurementResponse(byte[] response) {
        AnuLogUtil.d(TAG, "    Got SubscribeMeasurementsResults response from DFX server");
        AnuLogUtil.d(TAG, "    SubscribeMeasurement response: " + new String(response));
        measurementParam.setSubscribeResultsSuccess(true);
        if (!measurementParam.getPayloads().isEmpty()) {
            startSendPayload(getPayloadToSend());
        }
        if (listener != null) {
            listener.onStartAnalyzing();
        }
    }

    private void handleError(AnuraError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Returns true when the body names a token problem, which makes onDfxMessage skip its normal
     * status handling.
     */
    private boolean handleExpiredOrInvalidToken(String content, int httpStatusCode) {
        if ((content.contains("TOKEN_EXPIRED") || content.contains("INVALID_TOKEN"))) {
            AnuLogUtil.e(TAG, "httpStatusCode=" + httpStatusCode + " content=" + content);
            AnuLogUtil.e(TAG, "handlingExpiredOrInvalidToken=" + handlingExpiredOrInvalidToken);
            // A token error that arrives while one is already being handled is swallowed without
            // calling RestClient again.
            if (handlingExpiredOrInvalidToken) {
                return true;
            }
            // RestClient is given the first token error; if it does not take the problem over, the
            // specific token error goes to the listener.
            handlingExpiredOrInvalidToken = RestClient.getInstance().handleError(-1000, httpStatusCode, content);
            if (!handlingExpiredOrInvalidToken) {
                AnuraError error = content.contains("TOKEN_EXPIRED")
                        ? AnuraError.Network.LICENSE_TOKEN_EXPIRED
                        : AnuraError.Network.LICENSE_TOKEN_INVALID;
                handleError(error);
            }
            return true;
        }
        return false;
    }

    private boolean isCreateMeasurementSuccess() {
        return measurementParam != null && !TextUtils.isEmpty(measurementParam.getMeasurementId());
    }

    private boolean isCreatingMeasurement() {
        return measurementParam != null && measurementParam.isCreatingMeasurement();
    }

    /**
     * The creating flag is set before the request so onDfxConnect can tell that a creation is
     * pending and reissue it after a reconnect.
     */
    private void startCreateMeasurement() {
        if (isCreateMeasurementSuccess()) {
            AnuLogUtil.w(TAG, "Create measurement is already success, no need to create it again");
            return;
        }
        AnuLogUtil.d(TAG, "Start CreateMeasurement");
        measurementParam.setCreatingMeasurement(true);
        // The partner id is passed only when it is non-empty; otherwise the overload without it is
        // used.
        if (TextUtils.isEmpty(measurementParam.getPartnerID())) {
            dfxClient.createMeasurement(measurementParam.getStudyID(),
                    measurementParam.getProfileID(),
                    measurementParam.getResolution());
        } else {
            dfxClient.createMeasurement(measurementParam.getStudyID(),
                    measurementParam.getProfileID(),
                    measurementParam.getResolution(),
                    measurementParam.getPartnerID());
        }
    }

    private void startSendPayload(@Nullable ChunkPayload payload) {
        if (payload == null) {
            AnuLogUtil.e(TAG, "Attempting to send null payload");
            return;
        }

        AnuLogUtil.d(TAG, "Start Sending payload: " + payload.chunkNumber);
        measurementParam.setPayloadSending(true);
        PayloadAction action;
        // The last-chunk test comes first, so a one-chunk measurement (numberChunks 1, chunk 0) is
        // sent as LAST::PROCESS, not FIRST::PROCESS.
        if (payload.chunkNumber == payload.numberChunks - 1) {
            action = PayloadAction.LAST_PROCESS;
        } else if (payload.chunkNumber == 0) {
            action = PayloadAction.FIRST_PROCESS;
        } else {
            action = PayloadAction.CHUNK_PROCESS;
        }
        dfxClient.sendMeasurementsData(measurementParam.getMeasurementId(), payload.payload, action.toString());
        // onFinishAnalyzing fires as soon as the final chunk is sent, before the server
        // acknowledges it or returns its result.
        if (action == PayloadAction.LAST_PROCESS) {
            AnuLogUtil.d(TAG, "Last payload sent at: " + System.currentTimeMillis());
            if (listener != null) {
                listener.onFinishAnalyzing();
            }
        }
    }

    private void startSubscribeMeasurementResults() {
        String measurementId = measurementParam.getMeasurementId();
        if (TextUtils.isEmpty(measurementId)) {
            AnuLogUtil.e(TAG, "Start SubscribeMeasurementResults, measurementsId is empty!");
            return;
        }
        AnuLogUtil.d(TAG, "Start SubscribeMeasurementResults");
        // The success flag is cleared before subscribing, so chunks that arrive meanwhile are
        // buffered and not uploaded until the server confirms.
        measurementParam.setSubscribeResultsSuccess(false);
        dfxClient.subscribeMeasurementsResults(measurementId);
    }

    /**
     * Synchronized with stopAnalyzing so a payload cannot be added while measurementParam is being
     * cleared.
     */
    @Override
    public synchronized void onChunkPayloadReceived(@NonNull ChunkPayload payload, @NonNull Collector collector) {

        // This compares against the total stored by the previous call, before it is refreshed just
        // below.
        if (payload.chunkNumber == totalNumberChunks - 1) {
            AnuLogUtil.d(TAG, "Last payload received at: " + System.currentTimeMillis());
        }
        totalNumberChunks = collector.getNumberChunks();
        AnuLogUtil.d(TAG, "Chunk payload received: " + payload
                + " chunk duration: " + payload.duration_s
                + " number of chunks: " + payload.numberChunks + "-" + totalNumberChunks);
        if (stopped) {
            AnuLogUtil.w(TAG, "Flag stopped:" + stopped + ", ignore the payload");
            return;
        }
        // Payloads are buffered even before the measurement exists, so nothing produced early is
        // lost; the subscribe handler drains them later.
        measurementParam.getPayloads().add(payload);
        if (!isCreateMeasurementSuccess()) {
            AnuLogUtil.w(TAG, "Measurement not created yet!");
            return;
        }
        AnuLogUtil.d(TAG, "isSubscribeResultsSuccess:" + measurementParam.isSubscribeResultsSuccess());
        // Sending starts here only when nothing is in flight; otherwise the data-response handler
        // picks the payload up once the current upload is acknowledged.
        if (measurementParam.isSubscribeResultsSuccess() && !measurementParam.isPayloadSending()) {
            startSendPayload(getPayloadToSend());
        }
    }

    /**
     * After a reconnect, pending requests are dropped and the flow resumes from the last stage
     * reached: creation is reissued if it was pending, otherwise results are subscribed again for
     * an existing measurement.
     */
    @Override
    public void onDfxConnect() {
        if (isCreatingMeasurement()) {
            AnuLogUtil.d(TAG, "Websocket reconnected, recreate measurement");
            dfxClient.cancelAllRequests();
            startCreateMeasurement();
        } else if (isCreateMeasurementSuccess()) {
            AnuLogUtil.d(TAG, "Websocket reconnected, resubscribe measurement results");
            dfxClient.cancelAllRequests();
            startSubscribeMeasurementResults();
        }
        handlingExpiredOrInvalidToken = false;
    }

    @Override
    public void onDfxDisconnect(int code, String reason, boolean wasClean) {
        AnuLogUtil.e(TAG, "onDfxDisconnect: code: " + code + " reason: " + reason);
        // A disconnect caused by token handling or after stopping is not reported as an error
        if (handlingExpiredOrInvalidToken || stopped){
            return;
        }
        AnuraError error = AnuraError.Network.DFX_DISCONNECTED_ERROR;
        // The reason is compared with the error constant's name to tell a lost network apart from
        // a general disconnect.
        if (!TextUtils.isEmpty(reason) && reason.equals(AnuraError.Network.NETWORK_UNAVAILABLE.name())) {
            AnuLogUtil.e(TAG, "Network is unavailable, stop analyzing");
            error = AnuraError.Network.NETWORK_UNAVAILABLE;
        }
        handleError(error);
    }

    @Override
    public void onDfxMessage(ByteBuffer message) {
        // A message arriving after stop is reported as a core error and not processed further.
        if (stopped) {
            AnuLogUtil.e(TAG, "CloudAnalyzer has stopped");
            handleError(AnuraError.Core.ERROR);
            return;
        }
        AnuLogUtil.d(TAG, "Received message from DFX server, size: " + message.remaining());

        int actionId = getActionId(message);
        int httpStatusCode = getHttpStatusCode(message);

        // A message that has only a header leaves the body as an empty array and empty string.
        byte[] response = new byte[]{};
        String content = "";
        if (message.hasRemaining()) {
            response = new byte[message.remaining()];
            message.get(response, 0, response.length);
            content = new String(response);
        }

        AnuLogUtil.d(TAG, "    actionId: " + actionId + " httpStatusCode=" + httpStatusCode);
        AnuLogUtil.d(TAG, "    Http response: " + Helpers.HttpCodeToTitle(httpStatusCode) + " (" + Helpers.HttpCodeToDescription(httpStatusCode) + ")");
        AnuLogUtil.d(TAG, "content=" + content);

        // Token errors are checked before the status code, so a token failure sent with any
        // status, including 401, is handled only by the token path.
        if (!content.isBlank() && handleExpiredOrInvalidToken(content, httpStatusCode)) {
            return;
        }

        if (httpStatusCode == 401) {
            handleError(AnuraError.Network.LICENSE_EXPIRED);
        } else if (httpStatusCode == 200 || httpStatusCode == 201) {
            if (actionId == DeepFXClient.Action.CreateMeasurements.value()) {
                handleDfxCreateMeasurementResponse(response);
            } else if (actionId == DeepFXClient.Action.SubscribeMeasurementsResults.value()) {
                handleDfxSubscribeMeasurementResponse(response);
            } else if (actionId == DeepFXClient.Action.MeasurementsData.value()) {
                handleDfxMeasurementDataResponse(response);
            } else if (actionId == DeepFXClient.Action.ChunkResults.value()) {
                handleChunkResults(response);
            }
        } else {
            if (!content.isBlank()) {
                AnuLogUtil.e(TAG, "DeepFx server returns error: " + httpStatusCode + " content = " + content);
            } else {
                AnuLogUtil.e(TAG, "DeepFx server returns error: " + httpStatusCode);
            }
            // Other statuses map to listener errors: 400 validation, 403 access denied, 408
            // timeout, and anything else a general DFX error.
            if (httpStatusCode == 400) {
                handleError(AnuraError.Network.DFX_VALIDATION_ERROR);
            } else if (httpStatusCode == 403) {
                handleError(AnuraError.Network.MEASUREMENT_ACCESS_DENIED);
            } else if (httpStatusCode == 408) {
                AnuLogUtil.e(TAG, "Request to DeepFx server timeout after three attempts! httpStatusCode: " + httpStatusCode + " content = " + content);
                handleError(AnuraError.Network.DFX_REQUEST_TIMEOUT);
            } else {
                handleError(AnuraError.Network.DFX_GENERAL_ERROR);
            }
        }
    }

    @Override
    public void onDfxError(Exception e) {

    }

    /**
     * Each startAnalyzing overload replaces the measurement state, registers this object for DFX
     * callbacks, clears stopped and requests a new measurement; this one uses an empty profile id.
     */
    @Override
    public AnuraError startAnalyzing(@NonNull String studyID, @NonNull String partnerID) {
        AnuLogUtil.d(TAG, "startAnalyzing() called with: studyID = [" + studyID + "], partnerId = [" + partnerID + "]");

        measurementParam = new MeasurementParam(studyID, "", partnerID);
        dfxClient.setupForStartAnalyzing(this);
        stopped = false;
        startCreateMeasurement();
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startAnalyzing(@NonNull String studyID, @NonNull String partnerID, @NonNull String profileID) {
        AnuLogUtil.d(TAG, "startAnalyzing() called with: studyID = [" + studyID + "], " +
                "partnerID = [" + partnerID + "], profileID = [" + profileID + "]");

        measurementParam = new MeasurementParam(studyID, profileID, partnerID);
        dfxClient.setupForStartAnalyzing(this);
        stopped = false;
        startCreateMeasurement();
        return AnuraError.Core.OK;
    }

    @Override
    public AnuraError startAnalyzing(@NonNull String studyID, @NonNull String partnerID, @NonNull String profileID, int resolution) {
        AnuLogUtil.d(TAG, "startAnalyzing() called with: studyID = [" + studyID + "], " +
                "partnerID = [" + partnerID + "], profileID = [" + profileID +
                "], resolution = [" + resolution + "]");

        measurementParam = new MeasurementParam(studyID, profileID, partnerID, resolution);
        dfxClient.setupForStartAnalyzing(this);
        stopped = false;
        startCreateMeasurement();
        return AnuraError.Core.OK;
    }

    /**
     * Clearing measurementParam drops all buffered payloads and flags, so a later start always
     * begins with a new measurement.
     */
    @Override
    public synchronized AnuraError stopAnalyzing() {
        AnuLogUtil.d(TAG, "stopAnalyzing() called");
        dfxClient.cleanupForStopAnalyzing();
        stopped = true;
        measurementParam = null;
        return AnuraError.Core.OK;
    }

    @Override
    public void setNewHandler(Handler handler) {

    }

    /**
     * Marks where a payload falls in the upload sequence; startSendPayload sends only the three
     * PROCESS values.
     */
    public enum PayloadAction {
        FIRST_PROCESS("FIRST::PROCESS"),
        FIRST_IGNORE("FIRST::IGNORE"),
        CHUNK_PROCESS("CHUNK::PROCESS"),
        CHUNK_IGNORE("CHUNK::IGNORE"),
        LAST_PROCESS("LAST::PROCESS"),
        LAST_IGNORE("LAST::IGNORE");

        private final String value;

        PayloadAction(String value) {
            this.value = value;
        }

        /**
         * Returns the wire string, which startSendPayload passes straight to sendMeasurementsData.
         */
        @Override
        public String toString() {
            return this.value;
        }
    }
}
