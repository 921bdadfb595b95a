/*
 * Reducer that stores only the protocol's value in protocolValue, not the protocol itself.
 */
package app.home

import app.vpn2.VpnProtocol

internal data class ValueUpdateReducer(private val protocol: VpnProtocol) : HomeProcessor {

    override fun invoke(state: ViewState): ViewState {
        return state.copy(protocolValue = protocol.value)
    }
}
