/*
 * Collector decorator: an emitted wrapper reaches the wrapped collector only when its ViewState
 * action is StartDisconnection. All other wrappers are silently dropped.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector
import app.state.StateWrapper

internal class DisconnectionFilter(private val collector: FlowCollector<StateWrapper<*>>) :
    FlowCollector<StateWrapper<*>> {
    override suspend fun emit(value: StateWrapper<*>) {
        if ((value.value as ViewState).connectButtonAction == ConnectButtonAction.StartDisconnection) {
            collector.emit(value)
        }
    }
}
