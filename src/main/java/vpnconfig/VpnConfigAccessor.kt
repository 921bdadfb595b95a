/*
 * Thin wrapper over VpnGlobalConfigRepository: reads expose its configFlow, and writes pass the
 * config straight to saveConfig.
 */
package vpnconfig

import app.vpn.config.VpnGlobalConfigRepository
import app.vpn2.VpnGlobalConfig

class VpnConfigAccessor(
    private val vpnConfigRepository: VpnGlobalConfigRepository
) {
    fun getVpnConfig() = vpnConfigRepository.configFlow

    fun setVpnConfig(value: VpnGlobalConfig) {
        vpnConfigRepository.saveConfig(value)
    }
}
