// Stand-in for strongSwan's CharonVpnService (the app's fork): takes the fork's connect and
// disconnect intents and reports each state through repository.ConnectionRepository. No tunnel:
// a profile with a gateway and EAP credentials counts as connected; the end of the session time
// limit is reported as disconnecting.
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

    override fun onDestroy() = handler.removeCallbacksAndMessages(null)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> {
                val profile = intent.getSerializableExtra(EXTRA_PROFILE) as VpnProfile?
                val limit = intent.getLongExtra("com.freevpnplanet.EXTRA_TIME_TO_DISCONNECT", 0L)
                connectionId = ++connections
                report(2)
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

    // A session with a time limit asks the app to disconnect when it runs out.
    private fun connected(limit: Long) {
        report(4)
        if (limit > 0) handler.postDelayed({ report(512) }, limit)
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
