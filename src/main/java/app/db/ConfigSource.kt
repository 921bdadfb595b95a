package app.db

import app.persistent.server.LastUsedServerState
import kotlinx.coroutines.flow.first

interface ConfigSource : SelectedServerDao {
    suspend fun insert(lastUsedServer: LastUsedServerState)

    // Stores the given state, then returns the first value the observed config emits.
    override suspend fun insertSelectedServer(lastUsedServer: LastUsedServerState) = run {
        insert(lastUsedServer)
        observeSelectedServer().first()
    }
}
