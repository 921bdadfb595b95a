/*
 * Inline wrapper around HomeViewModel whose handle forwards a server to provideSelectedServer.
 */
package app.home

import vpn.server.Server

@JvmInline
internal value class ProvideSelectedServerRef(private val receiver: HomeViewModel) {

    suspend fun handle(server: Server) {
        receiver.provideSelectedServer(server)
    }
}
