/*
 * Filters an upstream state flow down to the wrappers whose ViewState reports isReady. It applies
 * the same test as ConnectedFlow.
 */
package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.state.StateWrapper

internal class ReadyFlow(
    private val flow: Flow<StateWrapper<*>>
) : Flow<StateWrapper<*>> {

    override suspend fun collect(collector: FlowCollector<StateWrapper<*>>) {
        flow.collect { value ->
            if ((value.value as ViewState).isReady) {
                collector.emit(value)
            }
        }
    }
}
