// Stand-in for the dev7 V2ray library's V2rayVPNService: started by xray.XrayApi, it reports each
// state through repository.ConnectionRepository. No tunnel: an Xray JSON config with at least one
// outbound counts as connected; the end of the session time limit is reported as disconnecting.
package dev.dev7.lib.v2ray.services

import android.content.Intent
import engine.EngineService
import org.json.JSONObject

/**
 * Extends a plain Service, whereas the dev7 library's V2rayVPNService is a VpnService.
 */
class V2rayVPNService : EngineService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                val config = intent.getStringExtra(EXTRA_CONFIG)
                val limit = intent.getLongExtra("com.freevpnplanet.EXTRA_TIME_TO_DISCONNECT", 0L)
                connecting()
                handler.postDelayed({ if (hasOutbound(config)) connected(limit) else stop() }, 300L)
            }
            ACTION_STOP -> {
                handler.removeCallbacksAndMessages(null)
                stop()
            }
        }
        return START_NOT_STICKY
    }

    private fun hasOutbound(config: String?) =
        runCatching { JSONObject(config!!).getJSONArray("outbounds").length() > 0 }.getOrDefault(false)

    companion object {
        const val ACTION_START = "dev.dev7.lib.v2ray.START"
        const val ACTION_STOP = "dev.dev7.lib.v2ray.STOP"
        const val EXTRA_CONFIG = "dev.dev7.lib.v2ray.CONFIG"
        const val EXTRA_REMARK = "dev.dev7.lib.v2ray.REMARK"
        const val EXTRA_BLOCKED_APPS = "dev.dev7.lib.v2ray.BLOCKED_APPS"
        const val EXTRA_CHECK_URL = "dev.dev7.lib.v2ray.CHECK_URL"
    }
}
