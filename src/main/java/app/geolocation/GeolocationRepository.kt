/*
 * Gives the geolocation as an observable stream or as one suspending fetch, and either may yield
 * null.
 */
package app.geolocation

import app.geo2.Geolocation
import kotlinx.coroutines.flow.Flow

interface GeolocationRepository {
    fun observeLocation(): Flow<Geolocation?>

    suspend fun fetchLocation(): Geolocation?
}
