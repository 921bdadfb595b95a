/*
 * ConnectionConfigDao extends this. observe's Flow can emit null, and insert suspends, so it must
 * be called from a coroutine.
 */
package app.connection.dao

import app.connection.model.ConnectionConfigPersistent
import kotlinx.coroutines.flow.Flow

/**
 * Contract for the stored connection configuration: an observable read and a suspending insert.
 */
interface ConnectionConfigDaoBase {

    fun observe(): Flow<ConnectionConfigPersistent?>
    suspend fun insert(config: ConnectionConfigPersistent)
}
