/*
 * Accepts a VpnConfig through handle and exposes configs as a Flow through getTask.
 */
package app.task;

import app.vpn2.VpnConfig;

import kotlinx.coroutines.flow.Flow;

public interface TaskHandler {
    void handle(VpnConfig vpnConfig);

    Flow<VpnConfig> getTask();
}
