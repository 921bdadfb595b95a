/*
 * Starts an OpenVPN connection from inline configuration text. startVpn ignores null or empty text
 * and passes the rest to startVpnInternal, which parses it into a VpnProfile, checks it, fills in
 * the caller's settings, stores it through ProfileStore and then launches it with VPNLaunchHelper.
 * Read and parse failures are only logged, while a failed profile check leaves as an undeclared
 * RemoteException.
 */
package vpn;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import app.di3.DependencyRegistry;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import logging.LogRecorder;

import profiles.ProfileStore;

import res.ErrorCodes;

public abstract class OpenVpnApi {

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone
     * and locale.
     */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return sdf.format(calendar.getTime());
    }

    public static void startVpn(Context context, String inlineConfig, String country, String
            server, String username, String password, HashSet<String> allowedApps, String disAllowedApps, boolean haveLockApp, long appLockID) {
        // TextUtils.isEmpty is true for null and empty text, so those calls do nothing and report
        // nothing.
        if (!TextUtils.isEmpty(inlineConfig)) {
            startVpnInternal(context, inlineConfig, country, server, username, password, allowedApps, disAllowedApps, haveLockApp, appLockID);
        }
    }

    static void startVpnInternal(Context context, String inlineConfig, String country, String server, String username, String password, HashSet<String> allowedApps, String disallowedApps, boolean haveLockApp, long appLockID) {
        LogRecorder logRecorder = DependencyRegistry.INSTANCE.resolve(LogRecorder.class);
        try {
            ConfigParser parser = new ConfigParser();
            // Paired with the END log below to time parsing through storage.
            Log.e("START VPN CONFIG PARSE ", formatTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm:ss.SSS"));
            parser.parseConfig(new StringReader(inlineConfig));
            VpnProfile profile = parser.convertProfile();
            logRecorder.log("Connection: OpenVpnApi -> StartVpnInternal", new ArrayList<>());
            Log.d("OpenVpnApi", "startVpnInternal: ==============" + parser + "\n" + profile);
            profile.country = country;
            profile.server = server;

            // Any code other than NO_ERROR aborts before the caller's settings are applied;
            // checkProfile runs again to get the string resource id for the message.
            int errorCode = profile.checkProfile(context);
            if (errorCode != ErrorCodes.NO_ERROR) {
                throw new RemoteException(context.getString(profile.checkProfile(context)));
            }
            profile.creatorPackage = context.getPackageName();
            profile.username = username;
            profile.disallowedApps = disallowedApps;
            profile.password = password;
            profile.haveLockApp = haveLockApp;
            profile.appLockId = appLockID;
            // Null keeps the parsed allowed-app set and flag; otherwise the names join the
            // existing set.
            if (allowedApps != null) {
                profile.allowedApps.addAll(allowedApps);
                profile.useAllowedApps = true;
            }

            // The profile is stored before it is passed to VPNLaunchHelper.startOpenVpn, so it persists even if that call
            // fails.
            ProfileStore.store(context, profile);
            Log.e("END VPN CONFIG PARSE ", formatTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm:ss.SSS"));
            VPNLaunchHelper.startOpenVpn(profile, context);

        } catch (IOException | ConfigParser.ConfigParseError e) {
            Log.e("OpenVpnApi", e.getMessage());
        } catch (RemoteException e) {
            // Lets the checked RemoteException leave undeclared; sneakyThrow itself throws, so
            // this throw is never reached.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it on the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown unchanged.
        throw (T) thrown;
    }
}
