/*
 * Registers factories with DependencyRegistry that chain database-backed stores into a state
 * source, a StateEmitter over that source, and connection-status adapters over the emitter. Each
 * factory is a lambda, so its resolve calls run only when the registry invokes it, and
 * VpnLibraryDatabase must be resolvable by then. Whether a factory runs once or on every resolve
 * is decided by the registry.
 */
package vpn.di

import app.di3.DependencyRegistry
import com.renleno.persistent.VpnLibraryDatabase
import connection.ConnectionStatusStore
import connectionstatus.ConnectionStatusAdapter
import rules.RulesStore
import state.StateEmitter
import state.StateSource
import statesource.RepositoryStateSource
import ui.ConnectionStatusFeature
import ui.ConnectionStatusSource
import vpn.data.repository.ConnectionStatusRepository
import vpn.data.repository.RulesRepository

object ServiceModule {
    /**
     * Register all repository and adapter services
     */
    @JvmStatic
    fun registerServices() {
        // Register repositories
        DependencyRegistry.register(ConnectionStatusStore::class.java) {
            ConnectionStatusRepository(
                DependencyRegistry.resolve(VpnLibraryDatabase::class.java)
            )
        }
        
        // Both stores resolve the same VpnLibraryDatabase type.
        DependencyRegistry.register(RulesStore::class.java) {
            RulesRepository(DependencyRegistry.resolve(VpnLibraryDatabase::class.java))
        }
        
        // Register repository aggregation
        DependencyRegistry.register(StateSource::class.java) {
            // The connection status store is passed first and the rules store second.
            RepositoryStateSource(
                DependencyRegistry.resolve(ConnectionStatusStore::class.java),
                DependencyRegistry.resolve(RulesStore::class.java)
            )
        }
        
        // Register StateEmitter
        DependencyRegistry.register(StateEmitter::class.java) {
            // Both adapter registrations below resolve this emitter, so they read the same
            // StateSource chain.
            StateEmitter(DependencyRegistry.resolve(StateSource::class.java))
        }
        
        // Register adapters
        DependencyRegistry.register(ConnectionStatusFeature::class.java) {
            // ConnectionStatusFeature and ConnectionStatusSource have separate factories, and each one builds
            // its own ConnectionStatusAdapter over the resolved StateEmitter.
            ConnectionStatusAdapter(DependencyRegistry.resolve(StateEmitter::class.java))
        }
        
        // Registered separately from ConnectionStatusFeature, so resolving this interface runs its
        // own factory.
        DependencyRegistry.register(ConnectionStatusSource::class.java) {
            ConnectionStatusAdapter(DependencyRegistry.resolve(StateEmitter::class.java))
        }
    }
}
