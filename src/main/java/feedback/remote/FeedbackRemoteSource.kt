package feedback.remote

import api.client.GeolocationClient

/**
 * Adds no caching or error handling, so client failures reach the caller.
 */
class FeedbackRemoteSource(
    private val networkClient: GeolocationClient
) {
    suspend fun fetchFeedbacks() = networkClient.fetchGeolocation()
}
