package servers

import app.di3.DependencyRegistry
import app.vpn.VpnConnectionUseCase
import app.vpn.VpnProtocolRepository
import ui.ConfigProvider
import ui.ServerCache
import ui.SessionStore

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(ServerCache::class.java) {
            VpnConnectionUseCase(
                DependencyRegistry.resolve(VpnProtocolRepository::class.java),
                DependencyRegistry.resolve(SessionStore::class.java),
                DependencyRegistry.resolve(ConfigProvider::class.java)
            )
        }
    }
}
