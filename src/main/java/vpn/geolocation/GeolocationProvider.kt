package vpn.geolocation

import app.geolocation.GeolocationUseCase
import advert.AdvertRepository
import app.geo2.Geolocation
import kotlinx.coroutines.flow.Flow

/**
 * Passes each AdvertRepository call straight to GeolocationUseCase and keeps no state of its own.
 */
class GeolocationProvider(
    private val geolocationInteractor: GeolocationUseCase,
) : AdvertRepository {

    override fun observeLocation(): Flow<Geolocation?> {
        return geolocationInteractor.geolocation
    }

    override suspend fun fetchLocation(): Geolocation? {
        return geolocationInteractor.fetchGeolocation()
    }
}
