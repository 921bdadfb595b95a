/*
 * Passes an imported OpenVPN profile to ProfileManager as its temporary profile, from one single
 * static entry point.
 */
package profiles

import android.content.Context
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ProfileManager

object ProfileStore {
    /**
     * Hands the imported profile to the OpenVPN engine's profile store for the next start.
     */
    @JvmStatic
    fun store(context: Context, profile: VpnProfile) {
        ProfileManager.setTemporaryProfile(context, profile)
    }
}
