// Stand-in for ics-openvpn's OpenVPNService (the app's fork): takes START_SERVICE, a profile
// started by VPNLaunchHelper and the fork's disconnect action, and reports each state through
// repository.ConnectionRepository. No tunnel: a profile with a user name and a password counts as
// connected; the end of the session time limit is reported as disconnecting.
package de.blinkt.openvpn.core

import android.content.Intent
import engine.EngineService

/**
 * Extends a plain Service, whereas ics-openvpn's OpenVPNService is a VpnService, so no VPN
 * permission or tunnel interface is involved.
 */
class OpenVPNService : EngineService() {
    private var limit = 0L

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uuid = intent?.getStringExtra(EXTRA_PROFILE_UUID)
        when {
            intent?.action == START_SERVICE -> limit = intent.getLongExtra("com.freevpnplanet.EXTRA_TIME_TO_FINISH", 0L)
            uuid != null -> {
                val profile = ProfileManager.get(this, uuid)
                connecting()
                handler.postDelayed({
                    if (profile == null || profile.username.isNullOrBlank() || profile.password.isNullOrBlank()) {
                        stop()
                    } else {
                        ProfileManager.setConnectedVpnProfile(this, profile)
                        connected(limit)
                    }
                }, 300L)
            }
            intent?.action == ACTION_DISCONNECT -> {
                handler.removeCallbacksAndMessages(null)
                stop()
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val START_SERVICE = "de.blinkt.openvpn.START_SERVICE"
        const val ACTION_DISCONNECT = "com.free.vpn.renleno.ACTION_DISCONNECT"
        const val EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID"
    }
}
