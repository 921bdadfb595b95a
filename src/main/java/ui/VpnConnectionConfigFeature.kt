/*
 * Contract for fetching a node's connection config by flavor, protocol, server id and node id,
 * observing the current config, and offering a fastest config that carries its ping timestamp.
 */
package ui

import app.vpn2.ProductFlavor
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow

/**
 * Node connection configs; implemented by vpnstate.VpnConnectionConfigFeatureImpl.
 */
interface VpnConnectionConfigFeature {
    class FastestConfig(val pingTimestamp: Long?)

    fun fastestConfigFlow(): Flow<FastestConfig?>

    suspend fun getConnectionConfig(
        preset: ProductFlavor,
        protocol: VpnProtocol,
        serverId: String,
        fastestPingTimestamp: Long?,
        nodeId: Int,
    ): VpnConnectionConfig

    fun observeConfig(): Flow<VpnConnectionConfig?>
}
