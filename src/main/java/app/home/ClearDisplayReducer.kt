/*
 * Reducer that sets display to null and copies every other ViewState field unchanged.
 */
package app.home

internal data object ClearDisplayReducer : HomeProcessor {
    override fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                display = null
            )
    }
}
