/*
 * Registers VpnConnectionUseCase as the VpnProtocolFeature. Its three dependencies are registered
 * by protocol.ServiceModule, so that module must have registered them before this factory is
 * invoked.
 */
package servers

import app.di3.DependencyRegistry
import app.vpn.VpnConnectionUseCase
import app.vpn.VpnProtocolRepository
import ui.ConfigProvider
import ui.VpnProtocolFeature
import ui.VpnGlobalConfigFeature

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(VpnProtocolFeature::class.java) {
            VpnConnectionUseCase(
                DependencyRegistry.resolve(VpnProtocolRepository::class.java),
                DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java),
                DependencyRegistry.resolve(ConfigProvider::class.java)
            )
        }
    }
}
