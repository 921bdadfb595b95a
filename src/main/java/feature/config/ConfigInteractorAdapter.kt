package feature.config

import app.task.Interactor
import app.vpn2.VpnConfig
import bt.d_2
import ui.ConfigProvider

/**
 * Forwards ConfigProvider calls to the Interactor without changing them.
 */
class ConfigInteractorAdapter(private val interactor: Interactor) : ConfigProvider {

    override suspend fun handle(vpnConfig: VpnConfig) {
        interactor.handle(vpnConfig)
    }

    override fun getConfig(): d_2<VpnConfig> = interactor.config
}
