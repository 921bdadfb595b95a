// Stand-in for ics-openvpn's OpenVPNService (the app's fork): takes START_SERVICE, a profile
// started by VPNLaunchHelper and the fork's disconnect action, and reports each state through
// repository.ConnectionRepository. No tunnel: a profile with a remote and credentials counts as
// connected; the end of the session time limit is reported as disconnecting.
package de.blinkt.openvpn.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.di3.DependencyRegistry
import repository.ConnectionRepository

class OpenVPNService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var connectionId = 0
    private var limit = 0L

    override fun onBind(intent: Intent?) = null

    override fun onDestroy() = handler.removeCallbacksAndMessages(null)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uuid = intent?.getStringExtra(EXTRA_PROFILE_UUID)
        when {
            intent?.action == START_SERVICE -> limit = intent.getLongExtra("com.freevpnplanet.EXTRA_TIME_TO_FINISH", 0L)
            uuid != null -> {
                val profile = ProfileManager.get(this, uuid)
                connectionId = ++connections
                report(2)
                handler.postDelayed({
                    if (profile == null || profile.username.isNullOrBlank() || profile.password.isNullOrBlank()) {
                        stop()
                    } else {
                        ProfileManager.setConnectedVpnProfile(this, profile)
                        report(4)
                        if (limit > 0) handler.postDelayed({ report(512) }, limit)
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

    private fun stop() {
        stopSelf()
        report(1)
    }

    private fun report(type: Int) =
        DependencyRegistry.resolve(ConnectionRepository::class.java).emitStatus(type, connectionId)

    companion object {
        const val START_SERVICE = "de.blinkt.openvpn.START_SERVICE"
        const val ACTION_DISCONNECT = "com.free.vpn.renleno.ACTION_DISCONNECT"
        const val EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID"
        private var connections = 0
    }
}
