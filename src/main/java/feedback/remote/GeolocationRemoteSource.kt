/*
 * Implements GeolocationApi by forwarding each fetch to the network client and returning the
 * client's response as its own result.
 */
package feedback.remote

import api.client.GeolocationClient
import geolocation.remote.GeolocationApi

/**
 * Adds no caching or error handling, so client failures reach the caller.
 */
class GeolocationRemoteSource(
    private val networkClient: GeolocationClient
) : GeolocationApi {
    override suspend fun fetchGeolocation() = networkClient.fetchGeolocation()
}
