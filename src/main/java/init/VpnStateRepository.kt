/*
 * Exposes VpnInteractor through the VpnFeature interface. Each status emission is converted with
 * toConnectionStatus, error events pass through unchanged, and commands are forwarded by
 * suspending on the interactor.
 */
package init

import app.vpn.interactor.VpnInteractor
import app.vpn.mapper.toConnectionStatus
import app.vpn2.ConnectionCommand
import app.vpn2.VpnConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ui.VpnFeature

/**
 * Adapts VpnInteractor to VpnFeature.
 */
class VpnStateRepository(private val vpnInteractor: VpnInteractor) : VpnFeature {

    override fun observeConnectionInfo(): Flow<VpnConnectionStatus> {
        return vpnInteractor.statusFlow.map { connectionState ->
            connectionState.toConnectionStatus()
        }
    }

    override fun observeEvents(): Flow<Throwable> = vpnInteractor.events

    override suspend fun performAction(action: ConnectionCommand) {
        vpnInteractor.performAction(action)
    }
}
