/*
 * Describes the JSON body sent to create a measurement, with each property written under its
 * capitalized SerialName key and both ID fields optional.
 */
package ai.dordevik.anurasdk.network

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MeasurementCreateRequest (
    @SerialName("StudyID")
    val studyID: String,

    @SerialName("Resolution")
    val resolution: Int,

    @SerialName("UserProfileID")
    val userProfileID: String? = null,

    @SerialName("PartnerID")
    val partnerID: String? = null

): DeepAffexAPIObject()
