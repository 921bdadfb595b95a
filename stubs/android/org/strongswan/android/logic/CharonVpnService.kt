// Stand-in for strongSwan's CharonVpnService (the app's fork): takes the fork's connect and
// disconnect intents and reports each state through repository.ConnectionRepository. No tunnel:
// a profile with a gateway and a user name counts as connected; the end of the session time
// limit is reported as disconnecting.
package org.strongswan.android.logic

import android.content.Intent
import engine.EngineService
import org.strongswan.android.data.VpnProfile

/**
 * Extends a plain Service, whereas strongSwan's CharonVpnService is a VpnService, so no VPN
 * permission or tunnel interface is involved.
 */
class CharonVpnService : EngineService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> {
                val profile = intent.getSerializableExtra(EXTRA_PROFILE) as VpnProfile?
                val limit = intent.getLongExtra("com.freevpnplanet.EXTRA_TIME_TO_DISCONNECT", 0L)
                connecting()
                handler.postDelayed({
                    if (profile?.gateway.isNullOrBlank() || profile?.username.isNullOrBlank()) stop() else connected(limit)
                }, 300L)
            }
            ACTION_DISCONNECT -> {
                handler.removeCallbacksAndMessages(null)
                stop()
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_CONNECT = "com.free.vpn.renleno.ACTION_CONNECT"
        const val ACTION_DISCONNECT = "com.free.vpn.renleno.ACTION_DISCONNECT"
        const val EXTRA_PROFILE = "com.free.vpn.renleno.EXTRA_PROFILE"
    }
}
