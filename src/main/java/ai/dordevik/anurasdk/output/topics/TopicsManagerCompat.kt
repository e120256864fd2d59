/*
 * Subclass of the AndroidX TopicsManagerImplCommon, built on the platform TopicsManager for the
 * given context. Its c override builds requests through GetTopicsRequestMapper, and its d override
 * maps responses, encrypted topics included, through TopicsResponseMapper.
 */
package ai.dordevik.anurasdk.output.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon

class TopicsManagerCompat(context: Context) : TopicsManagerImplCommon(TopicsManager.get(context)) {

    override fun c(request: TopicsQuery): GetTopicsRequest {
        return GetTopicsRequestMapper.toGetTopicsRequest(request)
    }

    /**
     * Uses the encrypted variant, so both plain and encrypted topics in the response reach the
     * TopicsResult.
     */
    override fun d(response: GetTopicsResponse): TopicsResult {
        return TopicsResponseMapper.toTopicsResultWithEncrypted(response)
    }
}
