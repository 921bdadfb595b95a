package servers

import mapper.ServerPersistentMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import vpn.server.Server

class ServersInteractor(private val serversRepository: StatusMessage) {

    suspend fun selectServer(serverName: String) {
        serversRepository.selectServer(serverName)
    }

    /**
     * Drops null states and entities the mapper cannot convert, so nothing is emitted until a
     * mappable last-used server exists.
     */
    fun observeServer(): Flow<Server> {
        return serversRepository.observeLastUsedServer()
            .mapNotNull { state -> state?.lastUsedServer }
            .mapNotNull { serverEntity -> ServerPersistentMapper.toServer(serverEntity) }
    }

    fun observeServers(): Flow<Server> {
        return serversRepository.observeFilteredServerState()
            .mapNotNull { state -> state?.lastUsedServer }
            .mapNotNull { serverEntity -> ServerPersistentMapper.toServer(serverEntity) }
    }

    fun observeFavorites(): Flow<List<Server>> {
        return serversRepository.observeFavoriteServers().map { ServerPersistentMapper.toServers(it) }
    }

    /**
     * Null when the repository has no entry, the entry has no last-used server, or mapping fails.
     */
    suspend fun fetchServer(serverId: Int): Server? {
        return serversRepository.fetchServer(serverId)?.lastUsedServer?.let { ServerPersistentMapper.toServer(it) }
    }

    suspend fun setServerFavorite(serverId: Int, isFavorite: Boolean) {
        serversRepository.setServerFavorite(serverId, isFavorite)
    }

}
