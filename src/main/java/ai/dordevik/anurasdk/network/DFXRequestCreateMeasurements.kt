/*
 * Builds the create-measurement request by joining the action id bytes, a fresh request id and the
 * serialized MeasurementCreateRequest, in that order.
 */
package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.Helpers

class DFXRequestCreateMeasurements(studyId:String, userProfileId: String?,resolution: Int, partnerID: String? = null): DFXRequest() {

    init {
        val req = MeasurementCreateRequest(studyId, resolution, userProfileId, partnerID)

        val actionId = DeepFXClient.Action.CreateMeasurements
        // Kept so updateRequestId can later regenerate an id ending in the same action number.
        this.actionId = actionId.value()

        var array = actionId.toByteArray()
        array = Helpers.concat(array, generateRequestId(this.actionId).toByteArray())
        array = Helpers.concat(array, req.toByteArray())

        super.byteArray = array

    }
}
