/*
 * Builds the request that subscribes to a measurement's results, laid out as action id bytes, a
 * fresh request id, then the serialized body.
 */
package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.Helpers

class DFXRequestSubscribeMeasurementsResults(measurementID: String): DFXRequest() {
    init {
        val actionId = DeepFXClient.Action.SubscribeMeasurementsResults
        this.actionId = actionId.value()

        // The body names the measurement through a single-entry map keyed ID.
        val id = HashMap<String, String>()
        id["ID"] = measurementID

        val req = SubscribeToResultsRequest(id, DeepFXClient.chunkResultIdentifier)

        var array = actionId.toByteArray()
        array = Helpers.concat(array, generateRequestId(this.actionId).toByteArray())
        array = Helpers.concat(array, req.toByteArray())

        super.byteArray = array
    }
}
