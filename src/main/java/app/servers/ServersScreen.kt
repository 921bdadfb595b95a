/*
 * Renders the server list from ServerListViewModel's state and sends each action back as a
 * ServerListEvent. A search field, two tabs and a lazy list of rows with favourite toggles sit
 * above an error dialog shown while hasError is set. The screen changes no state itself: even the
 * typed search text appears only after the view model writes it into the state.
 */
package app.servers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import app.ui2.ServerListItem
import com.vpnapp.R
import org.koin.androidx.compose.getViewModel

@Composable
fun ServersScreen(navController: NavController) {
    // Resolved through Koin and kept for the current owner, so recompositions reuse the same
    // instance.
    val viewModel: ServerListViewModel = getViewModel()
    BaseComposeScreen(navController = navController, viewModel = viewModel) { wrapper, onEvent ->
        val state = wrapper.value
        Column(Modifier.fillMaxSize()) {
            // The back button sends RequestServerChange rather than navigating itself.
            TextButton({ onEvent(ServerListEvent.RequestServerChange) }) { Text(stringResource(R.string.back)) }
            // Shows state.searchQuery, so typed text appears only after the view model stores it.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { onEvent(ServerListEvent.SearchQuery(it)) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.search_hint)) },
            )
            // The selected index is the enum ordinal, so the tabs below must stay in the order
            // Servers, Favorites.
            TabRow(selectedTabIndex = state.tab.ordinal) {
                Tab(state.tab == ServerTab.Servers, { onEvent(ServerListEvent.ShowServersTab) }, text = { Text(stringResource(R.string.servers_all)) })
                Tab(state.tab == ServerTab.Favorites, { onEvent(ServerListEvent.ToggleFavorites) }, text = { Text(stringResource(R.string.servers_favourites)) })
            }
            LazyColumn {
                // Rows are keyed by id, and a duplicate id in the list makes LazyColumn throw.
                items(state.servers, key = { it.id() }) { server ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ServerListItem(
                            modifier = Modifier.weight(1f),
                            title = server.name(),
                            subtitle = if (server.flag() == FlagIcon.Lite) "" else stringResource(R.string.servers_full_version),
                            flagResName = server.flag,
                            signalLevel = server.level,
                            onClick = { onEvent(ServerListEvent.ServerClick(server)) },
                        )
                        // The heart sends SelectServer with the row's id, and its icon follows
                        // isFavourite.
                        IconButton({ onEvent(ServerListEvent.SelectServer(server.id())) }) {
                            Icon(
                                if (server.isFavourite()) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                contentDescription = stringResource(R.string.servers_favourite, server.name()),
                            )
                        }
                    }
                }
            }
        }
        // Dismissing the dialog and pressing close both send ResetAll, while confirming sends
        // OpenPlayStore.
        if (state.hasError) {
            AlertDialog(
                onDismissRequest = { onEvent(ServerListEvent.ResetAll) },
                text = { Text(stringResource(R.string.servers_unavailable)) },
                confirmButton = { TextButton({ onEvent(ServerListEvent.OpenPlayStore) }) { Text(stringResource(R.string.get_full_version)) } },
                dismissButton = { TextButton({ onEvent(ServerListEvent.ResetAll) }) { Text(stringResource(R.string.update_close)) } },
            )
        }
    }
}
