/*
 * Starts and stops one of three VPN backends (the strongSwan Charon service, the OpenVPN service
 * or the Xray/V2Ray service) and republishes connection states as a StateFlow. Statuses from
 * ConnectionStatusFeature go through proceedConnectionStatus. A Disconnected status is held for
 * one second on a dedicated thread. After that it triggers another disconnect if a backend is
 * still running, replays the cached connectVpn arguments if a reconnect is pending, or is
 * published. When a backend is running, connectVpn therefore works in two passes: it caches its
 * arguments, stops the service, and the later Disconnected check calls it again.
 */
package app.vpn.interactor

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import app.vpn2.ConnectionState
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import app.vpn2.VpnServer
import de.blinkt.openvpn.core.OpenVPNService
import dev.dev7.lib.v2ray.services.V2rayVPNService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.CharonVpnService
import ovpn.OpenVpnHelper
import ui.ConnectionStatusFeature
import vpn.OpenVpnApi
import xray.XrayApi
import java.util.ArrayList
import java.util.HashSet

class VpnConnectManager(
    private val context: Context,
    connectionStatusFeature: ConnectionStatusFeature,
) {
    /**
     * Collects the incoming status flow; SupervisorJob keeps one failed child from cancelling the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Delayed disconnect checks, and any reconnect they start, run one after another on this
     * single named thread.
     */
    private val disconnectScope =
        CoroutineScope(newSingleThreadContext("disconnect_verification_thread"))

    /**
     * Starts as Disconnected, so a collector of getStatusFlow gets a value immediately; as a
     * StateFlow it drops an update that equals the current value.
     */
    private val statusState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected())

    /**
     * The pending one-second Disconnected check. Each new status cancels it, so a Disconnected
     * takes effect only when no other status follows within that second.
     */
    private var disconnectJob: Job? = null
    /**
     * Arguments of the last connectVpn call that passed the protocol check. The value is null
     * until then and is never cleared, so every pending reconnect replays the latest accepted
     * request.
     */
    private var cachedParams: CachedParams? = null
    /**
     * Set whenever connectVpn asks for a disconnect instead of connecting. The delayed
     * Disconnected check reads it to decide whether to replay cachedParams.
     */
    private var reconnectPending = false

    /**
     * Exactly the arguments of connectVpn, replayed unchanged on reconnect.
     */
    private data class CachedParams(
        val config: VpnConnectionConfig,
        val server: VpnServer,
        val excludeVpnAppList: HashSet<String>?,
        val protocol: VpnProtocol,
        val appName: String,
        val v2RayCheckConnectionUrl: String,
        val timeToDisconnectDefault: Long,
        val isPremium: Boolean,
        val actionVisibility: Boolean
    )

    /**
     * Subscribes once for the manager's lifetime. catch only logs, so after an upstream error the
     * collection ends and no further statuses are processed.
     */
    init {
        connectionStatusFeature.getConnectionStatus()
            .flowOn(Dispatchers.Default)
            .onEach { status -> proceedConnectionStatus(status) }
            .catch { Log.d(this::class.java.simpleName, "CATCH ERROR FLOW => ${it.cause.toString()}") }
            .launchIn(scope)
    }

    private fun proceedConnectionStatus(status: ConnectionState) {
        Log.e("VpnConnectManager", "proceedConnectionStatus(status = ${status.javaClass.name})")
        // Any newer status, Disconnected or not, cancels the pending check, so a quick
        // Disconnected then Connecting sequence never publishes Disconnected.
        disconnectJob?.cancel()
        when (status) {
            is ConnectionState.Disconnected -> {
                disconnectJob = disconnectScope.launch {
                    // A newer status arriving during this second cancels the check before it acts.
                    delay(1000)
                    Log.d(
                        "VpnConnectManager.proceedConnectionStatus()",
                        "service disconnected with job = $disconnectJob"
                    )
                    // If a backend is still listed as running, disconnectVpn is issued again
                    // instead of publishing; its next status starts another check.
                    if (isAnyServiceAlive()) {
                        disconnectVpn()
                    } else if (reconnectPending && cachedParams != null) {
                        // Replays the previous request unchanged. connectVpn checks the services
                        // again, so if one is alive it sets reconnectPending and disconnects once
                        // more.
                        cachedParams?.let { p ->
                            connectVpn(
                                config = p.config,
                                server = p.server,
                                excludeVpnAppList = p.excludeVpnAppList,
                                protocol = p.protocol,
                                appName = p.appName,
                                v2RayCheckConnectionUrl = p.v2RayCheckConnectionUrl,
                                timeToDisconnectDefault = p.timeToDisconnectDefault,
                                isPremium = p.isPremium,
                                actionVisibility = p.actionVisibility
                            )
                        }
                    } else {
                        // Disconnected is published only when nothing is running and no reconnect
                        // is waiting.
                        statusState.value = status
                    }
                }
                // Skips the immediate publish below; Disconnected reaches statusState only through
                // the delayed branch.
                return
            }

            else -> {}
        }
        // Every state other than Disconnected is published at once.
        statusState.value = status
    }


    /**
     * Example: called while the OpenVPN service runs, it caches its arguments, sets
     * reconnectPending and sends the disconnect. One second after Disconnected arrives with no
     * service listed, the check calls connectVpn again with the same arguments. That call finds
     * nothing running, clears the flag and starts the new backend.
     */
    suspend fun connectVpn(
        config: VpnConnectionConfig,
        server: VpnServer,
        excludeVpnAppList: HashSet<String>?,
        protocol: VpnProtocol,
        appName: String,
        v2RayCheckConnectionUrl: String,
        timeToDisconnectDefault: Long,
        isPremium: Boolean,
        actionVisibility: Boolean
    ) {
        Log.e(
            "VpnConnectManager", "CONNECT VPN \n[" +
                    "$excludeVpnAppList = $excludeVpnAppList][" +
                    "$protocol = $protocol][" +
                    "$v2RayCheckConnectionUrl = $v2RayCheckConnectionUrl][" +
                    "$timeToDisconnectDefault = $timeToDisconnectDefault][" +
                    "$isPremium = $isPremium][" +
                    "$actionVisibility = $actionVisibility]"
        )
        // Each protocol maps to one capability flag in the config, and only the value 1 counts as
        // supported. Because this when is used as an expression it must be exhaustive, so a new
        // VpnProtocol entry needs a branch here.
        val isNodeSupportingProtocol: Boolean = when (protocol) {
            VpnProtocol.IKEV2 -> config.isIke2Supported == 1
            VpnProtocol.X_RAY -> config.isXraySupported == 1
            VpnProtocol.OPEN_VPN_TCP -> config.isTcpSupported == 1
            VpnProtocol.OPEN_VPN_UDP -> config.isUdpSupported == 1
            VpnProtocol.PLANET_X_TCP -> config.isTcpXorSupported == 1
            VpnProtocol.PLANET_X_UDP -> config.isUdpXorSupported == 1
        }
        Log.e(
            "VpnConnectManager",
            "connectVpn Node supporting [$protocol = $isNodeSupportingProtocol]"
        )
        // Returns before the arguments are cached, so cachedParams keeps those of the previous
        // accepted call while the running service is stopped with reconnectPending set.
        if (!isNodeSupportingProtocol) {
            reconnectPending = true
            disconnectVpn()
            return
        }

        Log.e("VpnConnectManager", "connectVpn(server = ${server.name}, protocol = ${protocol.value})")
        // Кэшируем параметры для переподключения после дисконнекта
        cachedParams = CachedParams(
            config = config,
            server = server,
            excludeVpnAppList = excludeVpnAppList,
            protocol = protocol,
            appName = appName,
            v2RayCheckConnectionUrl = v2RayCheckConnectionUrl,
            timeToDisconnectDefault = timeToDisconnectDefault,
            isPremium = isPremium,
            actionVisibility = actionVisibility
        )

        // A new backend is started only when none is running. Otherwise the start is deferred to
        // the Disconnected check that replays cachedParams.
        if (isAnyServiceAlive()) {
            reconnectPending = true
            disconnectVpn()
            return
        }
        // Cleared only on an actual start, so a later Disconnected is published instead of
        // triggering another reconnect.
        reconnectPending = false
        // Логика коннекта
        when (protocol) {
            VpnProtocol.IKEV2 -> startCharon(
                config,
                server,
                isPremium,
                actionVisibility,
                timeToDisconnectDefault,
                excludeVpnAppList
            )

            // The protocol itself is not passed on, so these four variants differ only through
            // config, server and the shared arguments.
            VpnProtocol.OPEN_VPN_TCP,
            VpnProtocol.OPEN_VPN_UDP,
            VpnProtocol.PLANET_X_TCP,
            VpnProtocol.PLANET_X_UDP -> connectOpenVpn(
                config,
                server,
                excludeVpnAppList,
                appName,
                timeToDisconnectDefault,
                isPremium
            )

            VpnProtocol.X_RAY -> connectXray(
                config,
                server,
                excludeVpnAppList,
                appName,
                v2RayCheckConnectionUrl,
                timeToDisconnectDefault,
                isPremium,
                actionVisibility
            )
        }
    }

    /**
     * Stops only the first running service, in the order Charon, OpenVPN, Xray; a second one would
     * be caught by the repeated disconnect in the delayed check. If none is listed, Disconnected
     * goes straight to statusState, bypassing the delay and the reconnect replay.
     */
    suspend fun disconnectVpn() {
        Log.e("VpnConnectManager", "disconnectVpn()")
        if (isServiceRunning(CharonVpnService::class.java)) {
            Log.e("VpnConnectManager", "Call Disconnect CharonVpnService")
            sendCharonDisconnect()
        } else if (isServiceRunning(OpenVPNService::class.java)) {
            Log.e("VpnConnectManager", "Call Disconnect OpenVPNService")
            sendOpenVpnDisconnect()
        } else if (isServiceRunning(V2rayVPNService::class.java)) {
            Log.e("VpnConnectManager", "Call Disconnect V2rayVPNService")
            stopV2ray()
        } else {
            Log.e("VpnConnectManager", "Call Disconnect [Else] condition")
            statusState.value = ConnectionState.Disconnected()
        }
    }


    /**
     * Read-only view; new collectors receive the latest state at once.
     */
    fun getStatusFlow(): Flow<ConnectionState> = statusState.asStateFlow()

    /**
     * Matches services by fully qualified class name, and a missing ActivityManager counts as not
     * running. On Android 8 and later, getRunningServices lists only the calling app's own
     * services.
     */
    private fun <T> isServiceRunning(serviceClass: Class<T>): Boolean {
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        Log.d(
            "VpnConnectManager.isVpnServiceRunning",
            "manager = != null"
        )
        // Int.MAX_VALUE removes the result cap; the scan stops at the first name match.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            Log.i(
                "VpnConnectManager.isVpnServiceRunning",
                "available services " + service.service.className
            )
            if (serviceClass.name == service.service.className) {
                Log.i(
                    "VpnConnectManager.isVpnServiceRunning",
                    "FOUNDED OUR services " + serviceClass.name
                )
                return true
            }
        }
        return false
    }

    fun isAnyServiceAlive(): Boolean {
        // Short-circuits, so running services are listed once per class until one matches, giving
        // at most three scans.
        val isAlive =
            isServiceRunning(CharonVpnService::class.java) || isServiceRunning(OpenVPNService::class.java) || isServiceRunning(
                V2rayVPNService::class.java
            )
        Log.d("VpnConnectManager.isAnyServiceAlive()", "service alive = $isAlive")
        return isAlive
    }

    private fun startCharon(
        config: VpnConnectionConfig,
        server: VpnServer,
        isPremium: Boolean,
        actionVisibility: Boolean,
        timeToDisconnectDefault: Long,
        excludeVpnAppList: HashSet<String>?
    ) {
        startCharonConnection(
            config,
            server,
            isPremium,
            actionVisibility, timeToDisconnectDefault, excludeVpnAppList
        )
    }

    private fun connectOpenVpn(
        config: VpnConnectionConfig,
        server: VpnServer,
        excludeVpnAppList: HashSet<String>?,
        appName: String,
        timeToDisconnectDefault: Long,
        isPremium: Boolean
    ) {
        // --- OpenVPN (из blinkt.openvpn) ---
        val vpnIntent = Intent(context, OpenVPNService::class.java).apply {
            action = "de.blinkt.openvpn.START_SERVICE"
            putExtra("com.freevpnplanet.EXTRA_IS_PREMIUM", isPremium)
            putExtra("com.freevpnplanet.EXTRA_APP_NAME", appName)
            putExtra("com.freevpnplanet.EXTRA_TIME_TO_FINISH", timeToDisconnectDefault)
        }
        // The service is started before OpenVpnApi.startVpn receives the profile and credentials.
        context.startService(vpnIntent)

        // Парсинг кастомных логина/пароля из файла, если есть
        val customCredentials = config.ovpnConfig?.let { parseCustomCredentials(it) }
        // Credentials embedded in the config take precedence; without a matching block, accessUser
        // and accessKey are used. Example: a config ending in the tag line followed by user1 and
        // pass1 yields user1/pass1.
        val (username, password) = customCredentials ?: Pair(config.accessUser, config.accessKey)
        // The block is stripped even when parsing failed, so the tag lines never reach OpenVpnApi;
        // a null ovpnConfig stays null.
        val ovpnClean = config.ovpnConfig?.let { stripCustomCredentials(it) }
        OpenVpnApi.startVpn(
            context,
            ovpnClean,
            server.countryCode,
            server.name,
            username,
            password,
            excludeVpnAppList,
            appName,
            isPremium,
            timeToDisconnectDefault
        )

    }

    private fun connectXray(
        config: VpnConnectionConfig,
        server: VpnServer,
        excludeVpnAppList: HashSet<String>?,
        appName: String,
        v2RayCheckConnectionUrl: String,
        timeToDisconnectDefault: Long,
        isPremium: Boolean,
        actionVisibility: Boolean,
    ) {
        Log.e("VpnConnectManager", "Try connect new connect XRay")
        // Copies the set into a list, turning a null exclusion set into an empty list.
        val safeExcludeList = ArrayList<String>().apply {
            excludeVpnAppList?.forEach { add(it) }
        }

        XrayApi.startXray(
            context,
            config.host,
            config.xrayConfig,
            safeExcludeList,
            server.countryCode,
            server.name,
            appName,
            v2RayCheckConnectionUrl,
            timeToDisconnectDefault,
            isPremium,
            actionVisibility
        )
    }

    /**
     * Builds the CharonVpnService intent for both connect and disconnect. The profile extra is
     * added only when a profile is given, so the disconnect intent carries none.
     */
    private fun buildServiceIntent(
        action: String,
        profile: VpnProfile?,
        isPremium: Boolean,
        actionVisibility: Boolean,
        timeToDisconnectDefault: Long
    ): Intent = Intent(context, CharonVpnService::class.java).apply {
        profile?.let { putExtra("com.free.vpn.renleno.EXTRA_PROFILE", it) }
        putExtra("com.free.vpn.renleno.EXTRA_IS_EXTERNAL_ACTION", true)
        putExtra("com.freevpnplanet.EXTRA_IS_PREMIUM", isPremium)
        putExtra("com.freevpnplanet.EXTRA_ACTION_VISIBILITY", actionVisibility)
        putExtra("com.freevpnplanet.EXTRA_TIME_TO_DISCONNECT", timeToDisconnectDefault)
        setAction(action)
    }

    private fun startCharonConnection(
        config: VpnConnectionConfig,
        server: VpnServer,
        isPremium: Boolean,
        actionVisibility: Boolean,
        timeToDisconnectDefault: Long,
        excludeVpnAppList: HashSet<String>?
    ) {
        val profile = buildVpnProfile(config, server, excludeVpnAppList)
        val intent = buildServiceIntent(
            "com.free.vpn.renleno.ACTION_CONNECT",
            profile,
            isPremium,
            actionVisibility,
            timeToDisconnectDefault
        )
        // Started as a foreground service, which on Android 8 and later requires the service to
        // call startForeground soon after starting.
        ContextCompat.startForegroundService(context, intent)
    }

    private fun sendCharonDisconnect() {
        // Carries no profile and fixed false/0 extras; the action alone selects disconnect.
        val intent = buildServiceIntent(
            "com.free.vpn.renleno.ACTION_DISCONNECT",
            null,
            isPremium = false,
            actionVisibility = false,
            timeToDisconnectDefault = 0L
        )
        ContextCompat.startForegroundService(context, intent)
    }

    private fun sendOpenVpnDisconnect() {
        OpenVpnHelper.prepareDisconnect(context)
        Intent(context, OpenVPNService::class.java).apply {
            action = "com.free.vpn.renleno.ACTION_DISCONNECT"
            context.startForegroundService(this)
        }
    }

    private fun stopV2ray() {
        Log.e("VpnConnectManager", "disconnect V2ray [V2rayController.StopV2ray]")
        XrayApi.stopXray(context)
    }

    private fun buildVpnProfile(
        config: VpnConnectionConfig,
        server: VpnServer,
        excludeVpnAppList: HashSet<String>?
    ): VpnProfile {
        // gateway and remoteId both take config.host while serverIp takes config.ipAddress; the
        // EAP credentials come from accessUser and accessKey.
        return VpnProfile().apply {
            name = server.name
            gateway = config.host
            serverIp = config.ipAddress
            remoteId = config.host
            countryCode = server.countryCode
            username = config.accessUser
            password = config.accessKey
            vpnType = VpnType.IKEV2_EAP
            flags = 7
            // A non-null set switches to exclude mode, even when the set is empty; null disables
            // per-app selection.
            if (excludeVpnAppList != null) {
                selectedAppsHandling = VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE
                setSelectedApps(excludeVpnAppList.toSortedSet())
            } else {
                selectedAppsHandling = VpnProfile.SelectedAppsHandling.SELECTED_APPS_DISABLE
            }
        }
    }

    /**
     * Expects the tag line to be followed directly by two lines of word characters (letters,
     * digits and underscore). Anything else, such as a password with symbols, makes the match fail
     * and the function returns null.
     */
    private fun parseCustomCredentials(ovpnConfig: String): Pair<String, String>? {
        val customCredentialsTag = "-----CUSTOM USERNAME PASSWORD-----"
        val matchRegex = Regex("$customCredentialsTag\\n(\\w+)\\n(\\w+)")
        val match = matchRegex.find(ovpnConfig) ?: return null
        val username = match.groupValues[1]
        val password = match.groupValues[2]
        return Pair(username, password)
    }

    /**
     * Removes everything from the newline before the tag to the end of the config, since
     * DOT_MATCHES_ALL lets .* span lines. The tag therefore has to be the last section, and it is
     * kept if it sits on the first line.
     */
    fun stripCustomCredentials(ovpnConfig: String): String {
        val customCredentialsTag = "-----CUSTOM USERNAME PASSWORD-----"
        // Удаляет все строки начиная с тега и до конца (включая пустые строки)
        return ovpnConfig.replace(Regex("\\n$customCredentialsTag\\n.*", RegexOption.DOT_MATCHES_ALL), "")
    }
}
