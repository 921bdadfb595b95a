/*
 * Serves the server list and the selected server from local DAOs, and refreshes them from the API.
 * The observe methods pass DAO flows through. refreshServers throttles API calls with a timestamp
 * kept in AppPreferences. After storing fresh servers, it picks a default selection when none
 * exists.
 */
package app.servers3

import api.ServerApi
import app.db.SelectedServerDao
import app.db.ServerDao
import app.persistent.server.LastUsedServerState
import app.persistent.server.ServerPersistent
import config.GlobalConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import mapping.toServers
import prefs.AppPreferences
import servers.ServersRepository

class ServersRepositoryImpl(
  private val serverStorage: ServerDao,
  private val selectedServerStorage: SelectedServerDao,
  private val serverApi: ServerApi,
  private val preferencesStorage: AppPreferences,
  private val globalConfig: GlobalConfig,
) : ServersRepository {
  override fun observeSelectedServer(): Flow<LastUsedServerState?> {
    return selectedServerStorage.observeSelectedServer()
  }

  override fun observeAllServers(): Flow<List<ServerPersistent>> {
    return serverStorage.observeAllServers()
  }

  /**
   * Nulls are dropped, so collectors wait until a nearest lite server exists. Each one is wrapped
   * with autoConnect off.
   */
  override fun observeNearestServer(): Flow<LastUsedServerState> {
    return serverStorage.observeNearestLiteServer()
      .filterNotNull()
      .map { LastUsedServerState(lastUsedServer = it, autoConnect = false) }
  }

  override suspend fun updateFavouriteStatus(id: Int, favourite: Boolean) {
    serverStorage.updateFavouriteStatus(
      serverId = id,
      isFavourite = favourite,
    )
  }

  override suspend fun selectServer(id: Int) {
    // An unknown id returns early and leaves the current selection unchanged.
    val server = serverStorage.getServerById(id) ?: return
    selectedServerStorage.insertSelectedServer(LastUsedServerState(lastUsedServer = server, autoConnect = false))
  }

  override suspend fun refreshServers(region: String) {
    val previousRequestTime = preferencesStorage.getLong(PREVIOUS_REQUEST_TIME)
    val currentRequestTime = System.currentTimeMillis()
    // For example, with an interval of 60000 and a last request 30000 ms ago, 30000 < 60000, so
    // the method returns without a network call.
    if (currentRequestTime - previousRequestTime < globalConfig.refreshIntervalMillis()) {
      // Skip refresh
      return
    }

    val serverList = serverApi.fetchServers(region = region).toServers()
    serverStorage.insertServers(serverList)
    // The timestamp is saved only after a successful fetch and insert, so a throwing call leaves
    // the next refresh free to retry.
    preferencesStorage.putLong(currentRequestTime, PREVIOUS_REQUEST_TIME)

    val lastUsedServer = selectedServerStorage.observeSelectedServer().firstOrNull()
    if (lastUsedServer?.lastUsedServer == null) {
      // No server selected yet: take the nearest lite server, or else the first one
      val liteServers = serverList.filter { it.type == "lite" }
      // If there is no nearest lite server, the first server of any type is used. An empty list
      // leaves no selection.
      val server = liteServers.firstOrNull { it.isNearest } ?: serverList.firstOrNull() ?: return
      selectedServerStorage.insertSelectedServer(LastUsedServerState(lastUsedServer = server, autoConnect = false))
    }
  }

  private companion object {
    const val PREVIOUS_REQUEST_TIME = "ServersRepositoryImpl.PREVIOUS_REQUEST_TIME"
  }
}
