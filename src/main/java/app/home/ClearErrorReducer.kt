package app.home

internal data object ClearErrorReducer : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        // Both flags clear in one copy, so no state has just one of them cleared.
        return processor.copy(
            flagEnabled = false,
            errorShown = false
        )
    }
}
