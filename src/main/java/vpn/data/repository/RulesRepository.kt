package vpn.data.repository

import com.renleno.persistent.VpnLibraryDatabase
import vpn.persistent.config.VpnConfigPersistent as RulesConfig
import kotlinx.coroutines.flow.Flow
import rules.RulesStore as RulesDataSource
import app.globalconfig.VpnGlobalConfigDao

class RulesRepository(private val database: VpnLibraryDatabase) : RulesDataSource {

    private val store: VpnGlobalConfigDao = database.vpnGlobalConfigDao()

    override fun observeRules(): Flow<RulesConfig> = store.observeRules()

    /**
     * This suspends, so rules can only be saved from a coroutine or another suspend function.
     */
    override suspend fun saveRules(rules: RulesConfig) {
        store.saveRules(rules)
    }
}
