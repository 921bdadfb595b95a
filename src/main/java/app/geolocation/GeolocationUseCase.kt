/*
 * Exposes the repository's location as a one-shot suspend fetch and as an observable flow, passing
 * both through unchanged.
 */
package app.geolocation

import app.geo2.Geolocation
import kotlinx.coroutines.flow.Flow

class GeolocationUseCase(
    private val geolocationRepository: GeolocationRepository,
) {
    suspend fun fetchGeolocation(): Geolocation? = geolocationRepository.fetchLocation()

    val geolocation: Flow<Geolocation?> get() = geolocationRepository.observeLocation()
}
