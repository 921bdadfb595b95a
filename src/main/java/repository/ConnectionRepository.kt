/*
 * Takes a numeric state type together with the server id it concerns.
 */
package repository

/**
 * The VPN services report their states here (type codes of app.vpn2.ConnectionState).
 */
interface ConnectionRepository {
    fun emitStatus(type: Int, serverId: Int)
}
