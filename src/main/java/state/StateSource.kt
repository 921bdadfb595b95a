/*
 * A stream of connection states, plus a synchronous update of the current state.
 */
package state

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow

interface StateSource {
    fun observeState(): Flow<ConnectionState>
    fun updateState(status: ConnectionState)
}
