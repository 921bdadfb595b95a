/*
 * Reducer that replaces ViewState's timestamp with the value it was created with.
 */
package app.home

internal data class TimestampReducer(private val timestamp: Long) : HomeProcessor {

    override operator fun invoke(state: ViewState): ViewState {
        return state
            .copy(timestamp = timestamp)
    }
}
