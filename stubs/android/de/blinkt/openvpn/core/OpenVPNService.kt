// Stand-in for ics-openvpn's OpenVPNService (the app's fork): takes START_SERVICE, a profile
// started by VPNLaunchHelper and the fork's disconnect action, and reports each state through
// repository.ConnectionRepository. No tunnel: a profile with a remote and credentials counts as
// connected.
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

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uuid = intent?.getStringExtra(EXTRA_PROFILE_UUID)
        when {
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
                    }
                }, 300L)
            }
            intent?.action == ACTION_DISCONNECT -> {
                report(512)
                handler.postDelayed({ stop() }, 300L)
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
