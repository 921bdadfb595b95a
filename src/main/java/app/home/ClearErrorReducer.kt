/*
 * Reducer that sets both flagEnabled and errorShown to false and leaves all other fields
 * unchanged.
 */
package app.home

internal data object ClearErrorReducer : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state.copy(
            flagEnabled = false,
            errorShown = false
        )
    }
}
