/*
 * Inline wrapper around HomeViewModel whose handle forwards a geolocation to provideGeoInfo.
 */
package app.home

import app.geo2.Geolocation

@JvmInline
internal value class ProvideGeoInfoRef(private val receiver: HomeViewModel) {

    suspend fun handle(geolocation: Geolocation) {
        receiver.provideGeoInfo(geolocation)
    }
}
