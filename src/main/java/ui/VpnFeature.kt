/*
 * Lets the UI observe connection status and errors as flows and send connection commands through a
 * suspend call.
 */
package ui

import app.vpn2.ConnectionCommand
import app.vpn2.VpnConnectionStatus
import kotlinx.coroutines.flow.Flow

/**
 * The UI's port to the VPN connection; implemented by init.VpnStateRepository.
 */
interface VpnFeature {
    fun observeConnectionInfo(): Flow<VpnConnectionStatus>
    fun observeEvents(): Flow<Throwable>
    suspend fun performAction(action: ConnectionCommand)
}
