// The part the three VPN engine stand-ins (strongSwan, ics-openvpn, dev7 V2ray) share: each
// connection gets the engine's next id and reports its states through repository.ConnectionRepository.
package engine

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.di3.DependencyRegistry
import repository.ConnectionRepository

abstract class EngineService : Service() {
    protected val handler = Handler(Looper.getMainLooper())
    private var connectionId = 0

    /**
     * Binding always gives null; the real engines are VpnService subclasses, which return a binder
     * for the VPN service action.
     */
    override fun onBind(intent: Intent?) = null

    override fun onDestroy() = handler.removeCallbacksAndMessages(null)

    /** A new connection: the next id of this engine, reported as connecting. */
    protected fun connecting() {
        connectionId = connections.merge(javaClass, 1, Int::plus)!!
        report(2)
    }

    // A session with a time limit asks the app to disconnect when it runs out.
    protected fun connected(limit: Long) {
        report(4)
        if (limit > 0) handler.postDelayed({ report(512) }, limit)
    }

    protected fun stop() {
        stopSelf()
        report(1)
    }

    private fun report(type: Int) =
        DependencyRegistry.resolve(ConnectionRepository::class.java).emitStatus(type, connectionId)

    private companion object {
        val connections = mutableMapOf<Class<*>, Int>()
    }
}
