package app.vpn

import app.vpn2.VpnProtocol
import kotlinx.coroutines.flow.Flow

/**
 * The selected protocol and the protocols on offer; implemented by app.vpn.repository.VpnRepositoryImpl.
 */
interface VpnProtocolRepository {
    fun observeConfig(): Flow<VpnProtocol?>
    suspend fun resolveStatus(): VpnProtocol
    suspend fun loadServerList(): List<VpnProtocol>
    suspend fun saveStatus(status: VpnProtocol)
}
