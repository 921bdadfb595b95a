package connection.modules

import android.app.Application
import app.di3.DependencyRegistry
import app.vpn.interactor.StatusProducer
import app.vpn.interactor.VpnConnectManager
import app.vpn.interactor.VpnInteractor
import init.VpnStateRepository
import logging.LogRecorder
import repository.ConnectionRepository
import ui.ConfigStore
import ui.NetworkMonitor
import ui.ServerCache
import ui.ServerListProvider
import ui.SessionStore
import ui.VpnStateProvider

object ConnectionModule {
    fun registerServices() {
        // Requests for ConnectionRepository get a StatusProducer built over ConfigStore.
        DependencyRegistry.register(ConnectionRepository::class.java) {
            StatusProducer(
                DependencyRegistry.resolve(ConfigStore::class.java)
            )
        }

        DependencyRegistry.register(VpnConnectManager::class.java) {
            VpnConnectManager(
                DependencyRegistry.resolve(Application::class.java),
                DependencyRegistry.resolve(ConfigStore::class.java)
            )
        }

        DependencyRegistry.register(VpnInteractor::class.java) {
            // Dependencies are resolved in this order before construction
            val vpnConnectManager = DependencyRegistry.resolve(VpnConnectManager::class.java)
            val serverCache = DependencyRegistry.resolve(ServerCache::class.java)
            // VpnStateProvider is registered in ServiceModule, so that module must be registered
            // before this runs.
            val vpnStateProvider = DependencyRegistry.resolve(VpnStateProvider::class.java)
            val sessionStore = DependencyRegistry.resolve(SessionStore::class.java)
            val logRecorder = DependencyRegistry.resolve(LogRecorder::class.java)
            val networkMonitor = DependencyRegistry.resolve(NetworkMonitor::class.java)
            // The constructor takes vpnStateProvider before serverCache, which is the reverse of
            // the resolve order above.
            VpnInteractor(
                vpnConnectManager,
                vpnStateProvider,
                serverCache,
                sessionStore,
                logRecorder,
                networkMonitor
            )
        }

        // Requests for ServerListProvider get a VpnStateRepository, so resolving it builds the
        // whole VpnInteractor graph.
        DependencyRegistry.register(ServerListProvider::class.java) {
            VpnStateRepository(
                DependencyRegistry.resolve(VpnInteractor::class.java)
            )
        }
    }
}
