package app.servers2

import app.datasource.ServersDataSource
import servers.ServersInteractor

/**
 * ServersRepository - Repositório de servidores
 * 
 * Implementa ServersDataSource delegando ao ServersInteractor.
 */
class ServersRepository(
    private val serversInteractor: ServersInteractor
) : ServersDataSource {

    /**
     * Every read only delegates to the interactor's observe calls, and nothing is cached here.
     */
    override fun getAll() = serversInteractor.observeServers()

    override fun getFavorites() = serversInteractor.observeFavorites()

    override fun getRecents() = serversInteractor.observeServer()

    override suspend fun fetchServers(id: Int, accept: Boolean) {
        serversInteractor.setServerFavorite(id, accept)
    }

    override suspend fun selectServer(id: String) {
        serversInteractor.selectServer(id)
    }

    /**
     * Returns what fetchServer yields, and its exceptions pass straight through to the caller.
     */
    override suspend fun loadServerStatus(id: Int) = serversInteractor.fetchServer(id)
}
