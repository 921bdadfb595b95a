package app.store;

import bt.d_2;

import vpn.persistent.config.VpnConfig;

/**
 * In VpnConfigDaoImpl, save upserts a row and observe reads only id 1.
 */
public interface ConfigStore {
    void save(VpnConfig vpnConfig);

    d_2 observe();
}
