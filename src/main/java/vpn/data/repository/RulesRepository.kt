/*
 * Reads and writes the VPN rules config through the database's global config DAO: observeRules
 * streams the stored VpnConfigPersistent, and saveRules suspends while storing one.
 */
package vpn.data.repository

import com.renleno.persistent.VpnLibraryDatabase
import vpn.persistent.config.VpnConfigPersistent
import kotlinx.coroutines.flow.Flow
import rules.RulesStore
import app.globalconfig.VpnGlobalConfigDao

class RulesRepository(private val database: VpnLibraryDatabase) : RulesStore {

    private val store: VpnGlobalConfigDao = database.vpnGlobalConfigDao()

    override fun observeRules(): Flow<VpnConfigPersistent> = store.observeRules()

    override suspend fun saveRules(rules: VpnConfigPersistent) {
        store.saveRules(rules)
    }
}
