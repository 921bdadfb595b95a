/*
 * Restates GlobalConfigStore's operations unchanged; GlobalConfigDaoImpl implements it.
 */
package app.store;

import kotlinx.coroutines.flow.Flow;

import vpn.persistent.config.GlobalConfig;

public interface GlobalConfigAccessor extends GlobalConfigStore {
    @Override
    Flow<GlobalConfig> observe();

    @Override
    void save(GlobalConfig globalConfig);
}
