/*
 * Reducer that sets flagCleared to true and copies all other ViewState fields unchanged.
 */
package app.home

internal data object ClearFlagReducer : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(flagCleared = true)
    }
}
