package app.tech.ui

import app.state.StateWrapper
import app.viewmodel.BaseViewModel

/**
 * State starts wrapped at StatusMessage.Initial, and handleEvent ignores every event.
 */
class TechViewModel : BaseViewModel<StatusMessage, TechEvent>(
    initialState = StateWrapper.Content(StatusMessage.Initial)
) {
    override fun handleEvent(event: TechEvent) {
        // Nothing to handle
    }
}
