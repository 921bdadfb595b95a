package app.home

internal data object StartChangingServerReducer : HomeProcessor {

    /**
     * Moves to StartChangingServer, the state ChangingServerFlow lets through.
     */
    override operator fun invoke(processor: ViewState): ViewState {
        return processor
            .copy(
                connectionState = ConnectionState.StartChangingServer
            )
    }
}
