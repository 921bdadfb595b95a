/*
 * Contract for one suspending fetch of a geolocation response.
 */
package geolocation.remote

import app.network.entity.GeolocationResponse

interface GeolocationApi {
    suspend fun fetchGeolocation(): GeolocationResponse
}
