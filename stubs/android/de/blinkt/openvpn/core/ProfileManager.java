// Stand-in for ics-openvpn's ProfileManager: keeps the temporary profile the app hands over and
// the profile that is connected, in memory.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static VpnProfile temporaryProfile;
    private static VpnProfile connectedProfile;

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }

    /**
     * Finds only the temporary profile; ics-openvpn's get also finds the profiles it has saved.
     */
    public static VpnProfile get(Context context, String uuid) {
        VpnProfile profile = temporaryProfile;
        return profile != null && profile.uuid.equals(uuid) ? profile : null;
    }

    public static void setConnectedVpnProfile(Context context, VpnProfile profile) {
        connectedProfile = profile;
    }

    public static void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}
