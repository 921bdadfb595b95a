package vpn.geolocation

import app.geolocation.GeolocationUseCase
import app.geo2.Geolocation
import geolocation.GeolocationFeature
import kotlinx.coroutines.flow.Flow

/**
 * Passes each GeolocationFeature call straight to GeolocationUseCase and keeps no state of its own.
 */
class GeolocationProvider(
    private val geolocationInteractor: GeolocationUseCase,
) : GeolocationFeature {

    override fun observeLocation(): Flow<Geolocation?> {
        return geolocationInteractor.geolocation
    }

    override suspend fun fetchLocation(): Geolocation? {
        return geolocationInteractor.fetchGeolocation()
    }
}
