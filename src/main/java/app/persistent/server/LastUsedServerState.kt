/*
 * Holds the last used server, its slot (default 1) and an auto-connect flag.
 */
package app.persistent.server

class LastUsedServerState(
    val slot: Int = 1,
    val lastUsedServer: ServerPersistent,
    val autoConnect: Boolean
) {
    companion object
}
