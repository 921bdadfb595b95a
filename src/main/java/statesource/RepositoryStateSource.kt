/*
 * Passes both observing and updating of the connection state straight to ConnectionStatusStore, so
 * StateEmitter sees exactly what the store holds.
 */
package statesource

import app.vpn2.ConnectionState
import connection.ConnectionStatusStore
import kotlinx.coroutines.flow.Flow
import rules.RulesStore
import state.StateSource

class RepositoryStateSource(
    private val statusStore: ConnectionStatusStore,
    private val rulesStore: RulesStore,
) : StateSource {
    override fun observeState(): Flow<ConnectionState> = statusStore.observeState()

    override fun updateState(status: ConnectionState) {
        statusStore.updateState(status)
    }
}
