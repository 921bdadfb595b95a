package app.vpn

import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.first
import ui.ConfigProvider
import ui.VpnProtocolFeature
import ui.VpnGlobalConfigFeature

class VpnConnectionUseCase(
    private val vpnProtocolRepository: VpnProtocolRepository,
    private val vpnGlobalConfigFeature: VpnGlobalConfigFeature,
    private val vpnConfiguratorFeature: ConfigProvider,
) : VpnProtocolFeature {

    /**
     * Checks if the specified VPN [protocol] connection is available for use.
     *
     * This method verifies the availability based on:
     * - The VPN configuration being enabled
     * - The next protocol in the rotation not being [protocol]
     *
     * @param protocol The VPN protocol to check for availability
     * @return true if the protocol connection is available, false otherwise
     */
    override suspend fun isConnectionAvailable(protocol: VpnProtocol): Boolean {
        val config = vpnConfiguratorFeature.getConfig().first()
        // A missing or disabled config makes every protocol unavailable.
        return if (config == null || !config.enabled) {
            false
        } else {
            nextProtocol() != protocol
        }
    }

    override suspend fun fetchProtocols() = vpnProtocolRepository.getAvailableProtocols()

    /**
     * Returns the protocol that follows the current one in the configured enumeration,
     * wrapping around to the start.
     */
    override suspend fun nextProtocol(): VpnProtocol {
        val globalConfig = vpnGlobalConfigFeature.configFlow.first()
        val config = vpnConfiguratorFeature.getConfig().first()
        val enumeration = config?.getEnumerationFor(
            isPremium = globalConfig?.isPremium == true,
            countryCode = globalConfig?.geolocation?.isoCode
        ) ?: emptyList()
        val currentProtocol = refreshProtocols()

        // A current protocol missing from the list gives index -1, so rotation restarts at the
        // first entry. With [A, B, C] and current C, (2 + 1) % 3 = 0 gives A. An empty list makes
        // the modulo throw ArithmeticException.
        val index = enumeration.indexOf(currentProtocol)
        return enumeration[(index + 1) % enumeration.size]
    }

    /**
     * Returns the protocol the rotation in [nextProtocol] continues from.
     */
    override suspend fun refreshProtocols(): VpnProtocol {
        return vpnProtocolRepository.getSelectedProtocol()
    }

    override fun getConfig() = vpnProtocolRepository.observeSelectedProtocol()

    override suspend fun applyConnection(protocol: VpnProtocol) {
        vpnProtocolRepository.saveSelectedProtocol(protocol)
    }
}
