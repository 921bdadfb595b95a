/*
 * Inline wrapper around HomeViewModel. onConnectionStatus passes each status straight to
 * provideConnectionStatus.
 */
package app.home

import app.vpn2.VpnConnectionStatus

@JvmInline
internal value class ProvideConnectionStatusRef(private val receiver: HomeViewModel) {

    suspend fun onConnectionStatus(status: VpnConnectionStatus) {
        receiver.provideConnectionStatus(status)
    }
}
