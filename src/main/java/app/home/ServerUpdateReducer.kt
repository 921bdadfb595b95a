/*
 * Reducer that copies the city from a connection config into ViewState. Nothing else changes.
 */
package app.home

import app.vpn2.VpnConnectionConfig

internal data class ServerUpdateReducer(private val config: VpnConnectionConfig) : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(city = config.city)
    }
}
