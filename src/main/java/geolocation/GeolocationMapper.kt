/*
 * Converts between the network geolocation response, the app.geo2 model and the app.geo stored
 * form. Only the response mapping can reject input; the other two copy all five fields one to one.
 */
package geolocation

import app.geo.GeoLocation
import app.geo2.Geolocation
import app.network.entity.GeolocationResponse

object GeolocationMapper {
    /** A response without an IP or country code gives no location. */
    fun fromResponse(response: GeolocationResponse): Geolocation? {
        return Geolocation(
            ip = response.ip ?: return null,
            isoCode = response.countryCode ?: return null,
            country = response.countryName.orEmpty(),
            isProtected = response.`protected` == true,
            city = response.city.orEmpty(),
        )
    }

    /**
     * A null stored value gives null.
     */
    fun toGeolocation(stored: GeoLocation?): Geolocation? = stored?.let {
        Geolocation(it.ip, it.isoCode, it.country, it.isProtected, it.city)
    }

    fun toGeoLocation(model: Geolocation): GeoLocation =
        GeoLocation(ip = model.ip, isoCode = model.isoCode, country = model.country, isProtected = model.isProtected, city = model.city)
}
