/*
 * Builds the start and stop intents for the library's VPN service. Start packs the config, a
 * remark, the excluded apps, the check URL and four extra app values into one intent and starts
 * the service in the foreground. Stop sends the stop action through a plain startService call.
 */
package xray

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import dev.dev7.lib.v2ray.services.V2rayVPNService
import java.util.ArrayList

/**
 * Starts and stops the V2ray library's VPN service with an Xray config.
 */
object XrayApi {
    fun startXray(
        context: Context,
        host: String,
        xrayConfig: String?,
        excludedApps: ArrayList<String>,
        countryCode: String,
        serverName: String,
        appName: String,
        checkUrl: String,
        timeToDisconnect: Long,
        isPremium: Boolean,
        actionVisibility: Boolean,
    ) {
        val intent = Intent(context, V2rayVPNService::class.java).apply {
            action = V2rayVPNService.ACTION_START
            putExtra(V2rayVPNService.EXTRA_CONFIG, xrayConfig)
            // For country code DE, server Frankfurt and host node7, the remark reads "DE Frankfurt
            // (node7)".
            putExtra(V2rayVPNService.EXTRA_REMARK, "$countryCode $serverName ($host)")
            putStringArrayListExtra(V2rayVPNService.EXTRA_BLOCKED_APPS, excludedApps)
            putExtra(V2rayVPNService.EXTRA_CHECK_URL, checkUrl)
            putExtra("com.freevpnplanet.EXTRA_APP_NAME", appName)
            putExtra("com.freevpnplanet.EXTRA_TIME_TO_DISCONNECT", timeToDisconnect)
            putExtra("com.freevpnplanet.EXTRA_IS_PREMIUM", isPremium)
            putExtra("com.freevpnplanet.EXTRA_ACTION_VISIBILITY", actionVisibility)
        }
        // A foreground start obliges the service to call startForeground promptly on Android
        // versions that enforce it.
        ContextCompat.startForegroundService(context, intent)
    }

    fun stopXray(context: Context) {
        context.startService(
            Intent(context, V2rayVPNService::class.java).setAction(V2rayVPNService.ACTION_STOP)
        )
    }
}
