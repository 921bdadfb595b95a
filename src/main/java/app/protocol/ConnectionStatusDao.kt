/*
 * Reads the single connection-status row as a flow and overwrites it with updateState, which does
 * not suspend.
 */
package app.protocol

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow

// The connection status row of table_connection_status.
interface ConnectionStatusDao {
    fun observeState(): Flow<ConnectionState>
    fun updateState(connectionStatus: ConnectionState)
}
