/*
 * Registers VpnConfigAccessor over the registered VpnGlobalConfigFeature.
 */
package settings

import app.di3.DependencyRegistry
import app.vpn.config.VpnGlobalConfigRepository
import ui.VpnGlobalConfigFeature
import vpnconfig.VpnConfigAccessor

object ServiceModule {
    fun registerServices() {
        DependencyRegistry.register(VpnConfigAccessor::class.java) {
            // The cast holds while protocol.ServiceModule registers VpnGlobalConfigRepository for
            // that feature; any other implementation throws ClassCastException.
            VpnConfigAccessor(DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java) as VpnGlobalConfigRepository)
        }
    }
}
