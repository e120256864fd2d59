/*
 * Built on the same platform TopicsManager as TopicsManagerCompat but overrides only c, so
 * response handling stays with the superclass; requests go through GetTopicsRequestMapper.
 */
package ai.dordevik.anurasdk.output.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon

class TopicsManagerLegacy(context: Context) : TopicsManagerImplCommon(TopicsManager.get(context)) {

    override fun c(request: TopicsQuery): GetTopicsRequest {
        return GetTopicsRequestMapper.toGetTopicsRequest(request)
    }
}
