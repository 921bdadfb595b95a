/*
 * Streams the stored protocol selections and saves one selection at a time.
 */
package protocols

import kotlinx.coroutines.flow.Flow
import vpn.protocol.ProtocolSelection

/**
 * The selected protocol row; implemented by vpn.data.ProtocolRepository.
 */
interface ProtocolDataSource {
    fun observeProtocols(): Flow<List<ProtocolSelection>>
    fun saveProtocol(protocol: ProtocolSelection)
}
