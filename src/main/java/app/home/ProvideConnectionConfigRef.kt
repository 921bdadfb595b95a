/*
 * Inline wrapper around HomeViewModel whose handle forwards a connection config unchanged to
 * provideConnectionConfig.
 */
package app.home

import app.vpn2.VpnConnectionConfig

@JvmInline
internal value class ProvideConnectionConfigRef(private val receiver: HomeViewModel) {

    suspend fun handle(config: VpnConnectionConfig) {
        receiver.provideConnectionConfig(config)
    }
}
