/*
 * Mutable config with a protocol list, a default enumeration rule and per-country rules; id
 * defaults to 1 and cannot be reassigned.
 */
package vpn.persistent.config

data class VpnConfigPersistent(
    val id: Int = 1,
    var isEnumerationAvailable: Boolean = false,
    var allProtocols: List<String> = emptyList(),
    var defaultEnumerationRule: EnumerationRulePersistent = EnumerationRulePersistent(),
    var geolocationRules: List<GeolocationRulesPersistent> = emptyList(),
) {
    companion object
}
