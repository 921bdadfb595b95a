// Stand-in for ics-openvpn's VPNLaunchHelper: starts OpenVPNService with the profile's UUID.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        Intent intent = new Intent(context, OpenVPNService.class)
                .putExtra(OpenVPNService.EXTRA_PROFILE_UUID, profile.uuid);
        // Uses startService, whereas ics-openvpn starts a foreground service from Android 8 on.
        context.startService(intent);
    }
}
