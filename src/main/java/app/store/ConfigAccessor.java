/*
 * Restates ConfigStore's save and observe for VpnConfigPersistent without changing them;
 * VpnConfigDaoImpl implements it.
 */
package app.store;

import kotlinx.coroutines.flow.Flow;

import vpn.persistent.config.VpnConfigPersistent;

public interface ConfigAccessor extends ConfigStore {
    @Override
    void save(VpnConfigPersistent vpnConfig);

    @Override
    Flow<VpnConfigPersistent> observe();
}
