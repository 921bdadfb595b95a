/*
 * Wraps the connection-config DAO from VpnLibraryDatabase behind ConnectionConfigDaoBase. It
 * forwards observe and insert unchanged.
 */
package renleno

import app.connection.dao.ConnectionConfigDao
import app.connection.dao.ConnectionConfigDaoBase
import app.connection.model.ConnectionConfigPersistent
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.Flow

internal class VpnLibraryRepository(
    private val database: VpnLibraryDatabase
) : ConnectionConfigDaoBase {

    /**
     * The DAO is fetched once, when the object is built, and reused for every later call.
     */
    private val repository: ConnectionConfigDao = database.connectionConfigDao()

    override fun observe(): Flow<ConnectionConfigPersistent?> {
        return repository.observe()
    }

    override suspend fun insert(connectionConfig: ConnectionConfigPersistent) {
        repository.insert(connectionConfig)
    }
}
