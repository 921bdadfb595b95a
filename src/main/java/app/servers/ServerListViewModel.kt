/*
 * Loads the server list for the user's current location and turns each server update into
 * name-sorted models kept in view state. Whenever servers arrive, the tab changes or the search
 * query settles, updateLists rebuilds the visible list and fills every category group from it. UI
 * events reach handleEvent, which either edits state (tab, query, error and sort flags), calls the
 * server feature to connect or change a favourite, or navigates back with a change_server result.
 */
package app.servers

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.mapping.toServerModels
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import geolocation.GeolocationFeature
import server.ServerFeature
import vpn.server.Server
import app.state.StateWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

class ServerListViewModel(
    private val serverFeature: ServerFeature,
    private val geolocationFeature: GeolocationFeature
) : BaseViewModel<ServerListState, ServerListEvent>(StateWrapper.Content(ServerListState())) {

    init {
        // Only the first emitted location is used; if it is null, loadServers receives a null ISO
        // code.
        launch(Dispatchers.IO) {
            val geolocation = geolocationFeature.observeLocation().first()
            serverFeature.loadServers(geolocation?.isoCode)
        }

        // Because catch sits after onEach, it also receives exceptions thrown by initServers; once
        // it runs, this flow completes and later server updates are no longer collected.
        serverFeature.observeServers().flowOn(Dispatchers.IO).onEach {
            initServers(it)
        }.catch {
            setError(error = it)
        }.launchIn(viewModelScope)

        // Each state emission restarts a 500 ms timer, so typing "usa" quickly triggers one
        // updateLists call, 500 ms after the last key.
        state.map {
            it.content().searchQuery
        }.debounce(500).onEach {
            updateLists()
        }.launchIn(viewModelScope)
    }

    /**
     * ResetAll and ResetEverything both call resetAll.
     */
    override fun handleEvent(event: ServerListEvent) {
        when (event) {
            is ServerListEvent.ServerClick -> handleServerClick(event.server)
            is ServerListEvent.RequestServerChange -> requestServerChange()
            is ServerListEvent.SearchQuery -> updateSearchQuery(event.query)
            is ServerListEvent.ToggleFavorites -> toggleFavoritesFilter()
            is ServerListEvent.ShowServersTab -> showServersTab()
            is ServerListEvent.SelectServer -> selectServerById(event.id)
            is ServerListEvent.ShowError -> showError()
            is ServerListEvent.ResetAll -> resetAll()
            is ServerListEvent.ResetSort -> resetSort()
            is ServerListEvent.ResetFilters -> resetFilters()
            is ServerListEvent.ResetEverything -> resetAll()
            is ServerListEvent.OpenPlayStore -> openPlayStore()
        }
    }

    private fun handleServerClick(listItem: ServerModel) {
        // Only servers flagged Lite start a connection; any other flag just sets hasError.
        if (listItem.flag() == FlagIcon.Lite) {
            connectServer(listItem.id())
        } else {
            showError()
        }
    }

    private fun toggleFavoritesFilter() {
        // The Favorites tab is only shown when hasFavourites is true; otherwise the error flag is
        // set and the tab stays as it was.
        if (state.value.content().hasFavourites) {
            updateState { it.copy(tab = ServerTab.Favorites) }
            updateLists()
        } else {
            showError()
        }
    }

    private fun requestServerChange() {
        // A false result goes back, in contrast to connectServer, which sends true after a
        // successful connect.
        navigate(NavigationCommand.BackWithResult("change_server" to false))
    }

    private fun showServersTab() {
        updateState { it.copy(tab = ServerTab.Servers) }
        updateLists()
    }

    private fun openPlayStore() {
        navigate(
            NavigationCommand.StartIntent(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.vpnapp")
                )
            )
        )
    }

    private fun showError() {
        updateState { it.copy(hasError = true) }
    }

    private fun connectServer(id: Int) {
        launch(Dispatchers.IO) {
            // A null result from connect ends the coroutine without navigating.
            val server = serverFeature.connect(id) ?: return@launch
            navigate(NavigationCommand.BackWithResult("change_server" to true))
        }
    }

    private fun selectServerById(id: Int) {
        // The id is looked up in the current lists items; an unknown id does nothing.
        val server =
            state.value.content().lists.items().firstOrNull { it.id() == id } ?: return
        launch(Dispatchers.IO) {
            // Sends the opposite of the model's current favourite flag, so repeated events
            // alternate it.
            serverFeature.setFavourite(server.id(), !server.isFavourite())
        }
    }

    private fun updateSearchQuery(query: String) {
        // The lists are not rebuilt here; the debounced collector in init calls updateLists
        // afterwards.
        updateState { it.copy(searchQuery = query) }
    }

    /**
     * Filters in three passes: by tab, then by case-insensitive substring match on the name, then
     * per group category. An empty query matches every name, and the query "us" keeps both "USA"
     * and "Austria".
     */
    private fun updateLists() {
        val content = state.value.content()
        val query = content.searchQuery
        val tab = content.tab
        val list = content.lists.items()
        val groups = content.groups

        val filteredServerList: MutableList<ServerModel> = ArrayList()

        for (server in list) {
            // Keeps a server unless the Favorites tab is active and the server is not a favourite.
            if (!(tab == ServerTab.Favorites && !server.isFavourite())) {
                filteredServerList.add(server)
            }
        }

        val matchingServers: MutableList<ServerModel> = ArrayList()

        for (server in filteredServerList) {
            if (server.name().contains(query, true)) {
                matchingServers.add(server)
            }
        }

        val matchingList = matchingServers.toImmutableList()
        val groupList: ArrayList<ServerGroup> = arrayListOf()

        // Groups keep their order; a group whose category has no matches gets an empty server list
        // rather than being dropped.
        for (group in groups) {
            val servers = when (group.category()) {
                ServerCategoryModel.Streaming -> {
                    val streamingList: MutableList<ServerModel> = ArrayList()
                    for (server in matchingList) {
                        if (server.category() == ServerCategoryModel.Streaming) {
                            streamingList.add(server)
                        }
                    }
                    streamingList.toImmutableList()
                }
                ServerCategoryModel.Gaming -> {
                    val gamingList: MutableList<ServerModel> = ArrayList()
                    for (server in matchingList) {
                        if (server.category() == ServerCategoryModel.Gaming) {
                            gamingList.add(server)
                        }
                    }
                    gamingList.toImmutableList()
                }
                ServerCategoryModel.Torrenting -> {
                    val torrentList: MutableList<ServerModel> = ArrayList()
                    for (server in matchingList) {
                        if (server.category() == ServerCategoryModel.Torrenting) {
                            torrentList.add(server)
                        }
                    }
                    torrentList.toImmutableList()
                }
                ServerCategoryModel.DoubleVpn -> {
                    val doubleList: MutableList<ServerModel> = ArrayList()
                    for (server in matchingList) {
                        if (server.category() == ServerCategoryModel.DoubleVpn) {
                            doubleList.add(server)
                        }
                    }
                    doubleList.toImmutableList()
                }
            }
            groupList.add(group.copy(servers = servers))
        }

        val updatedGroups = groupList.toImmutableList()

        // The filtered list is stored as servers, while lists keeps the values set in initServers.
        setContent {
            it.copy(servers = matchingList,
                groups = updatedGroups
            )
        }
    }

    private fun initServers(servers: List<Server>) {
        // Models are sorted by name before being stored, so the filters in updateLists preserve
        // that order.
        val serverModels = servers.toServerModels().sortedWith(ServerComparator()).toPersistentList()
        // lists is narrowed to the new models through its own filter before updateLists reads it.
        updateState { it.copy(servers = serverModels, lists = it.lists.filter(serverModels)) }
        updateLists()
    }

    private fun resetFilters() {
        updateState { it.copy(hasError = false) }
    }

    private fun resetSort() {
        updateState { it.copy(sorted = false) }
    }

    private fun resetAll() {
        // Clears the sort flag first, then the error flag.
        resetSort()
        resetFilters()
    }

    /**
     * Compares names with String ordering, which is case-sensitive: "Zambia" sorts before
     * "austria" because uppercase letters come before lowercase.
     */
    private class ServerComparator : Comparator<ServerModel> {
        override fun compare(lhs: ServerModel, rhs: ServerModel): Int {
            val firstCountry = lhs.name()
            val secondCountry = rhs.name()

            return compareValues(firstCountry, secondCountry)
        }
    }
}
