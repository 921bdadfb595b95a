/*
 * Serves the server feature by forwarding each call to the servers interactor and holds no state
 * of its own. Streams come back unchanged, and suspend calls run in the caller's coroutine.
 */
package app.servers2

import server.ServerFeature
import servers.ServersInteractor

/**
 * ServersRepository - Repositório de servidores
 * 
 * Implementa ServersDataSource delegando ao ServersInteractor.
 */
class ServersRepository(
    private val serversInteractor: ServersInteractor
) : ServerFeature {

    override suspend fun loadServers(isoCode: String?) = serversInteractor.loadServers(isoCode)

    override fun observeServers() = serversInteractor.observeAllServers()

    override fun getFavorites() = serversInteractor.observeAllServers()

    /**
     * Uses the same single-server stream that serverFlow returns.
     */
    override fun getRecents() = serversInteractor.observeServer()

    override fun serverFlow() = serversInteractor.observeServer()

    override suspend fun setFavourite(id: Int, isFavourite: Boolean) {
        serversInteractor.setServerFavorite(id, isFavourite)
    }

    /**
     * Selection takes a string id, while setFavourite and connect take Int ids.
     */
    override suspend fun selectServer(id: String) {
        serversInteractor.selectServer(id)
    }

    override suspend fun connect(id: Int) = serversInteractor.fetchServer(id)
}
