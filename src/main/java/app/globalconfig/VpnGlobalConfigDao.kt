/*
 * Callers watch the stored rules through a flow and replace them with saveRules, which does not
 * suspend.
 */
package app.globalconfig

import kotlinx.coroutines.flow.Flow
import vpn.persistent.config.VpnConfigPersistent

// The protocol rules row of vpn_config.
interface VpnGlobalConfigDao {
    fun observeRules(): Flow<VpnConfigPersistent>
    fun saveRules(rules: VpnConfigPersistent)
}
