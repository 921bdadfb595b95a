/*
 * Describes a location by IP, country, ISO code, city and protection flag.
 */
package app.geo

class GeoLocation(
    val locationId: Int = 1,
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String,
) {
    companion object
}
