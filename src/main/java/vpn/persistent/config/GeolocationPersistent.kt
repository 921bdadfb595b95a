/*
 * Serializable record of an IP's location and a protection flag; no field has a default, so each
 * must appear when decoding.
 */
package vpn.persistent.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.persistent.persistent.vpnconfig.GeolocationPersistent")
data class GeolocationPersistent(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String,
) {
    companion object
}
