/*
 * Any ConnectionConfigDao can be used where ConnectionConfigDaoBase is expected. observe can emit
 * null, so readers must handle a missing configuration.
 */
package app.connection.dao

import app.connection.model.ConnectionConfigPersistent
import kotlinx.coroutines.flow.Flow

/**
 * Declares the same members as ConnectionConfigDaoBase.
 */
interface ConnectionConfigDao : ConnectionConfigDaoBase {

    override fun observe(): Flow<ConnectionConfigPersistent?>

    override suspend fun insert(config: ConnectionConfigPersistent)
}
