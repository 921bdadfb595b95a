/*
 * Reads the global config as a nullable flow and saves a new value through a non-suspending call.
 */
package ui

import app.vpn2.VpnGlobalConfig
import kotlinx.coroutines.flow.Flow

/**
 * The stored VPN global config; implemented by app.vpn.config.VpnGlobalConfigRepository.
 */
interface VpnGlobalConfigFeature {
    val configFlow: Flow<VpnGlobalConfig?>
    fun saveConfig(value: VpnGlobalConfig)
}
