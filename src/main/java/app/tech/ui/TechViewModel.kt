package app.tech.ui

import app.state.StateWrapper
import app.viewmodel.BaseViewModel

/**
 * State starts wrapped at TechState.Initial, and handleEvent ignores every event.
 */
class TechViewModel : BaseViewModel<TechState, TechEvent>(
    initialState = StateWrapper.Content(TechState.Initial)
) {
    override fun handleEvent(event: TechEvent) {
        // Nothing to handle
    }
}
