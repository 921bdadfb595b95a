/*
 * Models the connection lifecycle as immutable states, each holding a numeric type code, a
 * connection id and an update time. Each subclass passes its code to the base constructor, and
 * getType reads it back. Id and time are exposed again through overrides. create rebuilds a state
 * from a stored code.
 */
package app.vpn2

// Type codes: 1 disconnected, 2 connecting, 4 connected, 512 disconnecting, 1024 auth failed.
sealed class ConnectionState(
    private val type: Int,
    private val connectionId: Int,
    private val updatedAt: Long) {

    abstract fun getConnectionId(): Int
    abstract fun getUpdatedAt(): Long
    fun getType(): Int = type

    companion object {
        /**
         * Any code not listed, including 1, yields Disconnected, so ChangeServerDisconnected is
         * never built here. For example, create(1024, 7, t) gives AuthFailed(7, t), while
         * create(3, 7, t) gives Disconnected(7, t).
         */
        fun create(type: Int, connectionId: Int, updatedAt: Long): ConnectionState {
            return when (type) {
                2 -> { Connecting(connectionId, updatedAt) }
                4 -> { Connected(connectionId, updatedAt) }
                512 -> { Disconnecting(connectionId, updatedAt) }
                1024 -> { AuthFailed(connectionId, updatedAt) }
                else -> { Disconnected(connectionId, updatedAt) }
            }
        }
    }

    /**
     * Shares type code 1 with Disconnected, so getType alone cannot tell them apart; as separate
     * data classes they still compare unequal.
     */
    data class ChangeServerDisconnected(private val connectionId: Int = 0,
                                        private val updatedAt: Long = System.currentTimeMillis())
        : ConnectionState(1, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }

    data class AuthFailed(private val connectionId: Int, private val updatedAt: Long)
        : ConnectionState(1024, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }

    /**
     * Id defaults to 0 and time to the moment of construction, as in ChangeServerDisconnected,
     * Disconnected and Disconnecting; AuthFailed and Connected need both given.
     */
    data class Connecting(private val connectionId: Int = 0,
                          private val updatedAt: Long = System.currentTimeMillis())
        : ConnectionState(2, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }

    data class Connected(private val connectionId: Int, private val updatedAt: Long)
        : ConnectionState(4, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }

    data class Disconnected(private val connectionId: Int = 0,
                            private val updatedAt: Long = System.currentTimeMillis())
        : ConnectionState(1, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }

    data class Disconnecting(private val connectionId: Int = 0,
                             private val updatedAt: Long = System.currentTimeMillis())
        : ConnectionState(512, connectionId, updatedAt) {
        override fun getConnectionId(): Int = connectionId
        override fun getUpdatedAt(): Long = updatedAt
    }
}
