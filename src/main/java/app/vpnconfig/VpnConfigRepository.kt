package app.vpnconfig

import app.mapping.VpnConfigMapper
import app.store.ConfigStore
import app.task.TaskHandler
import app.vpn2.VpnConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * VpnConfigRepository - Repositório de VpnConfig sobre o armazenamento de configuração
 */
class VpnConfigRepository(
    private val vpnConfigStorage: ConfigStore
) : TaskHandler {
    
    /**
     * Observa a configuração salva, convertida para VpnConfig
     */
    override fun getTask(): Flow<VpnConfig?> {
        // A null stored entry emits null instead of being mapped, so observers can tell when no
        // config is saved.
        return vpnConfigStorage.observe().map { persistent ->
            persistent?.let { VpnConfigMapper.toDomain(it) }
        }
    }
    
    /**
     * Observers of getTask see this value when the store's observe flow emits it.
     */
    override fun handle(value: VpnConfig) {
        vpnConfigStorage.save(VpnConfigMapper.toPersistent(value))
    }
}
