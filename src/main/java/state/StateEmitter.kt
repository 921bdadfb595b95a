/*
 * Implements ConnectionStatusInteractor by delegating to a StateSource.
 */
package state

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import statusinteractor.ConnectionStatusInteractor

/**
 * Statuses go through the source, so each one is stored before it is observed.
 */
class StateEmitter(private val source: StateSource) : ConnectionStatusInteractor {
    override fun getConnectionStatus(): Flow<ConnectionState> = source.observeState()

    /**
     * take(1) completes after the first state the source emits, which gives a one-shot read of the
     * current status.
     */
    override fun getLastStatus(): Flow<ConnectionState> = source.observeState().take(1)

    // No traffic counter feeds this emitter.
    override fun getTrafficStats(): Flow<Any> = emptyFlow()

    /**
     * Nothing is emitted here directly; observers see the new status only through the source's
     * flow.
     */
    override suspend fun updateStatus(status: ConnectionState) {
        source.updateState(status)
    }
}
