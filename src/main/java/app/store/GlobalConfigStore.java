/*
 * Contract to save a GlobalConfig and to observe it as a Flow.
 */
package app.store;

import kotlinx.coroutines.flow.Flow;

import vpn.persistent.config.GlobalConfig;

public interface GlobalConfigStore {
    Flow<GlobalConfig> observe();

    void save(GlobalConfig globalConfig);
}
