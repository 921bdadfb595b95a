/*
 * Defines the debug panel as a composable lambda value rather than a function; it takes the state
 * wrapper and an event callback. One field is drawn per setting in DebugConfigState, and every
 * keystroke, switch change and button press goes back as a DebugPanelEvent. The panel holds no
 * text of its own, so a field shows an edit only after the handler writes it into the state.
 */
package app.debugpanel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state.StateWrapper

val DebugScreen: @Composable (StateWrapper<DebugConfigState>, (DebugPanelEvent) -> Unit) -> Unit = { state, onEvent ->
    val data = state.value
    Column(Modifier.verticalScroll(rememberScrollState())) {
        OutlinedTextField(data.domainApi, { onEvent(DebugPanelEvent.DomainApi(it)) }, label = { Text("API") })
        OutlinedTextField(data.domainGeolocation, { onEvent(DebugPanelEvent.DomainGeolocation(it)) }, label = { Text("Geolocation") })
        OutlinedTextField(data.domainCdn, { onEvent(DebugPanelEvent.DomainCdn(it)) }, label = { Text("CDN") })
        OutlinedTextField(data.domainTelegraph, { onEvent(DebugPanelEvent.DomainTelegraph(it)) }, label = { Text("Telegraph") })
        OutlinedTextField(data.encryptionKey, { onEvent(DebugPanelEvent.EncryptionKey(it)) }, label = { Text("Key") })
        // The duration is edited as free text. Checking that it is a number is left to whoever
        // handles the event.
        OutlinedTextField(data.connectDuration, { onEvent(DebugPanelEvent.ConnectDuration(it)) }, label = { Text("Connect duration") })
        Row {
            Text("Telegraph links")
            Switch(data.useTelegraphLinks, { onEvent(DebugPanelEvent.UseTelegraphLinks(it)) })
        }
        Row {
            Button({ onEvent(DebugPanelEvent.SavePreferences) }) { Text("Save") }
            Button({ onEvent(DebugPanelEvent.ClearPreferences) }) { Text("Clear") }
            Button({ onEvent(DebugPanelEvent.Back) }) { Text("Back") }
        }
    }
}
