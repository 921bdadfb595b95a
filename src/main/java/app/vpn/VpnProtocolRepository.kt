/*
 * Contract for reading, observing and saving the selected VPN protocol. The observed flow may emit
 * null, while the suspending getter returns a non-null protocol by its signature.
 */
package app.vpn

import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow

/**
 * The selected protocol and the protocols on offer; implemented by app.vpn.repository.VpnRepositoryImpl.
 */
interface VpnProtocolRepository {
    fun observeSelectedProtocol(): Flow<VpnProtocol?>
    suspend fun getSelectedProtocol(): VpnProtocol
    suspend fun getAvailableProtocols(): List<VpnProtocol>
    suspend fun saveSelectedProtocol(protocol: VpnProtocol)
}
