/*
 * Builds a measurement-data request: action id bytes, then a fresh request id, then a body holding
 * the measurement ID, the action string and the Base64-encoded payload.
 */
package ai.dordevik.anurasdk.network

import ai.dordevik.anurasdk.utils.Helpers
import android.util.Base64

class DFXRequestMeasurementData(measurementID: String, payload: ByteArray?, action: String): DFXRequest() {
    init {
        val actionId = DeepFXClient.Action.MeasurementsData
        this.actionId = actionId.value()

        val id = HashMap<String, String>()
        id["ID"] = measurementID

        // Base64.DEFAULT wraps its output with line breaks.
        val req = MeasurementAddDataRequest(id, action, Base64.encodeToString(payload, Base64.DEFAULT))

        var array = actionId.toByteArray()
        array = Helpers.concat(array, generateRequestId(this.actionId).toByteArray())
        array = Helpers.concat(array, req.toByteArray())

        super.byteArray = array
    }
}
