/*
 * Registers DependencyRegistry factories for the connection-config chain, from storage up to the
 * feature interface: a VpnLibraryDatabase-backed DAO, a ConnectionConfigApi, a repository that
 * combines the two with a LogRecorder, a facade over that repository, and the feature
 * implementation over the facade. Each factory is a lambda that resolves what it needs by class
 * when it runs. Application, ApiClient, AppPreferences, VpnGlobalConfigFeature, DeviceInfoSource,
 * LogRecorder and VpnLibraryDatabase are resolved here but are not registered in this module.
 */
package app.modules

import android.app.Application
import app.connection.ConnectionConfigRepositoryImpl
import app.di3.DependencyRegistry
import app.protocol.ConnectionConfigApi
import app.vpn.connection.ConnectionConfigFacade
import app.vpn.connection.ConnectionConfigRepository
import com.renleno.persistent.VpnLibraryDatabase
import app.connection.dao.ConnectionConfigDaoBase
import logging.LogRecorder
import networkclient.ApiClient
import prefs.AppPreferences
import traffic.DeviceInfoSource
import ui.VpnGlobalConfigFeature
import ui.VpnConnectionConfigFeature
import renleno.VpnLibraryRepository
import vpnstate.VpnConnectionConfigFeatureImpl

object ServiceModule {
    fun registerServices() {
        // Requests for the ConnectionConfigDaoBase type get a VpnLibraryRepository built over the
        // resolved VpnLibraryDatabase.
        DependencyRegistry.register(ConnectionConfigDaoBase::class.java) {
            VpnLibraryRepository(DependencyRegistry.resolve(VpnLibraryDatabase::class.java))
        }

        // The five resolved services are passed in constructor order, so reordering these
        // arguments must follow the ConnectionConfigApi constructor.
        DependencyRegistry.register(ConnectionConfigApi::class.java) {
            ConnectionConfigApi(
                DependencyRegistry.resolve(Application::class.java),
                DependencyRegistry.resolve(ApiClient::class.java),
                DependencyRegistry.resolve(AppPreferences::class.java),
                DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java),
                DependencyRegistry.resolve(DeviceInfoSource::class.java)
            )
        }

        DependencyRegistry.register(ConnectionConfigRepository::class.java) {
            // Dependencies are resolved in this order before construction
            val connectionConfigDao = DependencyRegistry.resolve(ConnectionConfigDaoBase::class.java)
            val connectionConfigApi = DependencyRegistry.resolve(ConnectionConfigApi::class.java)
            val logRecorder = DependencyRegistry.resolve(LogRecorder::class.java)
            // The constructor takes the API first and the DAO second, which is the reverse of the
            // resolve order above.
            ConnectionConfigRepositoryImpl(
                connectionConfigApi,
                connectionConfigDao,
                logRecorder
            )
        }

        // The facade asks for the ConnectionConfigRepository interface, so it receives the
        // ConnectionConfigRepositoryImpl from the registration above.
        DependencyRegistry.register(ConnectionConfigFacade::class.java) {
            ConnectionConfigFacade(
                DependencyRegistry.resolve(ConnectionConfigRepository::class.java)
            )
        }
        // Resolving VpnConnectionConfigFeature builds the facade, repository, DAO and controller chain.
        DependencyRegistry.register(VpnConnectionConfigFeature::class.java) {
            // Requests for the VpnConnectionConfigFeature interface get
            // VpnConnectionConfigFeatureImpl.
            VpnConnectionConfigFeatureImpl(
                DependencyRegistry.resolve(ConnectionConfigFacade::class.java)
            )
        }
    }
}
