package app.db

import app.persistent.server.LastUsedServerState
import kotlinx.coroutines.flow.first

interface ConfigSource : ConnectionState {
    suspend fun load(config: LastUsedServerState)

    // Stores the given state, then returns the first value the observed config emits.
    override suspend fun loadAndCollect(config: LastUsedServerState) = run {
        load(config)
        observeConfig().first()
    }
}
