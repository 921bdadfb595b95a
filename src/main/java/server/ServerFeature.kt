/*
 * Server list operations for the screens: loading by ISO code; observing all servers, the
 * favourites, the recents and the chosen server; and changing favourites and the selection.
 */
package server

import kotlinx.coroutines.flow.Flow
import vpn.server.Server

/** The server list as the screens use it. */
interface ServerFeature {
    suspend fun loadServers(isoCode: String?)

    fun observeServers(): Flow<List<Server>>

    fun getFavorites(): Flow<List<Server>>

    fun getRecents(): Flow<Server>

    /** The server chosen for the next connection, once there is one. */
    fun serverFlow(): Flow<Server>

    /** Chooses the server for the next connection; null when it is not in the list. */
    suspend fun connect(id: Int): Server?

    suspend fun setFavourite(id: Int, isFavourite: Boolean)

    /**
     * Takes the id as a String, unlike connect and setFavourite.
     */
    suspend fun selectServer(id: String)
}
