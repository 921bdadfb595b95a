/*
 * Pairs a country code with separate protocol rules for premium and free users.
 */
package app.vpn2

data class CountryRule(
    val geoCountryCode: String,
    val premium: ProtocolRule,
    val free: ProtocolRule
)
