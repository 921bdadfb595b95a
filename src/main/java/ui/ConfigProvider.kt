/*
 * Accepts a VpnConfig to handle and exposes the current one as a flow that may emit null.
 */
package ui

import app.vpn2.VpnConfig
import kotlinx.coroutines.flow.Flow

/**
 * The protocol rules; implemented by feature.config.ConfigInteractorAdapter.
 */
interface ConfigProvider {
    suspend fun handle(vpnConfig: VpnConfig)
    fun getConfig(): Flow<VpnConfig?>
}
