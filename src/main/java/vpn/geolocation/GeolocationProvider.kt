package vpn.geolocation

import app.geolocation.GeolocationUseCase
import bt.d_2
import location.AdvertRepository

/**
 * Passes each AdvertRepository call straight to GeolocationUseCase and keeps no state of its own.
 */
class GeolocationProvider(
    private val geolocationInteractor: GeolocationUseCase,
) : AdvertRepository {

    override fun observeLocation(): d_2<Geolocation?> {
        return geolocationInteractor.geolocation
    }

    override suspend fun fetchLocation(): Geolocation? {
        return geolocationInteractor.fetchGeolocation()
    }
}
