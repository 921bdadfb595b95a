/*
 * Converts between ConnectionDto and ConnectionState: a null DTO becomes Disconnected, otherwise
 * create builds the state from type, id and timestamp, and toDto copies those three back.
 */
package app.vpn.mapping

import app.vpn2.ConnectionState
import connectiondata.ConnectionDto

fun ConnectionDto?.toConnectionState(): ConnectionState {
    return this?.let {
        ConnectionState.create(
            type = it.type,
            connectionId = it.connectionId,
            updatedAt = it.updatedAt,
        )
    } ?: ConnectionState.Disconnected()
}

fun ConnectionState.toDto(): ConnectionDto {
    return ConnectionDto(
        type = getType(),
        connectionId = getConnectionId(),
        updatedAt = getUpdatedAt(),
    )
}
