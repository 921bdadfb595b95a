package app.store;

import bt.d_2;

import vpn.persistent.config.GlobalConfig;

/**
 * Redeclares the GlobalConfigStore methods unchanged and adds no new contract.
 */
public interface GlobalConfigAccessor extends GlobalConfigStore {
    @Override
    d_2 observe();

    @Override
    void save(GlobalConfig globalConfig);
}
