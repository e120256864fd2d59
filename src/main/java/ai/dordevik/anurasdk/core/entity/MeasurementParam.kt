package ai.dordevik.anurasdk.core.entity

import ai.dordevik.dfx.ChunkPayload

/**
 * One cloud measurement in progress: what it was created with, its id once created, and the chunk
 * payloads waiting to be sent in order.
 */
class MeasurementParam @JvmOverloads constructor(
    val studyID: String,
    val profileID: String,
    val partnerID: String,
    val resolution: Int = 0
) {
    val payloads: MutableList<ChunkPayload> = mutableListOf()
    var previousSentChunkOrder = -1
    var measurementId: String? = null
    var isCreatingMeasurement = false
    var isSubscribeResultsSuccess = false
    var isPayloadSending = false
}
