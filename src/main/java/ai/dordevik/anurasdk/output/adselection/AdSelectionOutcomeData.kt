/*
 * Holds an ad selection id and render URI, built directly or copied from a platform
 * AdSelectionOutcome, with equality and hashing on both fields.
 */
package ai.dordevik.anurasdk.output.adselection

import android.adservices.adselection.AdSelectionOutcome
import android.net.Uri

class AdSelectionOutcomeData(val adSelectionId: Long, val renderUri: Uri) {
    constructor(response: AdSelectionOutcome) : this(
        adSelectionId = response.adSelectionId,
        renderUri = response.renderUri,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSelectionOutcomeData) return false
        return (adSelectionId == other.adSelectionId) && (renderUri == other.renderUri)
    }

    override fun hashCode(): Int {
        return (31 * adSelectionId.hashCode()) + renderUri.hashCode()
    }

    override fun toString() = "AdSelectionOutcome: adSelectionId=$adSelectionId, " +
        "renderUri=$renderUri"

    companion object {
        /**
         * Shared placeholder with id zero and the empty URI; any instance built from those same
         * values equals it.
         */
        val EMPTY = AdSelectionOutcomeData(0L, Uri.EMPTY)
    }
}
