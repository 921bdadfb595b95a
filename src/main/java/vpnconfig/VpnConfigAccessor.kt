package vpnconfig

import app.vpn2.VpnGlobalConfig

class VpnConfigAccessor(
    private val vpnConfigRepository: VpnConfigRepository
) {
    /**
     * Reads and writes go straight to the repository, with no caching.
     */
    fun getVpnConfig() = vpnConfigRepository.getVpnConfig()

    fun setVpnConfig(value: VpnGlobalConfig) {
        vpnConfigRepository.setVpnConfig(value)
    }
}
