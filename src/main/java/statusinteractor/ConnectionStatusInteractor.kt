/*
 * Connection status as a live stream and as a one-shot latest value, plus traffic statistics and a
 * suspending update.
 */
package statusinteractor

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow

interface ConnectionStatusInteractor {
    fun getConnectionStatus(): Flow<ConnectionState>
    fun getLastStatus(): Flow<ConnectionState>
    fun getTrafficStats(): Flow<Any>
    suspend fun updateStatus(status: ConnectionState)
}
