package app.vpn.mapper

import app.vpn2.ConnectionState
import app.vpn2.ConnectionState2 as ConnectionStatus

/**
 * AuthFailed has no status of its own and is reported as Disconnecting. The id and timestamp
 * always pass through unchanged.
 */
fun ConnectionState.toConnectionStatus(): ConnectionStatus {
    // There is no else branch, so a new ConnectionState subclass stops compilation until it is
    // mapped here.
    return when (this) {
        is ConnectionState.Connected -> ConnectionStatus.Connected(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Connecting -> ConnectionStatus.Connecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Disconnected -> ConnectionStatus.Disconnected(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.Disconnecting -> ConnectionStatus.Disconnecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.AuthFailed -> ConnectionStatus.Disconnecting(
            getConnectionId(),
            getUpdatedAt(),
        )
        is ConnectionState.ChangeServerDisconnected -> ConnectionStatus.ChangeServerDisconnected(
            getConnectionId(),
            getUpdatedAt(),
        )
    }
}
