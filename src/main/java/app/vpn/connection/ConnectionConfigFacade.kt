/*
 * Passes calls straight to ConnectionConfigRepository and adds no logic of its own.
 */
package app.vpn.connection

import app.vpn2.ProductFlavor
import app.vpn2.VpnProtocol

class ConnectionConfigFacade(private val connectionConfigRepository: ConnectionConfigRepository) {
    /**
     * Requests a config for the given flavor, protocol and client type, optionally narrowed by
     * country or server.
     */
    suspend fun fetchConfig(
        productFlavor: ProductFlavor,
        protocol: VpnProtocol,
        clientType: String,
        countryId: Long?,
        serverId: Long?,
    ) = connectionConfigRepository.getConnectionConfig(productFlavor, protocol, clientType, countryId, serverId)

    /**
     * Returns the repository's observation of the stored config unchanged.
     */
    fun getConfigFlow() = connectionConfigRepository.observeConnectionConfig()
}
