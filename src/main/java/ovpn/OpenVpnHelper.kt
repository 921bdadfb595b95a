/*
 * Wraps the OpenVPN library's ProfileManager, so callers need only a Context to flag the connected
 * profile.
 */
package ovpn

import android.content.Context
import de.blinkt.openvpn.core.ProfileManager

object OpenVpnHelper {
    /**
     * Marks the running profile as stopped by the user before the service is told to disconnect.
     */
    fun prepareDisconnect(context: Context) {
        ProfileManager.setConntectedVpnProfileDisconnected(context)
    }
}
