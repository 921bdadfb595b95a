package app.config

import kotlinx.coroutines.flow.Flow
import vpn.protocol.ProtocolSelection

// The selected protocol rows of vpn_protocol.
interface VpnConfigDao {
    fun observeAll(): Flow<List<ProtocolSelection>>
    fun insert(protocol: ProtocolSelection)
}
