/*
 * Suspend calls list protocols, test one for availability, pick the next or a refreshed protocol
 * and apply a connection; getConfig observes the chosen protocol.
 */
package ui

import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow

/**
 * Protocol selection and rotation; implemented by app.vpn.VpnConnectionUseCase.
 */
interface VpnProtocolFeature {
    suspend fun isConnectionAvailable(protocol: VpnProtocol): Boolean
    suspend fun fetchProtocols(): List<VpnProtocol>
    suspend fun nextProtocol(): VpnProtocol
    suspend fun refreshProtocols(): VpnProtocol
    fun getConfig(): Flow<VpnProtocol?>
    suspend fun applyConnection(protocol: VpnProtocol)
}
