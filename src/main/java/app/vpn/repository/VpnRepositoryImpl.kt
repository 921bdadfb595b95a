/*
 * Keeps the user's selected VPN protocol in protocol storage, reading the first stored entry as
 * the selection. Defaults and the available list come from the VPN config provider, filtered by
 * the global config's premium flag and geolocation ISO code; every method reads only the first
 * value of those flows. Observing the selection persists a default when storage holds none and a
 * VPN config is present.
 */
package app.vpn.repository

import app.vpn.VpnProtocolRepository
import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import protocols.ProtocolDataSource
import vpn.data.mapper.toDomain
import vpn.data.mapper.toPersistent
import ui.ConfigProvider
import ui.VpnGlobalConfigFeature

internal class VpnRepositoryImpl(
    private val vpnProtocolStorage: ProtocolDataSource,
    private val vpnGlobalConfigFeature: VpnGlobalConfigFeature,
    private val vpnConfiguratorFeature: ConfigProvider,
) : VpnProtocolRepository {

    override fun observeSelectedProtocol(): Flow<VpnProtocol?> {
        // An empty stored list maps to null, which is what triggers saving a default below.
        return vpnProtocolStorage.observeProtocols().map { it.firstOrNull() }
            .onEach { protocolSelection ->
                val config = vpnGlobalConfigFeature.configFlow.first()
                val countryCode = config?.geolocation?.isoCode
                val vpnConfig = vpnConfiguratorFeature.getConfig().first()

                // Nothing stored yet: persist the default protocol for this user
                if (protocolSelection == null && vpnConfig != null) {
                    saveSelectedProtocol(
                        vpnConfig.getDefaultProtocolFor(
                            isPremium = config?.isPremium == true,
                            countryCode = countryCode,
                        )
                    )
                }
            }
            .map { toDomain(it) }
            .distinctUntilChanged()
    }

    override suspend fun getSelectedProtocol(): VpnProtocol {
        val config = vpnGlobalConfigFeature.configFlow.first()
        val countryCode = config?.geolocation?.isoCode
        val vpnConfig = vpnConfiguratorFeature.getConfig().first()
        // Falls back to X_RAY only when the VPN config flow's first value is null.
        val defaultProtocol = vpnConfig?.getDefaultProtocolFor(
            isPremium = config?.isPremium == true,
            countryCode = countryCode,
        ) ?: VpnProtocol.X_RAY

        // first() on observeSelectedProtocol may itself persist the default when nothing is stored.
        return observeSelectedProtocol().first() ?: defaultProtocol
    }

    /**
     * Returns an empty list when there is no VPN config.
     */
    override suspend fun getAvailableProtocols(): List<VpnProtocol> {
        val config = vpnGlobalConfigFeature.configFlow.first()
        val countryCode = config?.geolocation?.isoCode
        val vpnConfig = vpnConfiguratorFeature.getConfig().first()
        return vpnConfig?.getAvailableProtocols(
            isPremium = config?.isPremium == true,
            countryCode = countryCode,
        ) ?: emptyList()
    }

    override suspend fun saveSelectedProtocol(protocol: VpnProtocol) {
        vpnProtocolStorage.saveProtocol(protocol.toPersistent())
    }
}
