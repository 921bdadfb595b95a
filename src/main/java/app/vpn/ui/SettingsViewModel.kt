/*
 * Drives a VPN settings screen. It copies stored settings and the current protocol into screen
 * state, and it turns user actions into settings writes, protocol changes and reconnects. Two
 * flows started in init keep the state filled. The settings flow sets the location rows, the
 * switches and a cached AppSettings in domainHolder, while the protocol config flow fills the
 * protocol list. The location and autoconnect handlers read that cached copy, so they do nothing
 * until settings have been emitted at least once.
 */
package app.vpn.ui

import androidx.lifecycle.viewModelScope
import app.ui2.ProtocolUiEntity
import app.viewmodel.BaseViewModel
import app.vpn2.VpnConnectionStatus
import app.vpn2.VpnProtocol
import collections.groupLocations
import collections.groupLocationsOf
import collections.groupProtocols
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import resources.AppStrings
import server.ServerFeature
import settings.AppSettings
import settings.Country
import settings2.SettingsManager
import app.state.StateWrapper
import ui.VpnProtocolFeature
import ui.VpnFeature

class SettingsViewModel(
    private val settingsInteractor: SettingsManager,
    private val vpnFeature: VpnFeature,
    private val vpnProtocolFeature: VpnProtocolFeature,
    private val serverFeature: ServerFeature
) : BaseViewModel<State, ScreenAction>(StateWrapper.Content(State())) {

    /**
     * Each collector runs in viewModelScope. Because catch sits after onEach, an error from
     * upstream or from a handler goes to setError and ends that flow for good.
     */
    init {
        settingsInteractor.getSettingsFlow()
            .flowOn(Dispatchers.IO)
            .onEach(::provideSettings)
            .catch { setError(it) }
            .launchIn(viewModelScope)

        // Null configs are dropped, so the protocol list only changes on a non-null protocol, and
        // each such emission fetches the whole list again.
        vpnProtocolFeature.getConfig()
            .filterNotNull()
            .flowOn(Dispatchers.IO)
            .onEach(::provideProtocols)
            .catch { setError(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Forwards to dispatchEvent, so both entry points treat each action the same way.
     */
    override fun handleEvent(event: ScreenAction) {
        dispatchEvent(event)
    }

    fun dispatchEvent(event: ScreenAction) {
        when (event) {
            is ScreenAction.BackRequested ->
                navigate(NavigationCommand.Back)

            is ScreenAction.LocationSelected ->
                selectCountry(event.id)

            is ScreenAction.ProtocolSelected ->
                selectProtocol(event.id)

            is ScreenAction.OpenProtocolSheetRequested ->
                showProtocolSheet()

            is ScreenAction.CloseSheetRequested ->
                resetState()

            is ScreenAction.AutoconnectSwitched ->
                toggleAutoConnect()
        }
    }

    private fun selectCountry(countryCode: String) {
        // Uses the settings cached by provideSettings and returns quietly if none have arrived
        // yet.
        val settings = state.value.value.domainHolder.settings ?: return

        launch(Dispatchers.IO) {
            val country = Country.fromCode(countryCode)
            settingsInteractor.updateSettings(settings.copy(country = country))

            // Marks only the row whose locationId equals countryCode. For example, picking the
            // secondary code clears the primary row's flag, and a code matching no row leaves
            // every row unselected.
            updateState {
                it.copy(
                    locations = groupLocations(
                        it.locations.map { location ->
                            location.copy(selected = location.locationId == countryCode)
                        }
                    )
                )
            }

            // Reconnects to the first server the flow reports, and skips this when that value is
            // null.
            val currentServer = serverFeature.serverFlow().first() ?: return@launch
            serverFeature.connect(currentServer.id)
        }
    }

    private fun selectProtocol(protocolId: String) {
        launch(Dispatchers.IO) {
            // Keeps the result as the protocol in use before the switch, for the comparison below.
            val currentProtocol = vpnProtocolFeature.refreshProtocols()

            val vpnProtocol = VpnProtocol.fromValue(protocolId)
            vpnProtocolFeature.applyConnection(vpnProtocol)

            // Closes the sheet before the connection check, whatever that check finds.
            updateState { it.copy(protocolSheetVisible = false) }

            val connectionState = vpnFeature.observeConnectionInfo().first()
            // Shows the info dialog only when a connection is already up and the chosen protocol
            // differs from the previous one.
            if (connectionState is VpnConnectionStatus.Connected) {
                if (currentProtocol != vpnProtocol) {
                    updateState { it.copy(infoDialogVisible = true) }
                }
            }
        }
    }

    private fun showProtocolSheet() {
        updateState { it.copy(protocolSheetVisible = true) }
    }

    /**
     * Runs for each config emission: currentProtocol sets the title, and every fetched protocol
     * becomes an entity whose title and value are both its value.
     */
    private suspend fun provideProtocols(currentProtocol: VpnProtocol) {
        val vpnProtocols = vpnProtocolFeature.fetchProtocols()
        AppLogger.log("Settings: Available Protocol List: [${vpnProtocols.map { it.value }}]")

        updateState {
            it.copy(
                selectedProtocolTitle = currentProtocol.value,
                protocols = groupProtocols(
                    data = vpnProtocols.map { vpnProtocol ->
                        ProtocolUiEntity(
                            title = vpnProtocol.value,
                            value = vpnProtocol.value
                        )
                    }
                )
            )
        }
    }

    /**
     * Builds exactly two location rows, each selected by comparing the country. A country that is
     * neither leaves both rows unselected. The settings are also cached for later handlers.
     */
    private fun provideSettings(data: AppSettings) {
        updateState { state ->
            state.copy(
                autoConnectSwitchedOn = data.autoConnect,
                fallbackEnabled = data.fallbackEnabled,
                locations = groupLocationsOf(
                    LocationsUiEntity(
                        locationId = Country.PRIMARY.code,
                        title = AppStrings.primaryLocationTitle,
                        selected = data.country == Country.PRIMARY
                    ),
                    LocationsUiEntity(
                        locationId = Country.SECONDARY.code,
                        title = AppStrings.secondaryLocationTitle,
                        selected = data.country == Country.SECONDARY
                    ),
                ),
                domainHolder = state.domainHolder.copy(settings = data),
            )
        }
    }

    private fun toggleAutoConnect() {
        // The switch shown on screen changes only when the settings flow emits the written value,
        // because this method never updates state itself.
        val settings = state.value.value.domainHolder.settings ?: return

        val isEnabled = settings.autoConnect

        launch(Dispatchers.IO) {
            settingsInteractor.updateSettings(settings.copy(autoConnect = !isEnabled))
        }
    }

    /**
     * Closes both sheets and the info dialog in a single state update.
     */
    private fun resetState() {
        updateState {
            it.copy(
                infoDialogVisible = false,
                locationSheetVisible = false,
                protocolSheetVisible = false
            )
        }
    }

}
