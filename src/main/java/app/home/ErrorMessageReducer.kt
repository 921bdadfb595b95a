/*
 * Reducer that replaces statusMessage with the given text and error flag.
 */
package app.home

internal data class ErrorMessageReducer(
    private val message: String?,
    private val isError: Boolean
) : HomeProcessor {
    /**
     * A null message is stored as an empty string.
     */
    override fun invoke(state: ViewState): ViewState {
        return state
            .copy(
                statusMessage = StatusMessage(
                    message = message.orEmpty(),
                    isError = isError
                )
            )
    }
}
