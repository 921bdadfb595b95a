package app.home

/**
 * Stateless, so one shared instance; sets flagsSet to false every time.
 */
internal data object ClearFlagsReducer : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        return processor.copy(flagsSet = false)
    }
}
