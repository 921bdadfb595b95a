/*
 * Holds the home screen's whole state as one immutable data class that HomeProcessor functions
 * replace with modified copies. HomeScreen reads it on every emission. Only timeLimitMillis has no
 * default, so every initial state must supply it. The derived getters are computed from stored
 * fields on each read, so they cannot drift from those fields, and they take no part in equals.
 */
package app.home

import app.geo2.Geolocation
import app.urls.SiteUrls
import app.vpn2.VpnConnectionStatus
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import vpn.server.Server

/** What a press of the connect button asks for; the view model's collectors act on it once. */
enum class ConnectButtonAction { Empty, StartConnection, StartCanceling, StartDisconnection, PauseChangingServer, StartChangingServer }

/** The connection as the home screen shows it. */
enum class ConnectionStatus { Connected, Connecting, Disconnected, Disconnecting, DisconnectedChangeServer }

/** One state change, applied with updateState. */
interface HomeProcessor : (ViewState) -> ViewState

/**
 * Both parts stay null until a status or a server has been set.
 */
data class ConnectionInfo(val connectionState: VpnConnectionStatus? = null, val server: Server? = null)

data class ViewState(
    val connectButtonAction: ConnectButtonAction = ConnectButtonAction.Empty,
    val isVpnPermissionGranted: Boolean = false,
    val isServerChangeRequested: Boolean = false,
    val connectionStatus: ConnectionStatus = ConnectionStatus.Disconnected,
    val connectionInfo: ConnectionInfo = ConnectionInfo(),
    val connectionStartMillis: Long = 0L,
    val timeLimitMillis: Long,
    val isSessionExpiring: Boolean = false,
    val isRelaunchRequired: Boolean = false,
    val isNoConnectionVisible: Boolean = false,
    val isExitRequested: Boolean = false,
    val isStopDialogVisible: Boolean = false,
    val isPopupVisible: Boolean = false,
    val isFeedbackVisible: Boolean = false,
    val isRateDialogVisible: Boolean = false,
    val isRateUsVisible: Boolean = false,
    val isDataProtectionVisible: Boolean = false,
    val isBannerLoading: Boolean = false,
    val updateUrl: String? = null,
    val isForceUpdate: Boolean = false,
    val vpnConnectionConfig: VpnConnectionConfig? = null,
    val geolocation: Geolocation? = null,
    val vpnProtocol: VpnProtocol? = null,
    val serverFlag: ServerSheetItem? = null,
    val city: String = "",
    val protocolValue: String = "",
    // Set by the older reducers in this package.
    val display: String? = null,
    val flagEnabled: Boolean = false,
    val errorShown: Boolean = false,
    val flagCleared: Boolean = false,
    val flagsSet: Boolean = false,
    val resetDone: Boolean = false,
    val stateDetail: ConnectionStatus? = null,
    val updatedAt: Long = 0L,
    val statusAndLocation: StatusAndLocation = StatusAndLocation(),
    val statusMessage: StatusMessage? = null,
    val flagIcon: FlagIcon? = null,
    val timestamp: Long = 0L,
) {
    // Tracks only the consent flag and none of the connection fields.
    val isReady: Boolean get() = isVpnPermissionGranted

    /** The user's own location as FlagIconReducer sets it. */
    val currentCountry: Geo? get() = flagIcon?.let { Geo(it.flagDescription, it.flagResName) }

    /** The site for the user's region: the page the share link also opens. */
    val website: Website? get() = geolocation?.let { Website(SiteUrls.downloadUrl(it.isoCode)) }
}

/**
 * Not a data class, so equality is by identity. Because website builds a new instance on every
 * read, two reads never compare equal.
 */
class Website(val url: String)

/**
 * Both fields default to null, so a fresh state holds neither a status nor a location.
 */
data class StatusAndLocation(val status: VpnConnectionStatus? = null, val geolocation: Geolocation? = null)

/**
 * isError separates error text from ordinary status text carried in the same type.
 */
data class StatusMessage(val message: String, val isError: Boolean)

/**
 * A different type from the FlagIcon enum in app.servers, even though the two share a name.
 */
data class FlagIcon(val flagDescription: String, val flagResName: String)
