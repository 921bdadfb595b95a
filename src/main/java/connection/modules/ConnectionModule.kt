package connection.modules

import android.app.Application
import app.di3.DependencyRegistry
import app.vpn.interactor.StatusProducer
import app.vpn.interactor.VpnConnectManager
import app.vpn.interactor.VpnInteractor
import init.VpnStateRepository
import logging.LogRecorder
import repository.ConnectionRepository
import ui.ConnectionStatusFeature
import ui.NetworkMonitor
import ui.VpnProtocolFeature
import ui.VpnFeature
import ui.VpnGlobalConfigFeature
import ui.VpnConnectionConfigFeature

object ConnectionModule {
    fun registerServices() {
        // Requests for ConnectionRepository get a StatusProducer built over ConnectionStatusFeature.
        DependencyRegistry.register(ConnectionRepository::class.java) {
            StatusProducer(
                DependencyRegistry.resolve(ConnectionStatusFeature::class.java)
            )
        }

        DependencyRegistry.register(VpnConnectManager::class.java) {
            VpnConnectManager(
                DependencyRegistry.resolve(Application::class.java),
                DependencyRegistry.resolve(ConnectionStatusFeature::class.java)
            )
        }

        DependencyRegistry.register(VpnInteractor::class.java) {
            // Dependencies are resolved in this order before construction
            val vpnConnectManager = DependencyRegistry.resolve(VpnConnectManager::class.java)
            val vpnProtocolFeature = DependencyRegistry.resolve(VpnProtocolFeature::class.java)
            // VpnConnectionConfigFeature is registered in ServiceModule, so that module must be registered
            // before this runs.
            val vpnConnectionConfigFeature = DependencyRegistry.resolve(VpnConnectionConfigFeature::class.java)
            val vpnGlobalConfigFeature = DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java)
            val logRecorder = DependencyRegistry.resolve(LogRecorder::class.java)
            val networkMonitor = DependencyRegistry.resolve(NetworkMonitor::class.java)
            // The constructor takes vpnConnectionConfigFeature before vpnProtocolFeature, which is the
            // reverse of the resolve order above.
            VpnInteractor(
                vpnConnectManager,
                vpnConnectionConfigFeature,
                vpnProtocolFeature,
                vpnGlobalConfigFeature,
                logRecorder,
                networkMonitor
            )
        }

        // Requests for VpnFeature get a VpnStateRepository, so resolving it builds the
        // whole VpnInteractor graph.
        DependencyRegistry.register(VpnFeature::class.java) {
            VpnStateRepository(
                DependencyRegistry.resolve(VpnInteractor::class.java)
            )
        }
    }
}
