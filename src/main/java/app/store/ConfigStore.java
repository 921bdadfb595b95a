/*
 * Contract to save a VpnConfigPersistent and to observe it as a Flow.
 */
package app.store;

import kotlinx.coroutines.flow.Flow;

import vpn.persistent.config.VpnConfigPersistent;

public interface ConfigStore {
    void save(VpnConfigPersistent vpnConfig);

    Flow<VpnConfigPersistent> observe();
}
