/*
 * Passes every ConnectionStatusFeature and ConnectionStatusSource call straight to
 * ConnectionStatusInteractor without added logic. One object can therefore serve both the writer
 * and the readers of connection status.
 */
package connectionstatus

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow
import statusinteractor.ConnectionStatusInteractor
import ui.ConnectionStatusFeature
import ui.ConnectionStatusSource

class ConnectionStatusAdapter(private val interactor: ConnectionStatusInteractor) : ConnectionStatusFeature, ConnectionStatusSource {
    override fun getConnectionStatus(): Flow<ConnectionState> {
        return interactor.getConnectionStatus()
    }

    override fun getLastStatus(): Flow<ConnectionState> {
        return interactor.getLastStatus()
    }

    override fun getTrafficStats(): Flow<Any> {
        return interactor.getTrafficStats()
    }

    override suspend fun updateStatus(status: ConnectionState) {
        interactor.updateStatus(status)
    }
}
