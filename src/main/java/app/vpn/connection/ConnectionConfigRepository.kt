/*
 * Declares how callers get a VPN connection config for a flavor, protocol, client type and
 * optional country or server, and how they observe the current config, which may be null.
 */
package app.vpn.connection

import app.vpn2.ProductFlavor
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow

/**
 * Node connection configs; implemented by app.connection.ConnectionConfigRepositoryImpl.
 */
interface ConnectionConfigRepository {
    suspend fun getConnectionConfig(
        flavor: ProductFlavor,
        protocol: VpnProtocol,
        clientType: String,
        countryId: Long?,
        serverId: Long?
    ): VpnConnectionConfig

    fun observeConnectionConfig(): Flow<VpnConnectionConfig?>
}
