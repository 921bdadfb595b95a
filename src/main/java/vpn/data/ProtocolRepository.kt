/*
 * Stores protocol selections by passing observation and saving straight to the DAO that the
 * database hands out, fetched once when the repository is built.
 */
package vpn.data

import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.Flow
import protocols.ProtocolDataSource
import vpn.protocol.ProtocolSelection

/**
 * Protocol selection repository backed by [VpnLibraryDatabase].
 */
class ProtocolRepository(private val database: VpnLibraryDatabase) : ProtocolDataSource {

    private val protocolDao = database.protocolSelectionDao()

    override fun observeProtocols(): Flow<List<ProtocolSelection>> {
        return protocolDao.observeAll()
    }

    override fun saveProtocol(protocol: ProtocolSelection) {
        protocolDao.insert(protocol)
    }
}
