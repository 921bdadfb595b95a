/*
 * Reducer that sets resetDone to false and copies every other ViewState field.
 */
package app.home

internal data object ResetStateReducer : HomeProcessor {

    override operator fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                resetDone = false
            )
    }
}
