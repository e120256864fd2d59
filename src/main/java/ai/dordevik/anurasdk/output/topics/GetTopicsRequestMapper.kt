/*
 * Entry point both topics managers call for a GetTopicsRequest; it runs
 * TopicsRequestSupport.prepare() first.
 */
package ai.dordevik.anurasdk.output.topics

import android.adservices.topics.GetTopicsRequest

object GetTopicsRequestMapper {
    fun toGetTopicsRequest(request: TopicsQuery): GetTopicsRequest {
        TopicsRequestSupport.prepare()
        throw NullPointerException()
    }
}
