package vpn.data.repository

import com.renleno.persistent.VpnLibraryDatabase
import connection.ConnectionStatusStore as ConnectionStatusDataSource
import app.protocol.ConnectionStatusDao
import kotlinx.coroutines.flow.Flow
import statistics.ConnectionStatisticsRepository
import app.vpn2.ConnectionState as ConnectionStatus
import app.vpn2.ConnectionState

class ConnectionStatusRepository(private val database: VpnLibraryDatabase) : ConnectionStatusDataSource {

    /**
     * The DAO is taken once at construction, so every observe and update call goes through that
     * same instance.
     */
    private val repository: ConnectionStatusDao = database.vpnProtocolDao()

    override fun observeState(): Flow<ConnectionState> = repository.observeState()

    private val statistics = ConnectionStatisticsRepository { database }

    // Any other status after Connected ends that connection, which vpn_stats counts.
    override fun updateState(connectionStatus: ConnectionStatus) {
        database.runInTransaction(Runnable {
            if (connectionStatus !is ConnectionState.Connected) statistics.recordEnd(connectionStatus.getUpdatedAt())
            repository.updateState(connectionStatus)
        })
    }
}
