/*
 * Resolves which protocols a user may use. It picks the first rule whose country code matches
 * case-insensitively, then takes that rule's premium or free half.
 */
package app.vpn2

data class VpnConfig (
    val enabled: Boolean = false,
    val allProtocols: List<VpnProtocol> = emptyList(),
    val defaultEnumerationRule: ProtocolRule = ProtocolRule(),
    val geolocationRules: List<CountryRule> = emptyList()
) {
    /**
     * If no country matches, including when the code is null, all of allProtocols is returned.
     * Otherwise only protocols listed in the tier's enumeration are kept, in allProtocols order.
     */
    fun getAvailableProtocols(isPremium: Boolean, countryCode: String?): List<VpnProtocol> {
        val countryRules = geolocationRules.firstOrNull {
            it.geoCountryCode.equals(countryCode, ignoreCase = true)
        }
        val rule = if (isPremium) countryRules?.premium else countryRules?.free

        return allProtocols.filter { protocol ->
            rule == null || rule.enumeration.contains(protocol)
        }
    }

    fun getDefaultProtocolFor(isPremium: Boolean, countryCode: String?): VpnProtocol {
        val countryRules = geolocationRules.firstOrNull {
            it.geoCountryCode.equals(countryCode, ignoreCase = true)
        }
        val rule = if (isPremium) countryRules?.premium else countryRules?.free
        // Falls back to the default rule's protocol only when no country matches.
        return rule?.defaultProtocol ?: defaultEnumerationRule.defaultProtocol
    }

    fun getEnumerationFor(isPremium: Boolean, countryCode: String?): List<VpnProtocol> {
        val countryRules = geolocationRules.firstOrNull {
            it.geoCountryCode.equals(countryCode, ignoreCase = true)
        }
        val rule = if (isPremium) countryRules?.premium else countryRules?.free
        // Unlike getAvailableProtocols, no match falls back to defaultEnumerationRule rather than
        // to allProtocols.
        return rule?.enumeration ?: defaultEnumerationRule.enumeration
    }
}
