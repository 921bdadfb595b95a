/*
 * Reducer that writes the connect button action it was built with into ViewState, replacing the
 * previous action.
 */
package app.home

internal data class ConnectionStatusReducer(
    private val action: ConnectButtonAction
) : HomeProcessor {

    override operator fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                connectButtonAction = action
            )
    }
}
