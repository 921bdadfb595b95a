/*
 * Holds an IP-based location; its flags compare the ISO code case-insensitively, so "RU" and "ru"
 * both match.
 */
package app.geo2

data class Geolocation(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String
) {
    val isRussian: Boolean get() = isoCode.equals("ru", ignoreCase = true)

    val isUkraine: Boolean get() = isoCode.equals("ua", ignoreCase = true)
}
