/*
 * Location record: IP, country code and name, city and protection flag.
 */
package app.vpn2

data class Geolocation(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String
)
