/*
 * Room implements this in ProtocolSelectionDao_Impl. An insert replaces any row with the same id.
 */
package app.config

import kotlinx.coroutines.flow.Flow
import vpn.protocol.ProtocolSelection

// The selected protocol rows of vpn_protocol.
interface ProtocolSelectionDao {
    fun observeAll(): Flow<List<ProtocolSelection>>
    fun insert(protocol: ProtocolSelection)
}
