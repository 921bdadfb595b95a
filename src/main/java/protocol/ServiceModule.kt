/*
 * Wires the VPN protocol layer into DependencyRegistry. It registers the global-config feature
 * over GlobalConfigStore, the rules config over the database's config accessor, an adapter that
 * exposes that config as ConfigProvider, and the protocol data source over the database.
 * VpnProtocolRepository is then built from three of those. Each factory resolves its own
 * dependencies inside its lambda, so every type a factory looks up must already be registered when
 * that lambda runs.
 */
package protocol

import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import app.task.TaskHandler
import app.vpn.VpnProtocolRepository
import app.vpn.config.VpnGlobalConfigRepository
import app.vpn.repository.VpnRepositoryImpl
import app.vpnconfig.VpnConfigRepository as RulesConfigRepository
import com.renleno.persistent.VpnLibraryDatabase
import feature.config.ConfigInteractorAdapter
import protocols.ProtocolDataSource
import ui.ConfigProvider
import ui.VpnGlobalConfigFeature
import vpn.data.ProtocolRepository

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(VpnGlobalConfigFeature::class.java) {
            VpnGlobalConfigRepository(DependencyRegistry.resolve(GlobalConfigStore::class.java))
        }
        // The rules repository is registered under the TaskHandler key, and ConfigProvider below
        // resolves it through that same key.
        DependencyRegistry.register(TaskHandler::class.java) {
            RulesConfigRepository(DependencyRegistry.resolve(VpnLibraryDatabase::class.java).configAccessor())
        }
        DependencyRegistry.register(ConfigProvider::class.java) {
            ConfigInteractorAdapter(DependencyRegistry.resolve(TaskHandler::class.java))
        }
        DependencyRegistry.register(ProtocolDataSource::class.java) {
            ProtocolRepository(DependencyRegistry.resolve(VpnLibraryDatabase::class.java))
        }
        DependencyRegistry.register(VpnProtocolRepository::class.java) {
            VpnRepositoryImpl(
                DependencyRegistry.resolve(ProtocolDataSource::class.java),
                DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java),
                DependencyRegistry.resolve(ConfigProvider::class.java)
            )
        }
    }
}
