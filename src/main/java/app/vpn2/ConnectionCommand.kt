/*
 * Closed set of connection commands, each reporting a fixed lowercase name through getCommandName.
 * Connect, ChangeServer and ChangeIp carry a target server and protocol, and Connect and ChangeIp
 * also carry a timestamp. Disconnect and Cancel are singletons with no data.
 */
package app.vpn2

sealed class ConnectionCommand {
    abstract fun getCommandName(): String
    class Connect(
        val automatic: Boolean,
        val server: VpnServer,
        val startProtocol: VpnProtocol,
        val externalConfig: ExternalConfig = ExternalConfig.NullConfig,
        val timestamp: Long) : ConnectionCommand() {

        private val command: String = "connect"
        /**
         * Starts equal to startProtocol but can be reassigned, so startProtocol keeps the first
         * choice while this holds the current one.
         */
        var currentProtocol: VpnProtocol = startProtocol
            set(value) {
                field = value
            }

        override fun getCommandName(): String = command
    }

    class ChangeServer(val server: VpnServer, val protocol: VpnProtocol) : ConnectionCommand() {
        private val command: String = "change_server"
        override fun getCommandName(): String = command
    }

    class ChangeIp(val server: VpnServer, val protocol: VpnProtocol, val timestamp: Long) : ConnectionCommand() {
        private val command: String = "change_ip"
        override fun getCommandName(): String = command
    }

    data object Disconnect : ConnectionCommand() {
        private const val command: String = "disconnect"
        override fun getCommandName(): String = command
    }

    data object Cancel : ConnectionCommand() {
        private const val command: String = "cancel"
        override fun getCommandName(): String = command
    }
}
