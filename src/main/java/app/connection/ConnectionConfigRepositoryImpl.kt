/*
 * Fetches a VPN connection config from the remote API, making a second attempt after a short pause
 * if the first throws or returns null. A non-null response is converted with toPersistent, stored
 * through the DAO, and returned mapped to a VpnConnectionConfig. observeConnectionConfig maps each
 * entity the storage flow emits, passing null through.
 */
package app.connection

import app.vpn.entity.ConnectionConfigResponse
import app.connection.dao.ConnectionConfigDaoBase
import logging.LogRecorder
import app.mapper.mapToVpnConfig
import app.mapper.toPersistent
import app.protocol.ConnectionConfigApi
import app.vpn.connection.ConnectionConfigRepository
import app.vpn.connection.ConnectionFailedException
import app.vpn.connection.ConnectionTimeoutException
import app.vpn2.ProductFlavor
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConnectionConfigRepositoryImpl(
    private val connectionConfigApi: ConnectionConfigApi,
    private val connectionConfigStorage: ConnectionConfigDaoBase,
    private val logInterceptor: LogRecorder
) : ConnectionConfigRepository {

    override suspend fun getConnectionConfig(
        flavor: ProductFlavor,
        protocol: VpnProtocol,
        clientType: String,
        countryId: Long?,
        serverId: Long?
    ): VpnConnectionConfig {
        // runCatching turns a thrown error into a failed Result, so both an exception and a null
        // response count as no config.
        val configFirstTrying = kotlin.runCatching {
            logInterceptor.log("ConnectionConfigRepositoryImpl: getConnectionConfig start [first trying]")
            connectionConfigApi.fetchConnectionConfig(
                flavor = flavor,
                protocol = protocol,
                clientType = clientType,
                countryId = countryId,
                serverId = serverId
            )
        }

        configFirstTrying.onFailure {
            logInterceptor.log("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig failure [first trying]: $it")
        }

        var configSecondTrying: Result<ConnectionConfigResponse?>? = null

        // Retry once after a short pause when the first request gave no config.
        if (configFirstTrying.getOrNull() == null) {
            // The pause is 200 ms before the single retry.
            delay(200)
            configSecondTrying = kotlin.runCatching {
                logInterceptor.log("ConnectionConfigRepositoryImpl: getConnectionConfig start [second trying]")
                connectionConfigApi.fetchConnectionConfig(
                    flavor = flavor,
                    protocol = protocol,
                    clientType = clientType,
                    countryId = countryId,
                    serverId = serverId
                )
            }

            configSecondTrying.onFailure {
                logInterceptor.log("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig failure [second trying]: $it")
            }

            // When neither attempt yields a config, this throws before anything is written to
            // storage.
            if (configSecondTrying.getOrNull() == null) throw ConnectionTimeoutException()
        }

        logInterceptor.log("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig end request with \n[first trying] [${configFirstTrying.getOrNull()}]\n[second trying] [${configSecondTrying?.getOrNull()}]")

        // The first attempt wins when present; configSecondTrying is only assigned when the first
        // gave null.
        val config = configFirstTrying.getOrNull() ?: configSecondTrying?.getOrNull()

        // Throws ConnectionFailedException if either the config or the entity mapped from it is
        // null.
        val persistent =
            config?.let { toPersistent(it, protocol) } ?: throw ConnectionFailedException()

        logInterceptor.log("ConnectionConfigRepositoryImpl: fetch-> getConnectionConfig save in database entity: [$persistent]")

        // The entity is stored before the result is returned, so storage already holds it when the
        // caller receives the config.
        connectionConfigStorage.insert(persistent)

        return persistent.mapToVpnConfig()
    }

    /**
     * Emits null whenever the storage flow emits no entity.
     */
    override fun observeConnectionConfig(): Flow<VpnConnectionConfig?> {
        return connectionConfigStorage
            .observe()
            .map { entity ->
                entity?.mapToVpnConfig()
            }
    }
}
