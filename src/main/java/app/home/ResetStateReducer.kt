package app.home

/**
 * Only resetDone changes, so applying this twice gives the same state.
 */
internal data object ResetStateReducer : HomeProcessor {

    override operator fun invoke(processor: ViewState): ViewState {
        return processor
            .copy(
                resetDone = false
            )
    }
}
