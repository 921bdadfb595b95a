/*
 * Adapts VpnConnectionConfigFeature to ConnectionConfigFacade. Config fetches and the config flow
 * pass straight through, and the node id is widened from Int to Long for the facade. The fastest
 * config flow emits a single null and then completes.
 */
package vpnstate

import app.vpn.connection.ConnectionConfigFacade
import app.vpn2.ProductFlavor
import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.flowOf
import ui.VpnConnectionConfigFeature

class VpnConnectionConfigFeatureImpl(private val facade: ConnectionConfigFacade) : VpnConnectionConfigFeature {
    // Nothing in the app measures server pings, so there is no fastest config to offer.
    override fun fastestConfigFlow() = flowOf<VpnConnectionConfigFeature.FastestConfig?>(null)

    override suspend fun getConnectionConfig(
        preset: ProductFlavor,
        protocol: VpnProtocol,
        serverId: String,
        fastestPingTimestamp: Long?,
        nodeId: Int,
    ) = facade.fetchConfig(preset, protocol, serverId, fastestPingTimestamp, nodeId.toLong())

    override fun observeConfig() = facade.getConfigFlow()
}
