/*
 * Contract that exposes the location both as a stream and as a one-shot lookup, each of which may
 * yield null.
 */
package geolocation

import app.geo2.Geolocation
import kotlinx.coroutines.flow.Flow

/** The user's location as the screens see it: the stored one, and a fresh lookup. */
interface GeolocationFeature {
    fun observeLocation(): Flow<Geolocation?>

    suspend fun fetchLocation(): Geolocation?
}
