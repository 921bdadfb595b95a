/*
 * Adapts a TaskHandler to ConfigProvider by forwarding each VpnConfig to it and exposing its task
 * flow as the config stream.
 */
package feature.config

import app.task.TaskHandler
import app.vpn2.VpnConfig
import kotlinx.coroutines.flow.Flow
import ui.ConfigProvider

class ConfigInteractorAdapter(private val interactor: TaskHandler) : ConfigProvider {

    override suspend fun handle(vpnConfig: VpnConfig) {
        interactor.handle(vpnConfig)
    }

    override fun getConfig(): Flow<VpnConfig?> = interactor.task
}
