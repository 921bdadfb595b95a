package app.home

import app.vpn2.VpnConnectionConfig

/**
 * Replaces only the city from the config; copy keeps every other field.
 */
internal data class ServerUpdateReducer(private val config: VpnConnectionConfig) : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        return processor.copy(city = config.city)
    }
}
