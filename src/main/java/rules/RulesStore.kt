/*
 * Streams the stored VpnConfigPersistent rules and replaces them with a suspending save.
 */
package rules

import kotlinx.coroutines.flow.Flow
import vpn.persistent.config.VpnConfigPersistent

/**
 * The stored rules; implemented by vpn.data.repository.RulesRepository.
 */
interface RulesStore {
    fun observeRules(): Flow<VpnConfigPersistent>
    suspend fun saveRules(rules: VpnConfigPersistent)
}
