package app.home

/**
 * Stateless, so one shared instance; sets flagEnabled whatever its prior value.
 */
internal data object EnableFlagReducer : HomeProcessor {
    override fun invoke(processor: ViewState): ViewState {
        return processor.copy(flagEnabled = true)
    }
}
