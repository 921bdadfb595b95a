// Stand-in for strongSwan's CharonVpnService (the app's fork): takes the fork's connect and
// disconnect intents and reports each state through repository.ConnectionRepository. No tunnel:
// a profile with a gateway and EAP credentials counts as connected.
package org.strongswan.android.logic

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.di3.DependencyRegistry
import org.strongswan.android.data.VpnProfile
import repository.ConnectionRepository

class CharonVpnService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var connectionId = 0

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> {
                val profile = intent.getSerializableExtra(EXTRA_PROFILE) as VpnProfile?
                connectionId = ++connections
                report(2)
                handler.postDelayed({
                    if (profile?.gateway.isNullOrBlank() || profile?.username.isNullOrBlank()) stop() else report(4)
                }, 300L)
            }
            ACTION_DISCONNECT -> {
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
        const val ACTION_CONNECT = "com.free.vpn.renleno.ACTION_CONNECT"
        const val ACTION_DISCONNECT = "com.free.vpn.renleno.ACTION_DISCONNECT"
        const val EXTRA_PROFILE = "com.free.vpn.renleno.EXTRA_PROFILE"
        private var connections = 0
    }
}
