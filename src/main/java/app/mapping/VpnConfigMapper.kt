package app.mapping

import app.vpn2.CountryRule
import app.vpn2.ProtocolRule
import app.vpn2.VpnConfig
import app.vpn2.VpnProtocol
import vpn.persistent.config.EnumerationRulePersistent
import vpn.persistent.config.GeolocationRulesPersistent
import vpn.persistent.config.VpnConfigPersistent

/**
 * Converts the protocol rules both ways between the stored VpnConfigPersistent and the domain
 * VpnConfig. Protocols are stored as their value and turned back with VpnProtocol.fromValue, so a
 * stored list keeps its order through a full round trip.
 */
object VpnConfigMapper {

    /**
     * The stored isEnumerationAvailable flag becomes the domain's first argument, which
     * toPersistent reads back as enabled.
     */
    fun toDomain(config: VpnConfigPersistent) = VpnConfig(
        config.isEnumerationAvailable,
        config.allProtocols.map(VpnProtocol::fromValue),
        config.defaultEnumerationRule.toDomain(),
        config.geolocationRules.map { CountryRule(it.geoCountryCode, it.premium.toDomain(), it.free.toDomain()) },
    )

    /**
     * Every country rule's premium and free parts go through the same ProtocolRule conversion as
     * the default rule.
     */
    fun toPersistent(config: VpnConfig) = VpnConfigPersistent(
        isEnumerationAvailable = config.enabled,
        allProtocols = config.allProtocols.map { it.value },
        defaultEnumerationRule = config.defaultEnumerationRule.toPersistent(),
        geolocationRules = config.geolocationRules.map {
            GeolocationRulesPersistent(it.geoCountryCode, it.premium.toPersistent(), it.free.toPersistent())
        },
    )

    /**
     * The default protocol is converted on its own, separately from the enumeration list.
     */
    private fun EnumerationRulePersistent.toDomain() =
        ProtocolRule(enumeration.map(VpnProtocol::fromValue), VpnProtocol.fromValue(defaultProtocol))

    private fun ProtocolRule.toPersistent() =
        EnumerationRulePersistent(enumeration.map { it.value }, defaultProtocol.value)
}
