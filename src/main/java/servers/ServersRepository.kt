package servers

import app.persistent.server.LastUsedServerState
import app.persistent.server.ServerPersistent
import kotlinx.coroutines.flow.Flow

interface ServersRepository {
    fun observeSelectedServer(): Flow<LastUsedServerState?>

    fun observeAllServers(): Flow<List<ServerPersistent>>

    fun observeNearestServer(): Flow<LastUsedServerState>

    suspend fun updateFavouriteStatus(id: Int, favourite: Boolean): Int

    suspend fun selectServer(id: Int): LastUsedServerState?

    suspend fun refreshServers(region: String)
}
