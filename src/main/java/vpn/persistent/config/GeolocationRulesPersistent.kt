/*
 * Serializable pairing of a country code with two enumeration rules, premium and free; all three
 * fields must appear when decoding.
 */
package vpn.persistent.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.persistent.persistent.vpnconfig.GeolocationRulesPersistent")
data class GeolocationRulesPersistent(
    val geoCountryCode: String,
    val premium: EnumerationRulePersistent,
    val free: EnumerationRulePersistent,
) {
    companion object
}
