/*
 * Persists the server list and serves it back as flows. getServerById returns null when no server
 * matches. Both writes suspend, so they must be called from a coroutine.
 */
package app.db

import app.persistent.server.ServerPersistent
import kotlinx.coroutines.flow.Flow

interface ServerDao {

    fun observeAllServers(): Flow<List<ServerPersistent>>

    suspend fun insertServers(servers: List<ServerPersistent>)

    suspend fun getServerById(id: Int): ServerPersistent?

    /**
     * Emits one nearest 'lite' server, or null when none exists.
     */
    fun observeNearestLiteServer(): Flow<ServerPersistent?>

    /**
     * Changes only the favourite flag of the server with this id.
     */
    suspend fun updateFavouriteStatus(serverId: Int, isFavourite: Boolean): Int
}
