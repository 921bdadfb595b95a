/*
 * Serves a Geolocation either from local storage or from the network, throttled by a timestamp
 * kept in AppPreferences. fetchLocation reads the time of the last successful fetch and returns
 * the stored value while that time is younger than locationCacheTimeout. Otherwise it calls the
 * API, stores the mapped result and records the time. observeLocation streams storage changes
 * through the same mapper.
 */
package geolocation

import config.GlobalConfig
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.geolocation.dao.GeolocationDaoBase
import app.network.entity.GeolocationResponse
import geolocation.remote.GeolocationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import prefs.AppPreferences

class GeolocationRepositoryImpl(
    private val geolocationApi: GeolocationApi,
    private val geolocationStorage: GeolocationDaoBase,
    private val preferencesStorage: AppPreferences,
    private val globalConfig: GlobalConfig,
) : GeolocationRepository {

    override fun observeLocation(): Flow<Geolocation?> {
        return geolocationStorage.observe().map { GeolocationMapper.toGeolocation(it) }
    }

    override suspend fun fetchLocation(): Geolocation? {
        val lastSaved = preferencesStorage.getLong(PREVIOUS_REQUEST_TIME)
        // Both times are epoch milliseconds. For example, a save at 1_000_000 with the current
        // time at 1_030_000 gives a difference of 30_000, which counts as fresh if the timeout is
        // above 30_000.
        val current = System.currentTimeMillis()
        // A recent request is still fresh: answer from the stored location instead of the network
        if (current - lastSaved < globalConfig.locationCacheTimeout) {
            // Only the first emission of the storage flow is taken, so this returns once. A null
            // entry yields null without any network call.
            return geolocationStorage
                .observe()
                .firstOrNull()
                ?.let { GeolocationMapper.toGeolocation(it) }
        }
        val result: GeolocationResponse = geolocationApi.fetchGeolocation()
        val model = GeolocationMapper.fromResponse(result)
            ?: return null
        geolocationStorage.insert(GeolocationMapper.toGeoLocation(model))
        // The time stored here is the one read before the request, not the time the request
        // finished.
        preferencesStorage.putLong(current, PREVIOUS_REQUEST_TIME)
        return model
    }

    private companion object {
        private const val PREVIOUS_REQUEST_TIME = "GeolocationRepositoryImpl.PREVIOUS_REQUEST_TIME"
    }
}
