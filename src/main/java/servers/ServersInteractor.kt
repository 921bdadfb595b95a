/*
 * Wraps the servers repository, turning its stored server records into Server objects through the
 * persistent mapper and exposing selection, favourites and refreshes.
 */
package servers

import mapper.ServerPersistentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import vpn.server.Server

class ServersInteractor(private val serversRepository: ServersRepository) {

    suspend fun loadServers(region: String?) {
        // A null region returns early without refreshing.
        serversRepository.refreshServers(region ?: return)
    }

    suspend fun selectServer(serverId: String) {
        // toInt throws NumberFormatException for a non-numeric id such as "abc".
        serversRepository.selectServer(serverId.toInt())
    }

    fun observeServer(): Flow<Server> {
        // Drops null states, states without a last used server, and null mapper results.
        return serversRepository.observeSelectedServer()
            .mapNotNull { state -> state?.lastUsedServer }
            .mapNotNull { serverEntity -> ServerPersistentMapper.toServer(serverEntity) }
    }

    fun observeNearestServer(): Flow<Server> {
        return serversRepository.observeNearestServer()
            .mapNotNull { state -> state?.lastUsedServer }
            .mapNotNull { serverEntity -> ServerPersistentMapper.toServer(serverEntity) }
    }

    fun observeAllServers(): Flow<List<Server>> {
        return serversRepository.observeAllServers().map { ServerPersistentMapper.toServers(it) }
    }

    suspend fun fetchServer(serverId: Int): Server? {
        serversRepository.selectServer(serverId)
        // Takes only the first emission after selecting; yields null when the state or its server
        // is null.
        return serversRepository.observeSelectedServer().first()?.lastUsedServer?.let { ServerPersistentMapper.toServer(it) }
    }

    suspend fun setServerFavorite(serverId: Int, isFavorite: Boolean) {
        serversRepository.updateFavouriteStatus(serverId, isFavorite)
    }

}
