/*
 * Base for requests held as one byte array; subclasses fill byteArray and actionId, and
 * updateRequestId later swaps in a new random request id in place.
 */
package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.AnuLogUtil

abstract class DFXRequest {
    private val TAG = "DFXRequest"
    var requestId: String = ""
    var actionId: Int = 0
    private val identifierStartIndex: Int = 4
    private val identifierEndIndex:Int = 10
    lateinit var byteArray: ByteArray

    fun generateRequestId(actionId:Int): String {
        val reqRandomString = getRandomString(7)
        this.requestId = reqRandomString + actionId
        AnuLogUtil.d(TAG,"Generate requestID:${this.requestId}")
        return this.requestId
    }

    fun updateRequestId() {
        val rqId = generateRequestId(this.actionId)
        // Bytes 4..10 are seven positions, so only the seven random characters are copied and the
        // actionId suffix stays; byteArray must already be set.
        for (i in identifierStartIndex..identifierEndIndex) {
            byteArray[i] = rqId[i - identifierStartIndex].code.toByte()
        }
    }
}
