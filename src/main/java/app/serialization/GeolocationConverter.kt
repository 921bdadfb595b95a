/*
 * Both directions pass null through unchanged, and decode uses the default Json, so a field it
 * does not know fails the decode.
 */
package app.serialization

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import vpn.persistent.config.GeolocationPersistent

// Stores the global config's geolocation as JSON.
class GeolocationConverter {

    fun encode(geolocation: GeolocationPersistent?): String? = geolocation?.let { Json.encodeToString(it) }

    fun decode(value: String?): GeolocationPersistent? = value?.let { Json.decodeFromString(it) }
}
