package app.geolocation

import kotlinx.coroutines.flow.Flow

/**
 * Both calls delegate unchanged to the repository.
 */
class GeolocationUseCase(
    private val geolocationRepository: GeolocationRepository,
) {
    suspend fun fetchGeolocation(): Resource<Unit> = geolocationRepository.fetchGeolocation()

    fun getGeolocation(): Flow<Resource<Geolocation>> = geolocationRepository.getGeolocation()
}
