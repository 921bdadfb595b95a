/*
 * Activity helpers for permission flows. One opens this app's system settings page immediately and
 * returns the intent it used. The other returns the VPN consent intent without launching it.
 */
package app.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.VpnService
import android.provider.Settings
import android.util.Log

fun Activity.openAppSettings(): Intent {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    startActivity(intent)
    return intent
}

/**
 * VpnService.prepare returns null when consent is already held. Any thrown error is logged and
 * also yields null, so callers cannot tell the two cases apart.
 */
fun Activity.prepareVpnIntent(): Intent? {
    return try {
        VpnService.prepare(this)
    } catch (t: Throwable) {
        Log.e("RequestVpnRouter", t.message ?: t.toString())
        null
    }
}
