/*
 * Models the servers screen: the state holds the search text, the chosen tab, the full server
 * list, per-category groups and the list actually shown. Events carry each user action to the view
 * model, which produces a new state. The screen renders servers, while hasFavourites looks at the
 * full list.
 */
package app.servers

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

enum class ServerTab { Servers, Favorites }

/**
 * category is private but is still a constructor property, so it still counts in equals and
 * hashCode.
 */
data class ServerGroup(private val category: ServerCategoryModel, val servers: ImmutableList<ServerModel>) {
    fun category() = category
}

/** Every server of the region, before the tab and the search apply. */
class ServerLists(private val items: ImmutableList<ServerModel> = persistentListOf()) {
    fun items() = items

    /**
     * Returns a new holder with exactly the given list. It ignores this holder's items and leaves
     * this holder unchanged.
     */
    fun filter(servers: ImmutableList<ServerModel>) = ServerLists(servers)
}

data class ServerListState(
    val searchQuery: String = "",
    val tab: ServerTab = ServerTab.Servers,
    val lists: ServerLists = ServerLists(),
    val groups: ImmutableList<ServerGroup> = ServerCategoryModel.entries.map { ServerGroup(it, persistentListOf()) }.toImmutableList(),
    val servers: ImmutableList<ServerModel> = persistentListOf(),
    val hasError: Boolean = false,
    val sorted: Boolean = false,
) {
    // Reads the full list, so it stays true even when the search or the tab hides every favourite.
    val hasFavourites: Boolean get() = lists.items().any { it.isFavourite() }
}

sealed class ServerListEvent {
    data class ServerClick(val server: ServerModel) : ServerListEvent()
    data object RequestServerChange : ServerListEvent()
    data class SearchQuery(val query: String) : ServerListEvent()
    data object ToggleFavorites : ServerListEvent()
    data object ShowServersTab : ServerListEvent()
    data class SelectServer(val id: Int) : ServerListEvent()
    data object ShowError : ServerListEvent()
    data object ResetAll : ServerListEvent()
    data object ResetSort : ServerListEvent()
    data object ResetFilters : ServerListEvent()
    data object ResetEverything : ServerListEvent()
    data object OpenPlayStore : ServerListEvent()
}
