package app.vpn.mapper

import app.vpn2.ConnectionState
import app.vpn2.ConnectionStatus

/**
 * AuthFailed has no status of its own and is reported as Disconnecting. The id and timestamp
 * always pass through unchanged.
 */
fun ConnectionState.toConnectionStatus(): ConnectionStatus {
    // There is no else branch, so a new ConnectionState subclass stops compilation until it is
    // mapped here.
    return when (this) {
        is ConnectionState.Connected -> ConnectionStatus.Connected(
            connectionId,
            updatedAt,
        )
        is ConnectionState.Connecting -> ConnectionStatus.Connecting(
            connectionId,
            updatedAt,
        )
        is ConnectionState.Disconnected -> ConnectionStatus.Disconnected(
            connectionId,
            updatedAt,
        )
        is ConnectionState.Disconnecting -> ConnectionStatus.Disconnecting(
            connectionId,
            updatedAt,
        )
        is ConnectionState.AuthFailed -> ConnectionStatus.Disconnecting(
            connectionId,
            updatedAt,
        )
        is ConnectionState.ChangeServerDisconnected -> ConnectionStatus.ChangeServerDisconnected(
            connectionId,
            updatedAt,
        )
    }
}
