/*
 * Lets callers watch the stored connection state as a Flow and replace it with a new state.
 */
package connection

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow

/**
 * The stored connection status; implemented by vpn.data.repository.ConnectionStatusRepository.
 */
interface ConnectionStatusStore {
    fun observeState(): Flow<ConnectionState>
    fun updateState(connectionStatus: ConnectionState)
}
