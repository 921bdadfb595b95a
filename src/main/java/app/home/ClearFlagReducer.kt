package app.home

/**
 * Stateless, so one shared instance; sets flagCleared whatever its prior value.
 */
internal data object ClearFlagReducer : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        return processor.copy(flagCleared = true)
    }
}
