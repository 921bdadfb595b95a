package app.vpn.connection

import app.vpn2.ProductFlavor
import app.vpn2.VpnProtocol

class ConnectionConfigFacade(private val connectionConfigRepository: ConnectionConfigRepository) {
    /**
     * Passes every argument, nulls included, to the repository unchanged and returns its result.
     */
    suspend fun fetchConfig(
        productFlavor: ProductFlavor,
        protocol: VpnProtocol,
        region: String,
        retryDelay: Long?,
        timeout: Long?,
    ) = connectionConfigRepository.getConnectionConfig(productFlavor, protocol, region, retryDelay, timeout)

    fun getConfigFlow() = connectionConfigRepository.observeConnectionConfig()
}
