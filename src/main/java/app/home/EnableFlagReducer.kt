/*
 * Reducer that sets flagEnabled to true. ClearErrorReducer sets it back to false.
 */
package app.home

internal data object EnableFlagReducer : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(flagEnabled = true)
    }
}
