package app.store;

import bt.d_2;

import vpn.persistent.config.VpnConfig;

/**
 * Redeclares the ConfigStore methods unchanged and adds no new contract.
 */
public interface ConfigAccessor extends ConfigStore {
    @Override
    void save(VpnConfig vpnConfig);

    @Override
    d_2 observe();
}
