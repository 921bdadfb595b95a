package vpn.data.mapper

import app.vpn2.VpnProtocol
import vpn.protocol.ProtocolSelection

/**
 * A null selection gives null without calling fromValue; otherwise the stored id decides the
 * protocol.
 */
fun toDomain(selection: ProtocolSelection?): VpnProtocol? =
    selection?.let { VpnProtocol.fromValue(it.selectedProtocolId) }

fun VpnProtocol.toPersistent(): ProtocolSelection =
    ProtocolSelection(selectedProtocolId = value)
