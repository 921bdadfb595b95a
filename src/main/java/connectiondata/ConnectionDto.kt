package connectiondata

/**
 * The connection status row as VpnMappers reads and builds it.
 */
class ConnectionDto(val type: Int, val connectionId: Int, val updatedAt: Long)
