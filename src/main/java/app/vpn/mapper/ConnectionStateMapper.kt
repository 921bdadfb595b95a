/*
 * Converts a ConnectionState into a VpnConnectionStatus, copying the connection id and update time
 * into the matching status variant.
 */
package app.vpn.mapper

import app.vpn2.ConnectionState
import app.vpn2.VpnConnectionStatus

fun ConnectionState.toConnectionStatus(): VpnConnectionStatus {
    // AuthFailed yields Disconnecting rather than a status of its own; the when has no else
    // branch, so a new ConnectionState subtype needs a branch here.
    return when (this) {
        is ConnectionState.Connected -> VpnConnectionStatus.Connected(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Connecting -> VpnConnectionStatus.Connecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Disconnected -> VpnConnectionStatus.Disconnected(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Disconnecting -> VpnConnectionStatus.Disconnecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.AuthFailed -> VpnConnectionStatus.Disconnecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.ChangeServerDisconnected -> VpnConnectionStatus.ChangeServerDisconnected(
            getConnectionId(),
            getUpdatedAt(),
        )
    }
}
