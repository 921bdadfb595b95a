package advert

import app.geo2.Geolocation
import kotlinx.coroutines.flow.Flow

/**
 * The device's geolocation; implemented by vpn.geolocation.GeolocationProvider.
 */
interface AdvertRepository {
    fun observeLocation(): Flow<Geolocation?>
    suspend fun fetchLocation(): Geolocation?
}
