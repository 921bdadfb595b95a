// Stand-in for ics-openvpn's VpnProfile with the fields the app's fork adds.
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import com.vpnapp.R;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public final String uuid = UUID.randomUUID().toString();
    public String name;
    public String serverName;
    public String serverPort = "1194";
    public boolean useUdp = true;
    public String country;
    public String server;
    public String creatorPackage;
    public String username;
    public String password;
    public String disallowedApps;
    public boolean haveLockApp;
    public long appLockId;
    public HashSet<String> allowedApps = new HashSet<>();
    public boolean useAllowedApps;

    public VpnProfile(String name) {
        this.name = name;
    }

    /** Returns R.string.no_error_found or the string resource that names the fault. */
    public int checkProfile(Context context) {
        // Checks only the server name; ics-openvpn's checkProfile also checks certificates, keys
        // and other settings.
        return TextUtils.isEmpty(serverName) ? R.string.no_remote_defined : R.string.no_error_found;
    }
}
