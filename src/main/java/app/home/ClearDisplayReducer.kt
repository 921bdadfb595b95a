package app.home

internal data object ClearDisplayReducer : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        // Sets display to null; copy leaves all other fields unchanged.
        return processor
            .copy(
                display = null
            )
    }
}
