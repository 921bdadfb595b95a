/*
 * Two flows emit ConnectionState, one from getConnectionStatus and one from getLastStatus; traffic
 * stats arrive as untyped values, and updateStatus is a suspend call that takes a new state.
 */
package ui

import app.vpn2.ConnectionState
import kotlinx.coroutines.flow.Flow

/**
 * Connection statuses reported by the engines; implemented by connectionstatus.ConnectionStatusAdapter.
 */
interface ConnectionStatusFeature {
    fun getConnectionStatus(): Flow<ConnectionState>
    fun getLastStatus(): Flow<ConnectionState>
    fun getTrafficStats(): Flow<Any>
    suspend fun updateStatus(status: ConnectionState)
}
