package app.home

import app.vpn2.VpnConnectionStatus

internal data class ConnectionInfoReducer(
    private val detail: ConnectionStatus,
    private val status: VpnConnectionStatus
) : HomeProcessor {

    /**
     * Detail and timestamp come from the same status; the nested copy keeps statusAndLocation's other field.
     */
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            stateDetail = detail,
            updatedAt = status.updatedAt,
            statusAndLocation = state.statusAndLocation.copy(status = status)
        )
    }
}
