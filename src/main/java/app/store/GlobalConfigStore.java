package app.store;

import bt.d_2;

import vpn.persistent.config.GlobalConfig;

/**
 * In GlobalConfigDaoImpl, save upserts a row and observe reads only id 1.
 */
public interface GlobalConfigStore {
    d_2 observe();

    void save(GlobalConfig globalConfig);
}
