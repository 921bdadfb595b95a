/*
 * Stores and observes the last used server. insertSelectedServer suspends and may return null, so
 * callers must handle a missing result.
 */
package app.db

import app.persistent.server.LastUsedServerState
import kotlinx.coroutines.flow.Flow

interface SelectedServerDao {
    suspend fun insertSelectedServer(lastUsedServer: LastUsedServerState): LastUsedServerState?

    /**
     * Emits the state stored under id 1, or null when none exists.
     */
    fun observeSelectedServer(): Flow<LastUsedServerState?>
}
