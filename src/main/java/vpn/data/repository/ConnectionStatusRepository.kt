/*
 * Stores VPN connection state through the database's status DAO and streams it back as a Flow.
 * updateState puts both of its writes in one database transaction: first a statistics end mark
 * that uses the new state's time and is skipped for Connected, then the state itself.
 */
package vpn.data.repository

import com.renleno.persistent.VpnLibraryDatabase
import connection.ConnectionStatusStore
import app.protocol.ConnectionStatusDao
import kotlinx.coroutines.flow.Flow
import statistics.ConnectionStatisticsRepository
import app.vpn2.ConnectionState

class ConnectionStatusRepository(private val database: VpnLibraryDatabase) : ConnectionStatusStore {

    private val statusDao: ConnectionStatusDao = database.connectionStatusDao()

    override fun observeState(): Flow<ConnectionState> = statusDao.observeState()

    private val statistics = ConnectionStatisticsRepository { database }

    // Any other status after Connected ends that connection, which vpn_stats counts.
    override fun updateState(connectionStatus: ConnectionState) {
        database.runInTransaction(Runnable {
            if (connectionStatus !is ConnectionState.Connected) statistics.recordEnd(connectionStatus.getUpdatedAt())
            statusDao.updateState(connectionStatus)
        })
    }
}
