/*
 * Converts platform GetTopicsResponse objects into the SDK's TopicsResult by copying fields one to
 * one. toTopicsResult copies only plain topics, while toTopicsResultWithEncrypted also copies each
 * encrypted topic's data, key identifier and encapsulated key; TopicsManagerCompat uses the
 * latter. Topic order is kept, and an empty response gives empty lists.
 */
package ai.dordevik.anurasdk.output.topics

import android.adservices.topics.GetTopicsResponse

object TopicsResponseMapper {
    fun toTopicsResult(response: GetTopicsResponse): TopicsResult {
        val topics = response.topics.map {
            TopicRecord(
                taxonomyVersion = it.taxonomyVersion,
                modelVersion = it.modelVersion,
                topicId = it.topicId,
            )
        }
        return TopicsResult(topics = topics)
    }

    fun toTopicsResultWithEncrypted(response: GetTopicsResponse): TopicsResult {
        val topics = response.topics.map {
            TopicRecord(
                taxonomyVersion = it.taxonomyVersion,
                modelVersion = it.modelVersion,
                topicId = it.topicId,
            )
        }
        // Each encrypted entry becomes one EncryptedTopicRecord in the same order, independent of
        // the plain topics list.
        val encryptedTopics = response.encryptedTopics.map {
            EncryptedTopicRecord(
                encryptedTopic = it.encryptedTopic,
                keyIdentifier = it.keyIdentifier,
                encapsulatedKey = it.encapsulatedKey,
            )
        }
        return TopicsResult(topics = topics, encryptedTopics = encryptedTopics)
    }
}
