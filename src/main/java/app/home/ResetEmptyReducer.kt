package app.home

internal data object ResetEmptyReducer : HomeProcessor {

    /**
     * Drops connectButtonAction back to Empty; other fields stay as they were.
     */
    override operator fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                connectButtonAction = ConnectButtonAction.Empty
            )
    }
}
