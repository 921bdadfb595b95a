/*
 * Draws the settings screen from the view model's state and sends every tap back as a
 * ScreenAction, so all changes happen in the view model. The column shows a back button, a
 * protocol button, one radio row per location and an auto-connect switch. The two dialogs are
 * drawn only while their state flags are set, and both close through CloseSheetRequested.
 */
package app.vpn.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import com.vpnapp.R
import org.koin.androidx.compose.getViewModel

/** Protocol (in a sheet), location and auto-connect; the locations are listed in place. */
@Composable
fun SettingsScreen(navController: NavController) {
    // getViewModel resolves the view model through Koin.
    val viewModel: SettingsViewModel = getViewModel()
    BaseComposeScreen(navController = navController, viewModel = viewModel) { wrapper, onEvent ->
        val state = wrapper.value
        Column(Modifier.fillMaxSize()) {
            TextButton({ onEvent(ScreenAction.BackRequested) }) { Text(stringResource(R.string.back)) }
            TextButton({ onEvent(ScreenAction.OpenProtocolSheetRequested) }) {
                // settings_protocol is a format string that is filled with the selected protocol's
                // title.
                Text(stringResource(R.string.settings_protocol, state.selectedProtocolTitle))
            }
            for (location in state.locations) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The radio shows state.selected and sends only the location id, so the
                    // selection moves only once the view model updates the locations.
                    RadioButton(location.selected, { onEvent(ScreenAction.LocationSelected(location.locationId)) })
                    Text(stringResource(location.title))
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.settings_auto_connect), Modifier.weight(1f))
                // The event carries no new value; the view model sets the next state, and the
                // switch always shows autoConnectSwitchedOn.
                Switch(state.autoConnectSwitchedOn, { onEvent(ScreenAction.AutoconnectSwitched) })
            }
        }
        // The protocol list is an AlertDialog. Each entry sends its value rather than its title,
        // and dismissing the dialog and pressing close send the same action.
        if (state.protocolSheetVisible) {
            AlertDialog(
                onDismissRequest = { onEvent(ScreenAction.CloseSheetRequested) },
                text = {
                    Column {
                        for (protocol in state.protocols) {
                            TextButton({ onEvent(ScreenAction.ProtocolSelected(protocol.value)) }) { Text(protocol.title) }
                        }
                    }
                },
                confirmButton = { TextButton({ onEvent(ScreenAction.CloseSheetRequested) }) { Text(stringResource(R.string.update_close)) } },
            )
        }
        // The info dialog uses the same close action as the protocol dialog; if both flags are
        // set, both dialogs are drawn.
        if (state.infoDialogVisible) {
            AlertDialog(
                onDismissRequest = { onEvent(ScreenAction.CloseSheetRequested) },
                text = { Text(stringResource(R.string.settings_protocol_info)) },
                confirmButton = { TextButton({ onEvent(ScreenAction.CloseSheetRequested) }) { Text(stringResource(R.string.end_session_ok)) } },
            )
        }
    }
}
