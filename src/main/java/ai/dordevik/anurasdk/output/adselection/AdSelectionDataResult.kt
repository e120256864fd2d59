/*
 * Wraps an ad selection id and its optional data bytes, built directly or from a platform
 * GetAdSelectionDataOutcome, with equality and hashing based on the array contents rather than the
 * array reference.
 */
package ai.dordevik.anurasdk.output.adselection

import android.adservices.adselection.GetAdSelectionDataOutcome

class AdSelectionDataResult(val adSelectionId: Long, val adSelectionData: ByteArray?) {
    constructor(response: GetAdSelectionDataOutcome) : this(
        adSelectionId = response.adSelectionId,
        adSelectionData = response.adSelectionData,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionDataResult) return false
        // contentEquals treats two null arrays as equal, and a null array as unequal to a non-null
        // one.
        return (adSelectionId == other.adSelectionId) &&
            (adSelectionData.contentEquals(other.adSelectionData))
    }

    override fun hashCode(): Int {
        return (31 * adSelectionId.hashCode()) + (adSelectionData?.contentHashCode() ?: 0)
    }

    override fun toString() = "GetAdSelectionDataOutcome: adSelectionId=$adSelectionId, " +
        "adSelectionData=$adSelectionData"
}
