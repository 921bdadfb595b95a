/*
 * Inline wrapper around HomeViewModel whose handle forwards a protocol to provideProtocol.
 */
package app.home

import app.vpn2.VpnProtocol

@JvmInline
internal value class ProvideProtocolRef(private val receiver: HomeViewModel) {

    suspend fun handle(protocol: VpnProtocol) {
        receiver.provideProtocol(protocol)
    }
}
