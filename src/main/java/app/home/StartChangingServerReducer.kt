/*
 * Reducer that sets connectButtonAction to StartChangingServer, the value that ChangingServerFlow
 * lets through.
 */
package app.home

internal data object StartChangingServerReducer : HomeProcessor {

    override operator fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                connectButtonAction = ConnectButtonAction.StartChangingServer
            )
    }
}
