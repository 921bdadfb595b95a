package app.task;

import app.vpn2.VpnConfig;

import bt.d_2;

/**
 * Takes app.vpn2.VpnConfig, not the stored vpn.persistent.config.VpnConfig.
 */
public interface TaskHandler {
    void handle(VpnConfig vpnConfig);

    d_2 getTask();
}
