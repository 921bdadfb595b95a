package init

import app.vpn.interactor.VpnInteractor
import app.vpn.mapper.ConnectionStateMapper
import app.vpn2.ConnectionCommand
import app.vpn2.ConnectionEvent
import app.vpn2.ConnectionState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import provider.ServerListProvider

/**
 * Adapts VpnInteractor to ServerListProvider.
 */
class VpnStateRepository(private val vpnInteractor: VpnInteractor) : ServerListProvider {

    /**
     * Each interactor status is converted by ConnectionStateMapper. Events and commands pass
     * through unchanged.
     */
    override fun observeConnectionInfo(): Flow<ConnectionState2> {
        return vpnInteractor.getStatusFlow().map { connectionState ->
            ConnectionStateMapper.toConnectionStatus(connectionState)
        }
    }

    override fun observeEvents(): Flow<ConnectionEvent> = vpnInteractor.getEvents()

    override suspend fun performAction(action: ConnectionCommand) {
        vpnInteractor.performAction2(action)
    }
}
