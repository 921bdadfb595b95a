/*
 * Reducer that sets flagsSet to false and copies the other ViewState fields unchanged.
 */
package app.home

internal data object ClearFlagsReducer : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(flagsSet = false)
    }
}
