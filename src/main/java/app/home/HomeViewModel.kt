/*
 * Drives the home screen of a VPN client. The init block subscribes to connection config,
 * settings, VPN error events, the selected server, the protocol, geolocation and connection
 * status, and folds each into ViewState through updateState. handleEvent mostly sets flags in that
 * state. Four collectors on the state flow turn connectButtonAction and isServerChangeRequested
 * into VpnFeature commands, clearing the flag before acting. Status transitions can show
 * interstitial ads or reconnect. A session countdown runs on a single-thread executor, published
 * as text through timerState, and onCleared tears down ads, timer and executor.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import app.ads.AdvertController
import config.GlobalConfig
import app.feedback.FeedbackSource
import app.flags.toServerSheetItem
import geolocation.GeolocationFeature
import app.geo2.Geolocation
import app.logging.Logger
import app.mappers.toVpnServer
import usecase.UseCase
import app.preferences.Setting
import com.vpnapp.R
import server.ServerFeature
import vpn.server.Server
import app.settings.SettingsFeature
import sharing.ShareSource
import app.state.StateWrapper
import app.state.UiException
import domain.AppUpdateFeature
import app.urls.WebViewRoutes
import app.versions.UpdateType
import app.viewmodel.BaseViewModel
import ui.ConfigProvider
import ui.VpnProtocolFeature
import ui.VpnFeature
import ui.VpnGlobalConfigFeature
import ui.VpnConnectionConfigFeature
import app.vpn2.ConnectionCommand
import app.vpn2.VpnConnectionStatus
import app.vpn2.NoInternetConnectionException
import app.vpn2.UnavailableConnectWithEachProtocolException
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The screen starts as Content with a zero time limit. postServer, connect, retryConnection and
 * applySelectedServer later fill timeLimitMillis from globalConfig.
 */
class HomeViewModel(
    private val globalConfig: GlobalConfig,
    settingsFeature: SettingsFeature,
    vpnConnectionConfigFeature: VpnConnectionConfigFeature,
    private val geolocationFeature: GeolocationFeature,
    private val vpnFeature: VpnFeature,
    private val shareFeature: ShareSource,
    private val popupFeature: UseCase,
    private val serverFeature: ServerFeature,
    private val feedbackFeature: FeedbackSource,
    private val vpnProtocolFeature: VpnProtocolFeature,
    private val vpnGlobalConfigFeature: VpnGlobalConfigFeature,
    private val vpnConfigFeature: ConfigProvider,
    private val appUpdateFeature: AppUpdateFeature,
    private val advertisementFeature: AdvertController
) : BaseViewModel<ViewState, UiEvent>(StateWrapper.Content(ViewState(timeLimitMillis = 0L))) {

    private var timerBaseMillis: Long = 0
    /**
     * Set to the time limit by startTimer. runTimer subtracts elapsed wall-clock time from it on
     * each tick.
     */
    private var remainingMillis: Long = 0
    /**
     * Kept so stopTimer can cancel, and interrupt, the running countdown task.
     */
    private var timerFuture: Future<*>? = null
    /**
     * Holds the single active banner-event collector, so showAdvertisement can cancel the previous
     * one.
     */
    private var bannerEventsJob: Job? = null

    /**
     * Collectors are launched in viewModelScope and end when the view model is cleared. Each catch
     * ends only its own flow after showError, so one failing source stops its updates and leaves
     * the others running.
     */
    init {
        loadServers()
        checkAppUpdate()
        // distinctUntilChanged drops repeated equal configs. flowOn moves postVpnState and the
        // catch above it onto IO, because flowOn applies to everything upstream of it.
        vpnConnectionConfigFeature.observeConfig()
            .distinctUntilChanged()
            .onEach(::postVpnState)
            .catch { e ->
                showError(e)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
        // Loads the settings in the background. The settings() collector below reacts to the
        // changes this produces.
        launch(Dispatchers.IO) {
            settingsFeature.load()
        }
        // Only Setting.Changed emissions pass. Each one reconnects to the currently selected
        // server, for example after the user changes a connection setting.
        settingsFeature.settings()
            .flowOn(Dispatchers.IO)
            .filterIsInstance<Setting.Changed>()
            .onEach {
                // If the server flow completes without a value there is nothing to reconnect to,
                // and the change is ignored.
                val server = serverFeature.serverFlow().firstOrNull() ?: return@onEach
                serverFeature.connect(server.id)
            }
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        // Every event is logged. Only the two exception types below reach the user, as localized
        // messages; all other errors are only logged.
        vpnFeature.observeEvents()
            .onEach { error ->
                Logger.log("HomeViewModer: vpn errorFlow -> $error")
                if (error is NoInternetConnectionException) {
                    showError(UiException(R.string.no_internet_error))
                }
                if (error is UnavailableConnectWithEachProtocolException) {
                    showError(UiException(R.string.protocols_unavailable_error))
                }
            }
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        serverFeature.serverFlow()
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .onEach(::postServer)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        // Has no distinctUntilChanged, so every emitted protocol is posted again, equal or not.
        vpnProtocolFeature.getConfig()
            .flowOn(Dispatchers.IO)
            .onEach(::postVpnProtocol)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        geolocationFeature.observeLocation()
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .onEach(::postGeolocation)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        // Every status emission first clears pending button actions and server-change requests. A
        // StartConnection still waiting for VPN permission is therefore dropped when any new
        // status arrives. A feedback check and the status mapping follow.
        vpnFeature.observeConnectionInfo()
            .flowOn(Dispatchers.IO)
            .onEach { clearPendingActions() }
            .onEach { checkFeedback() }
            .onEach(::provideConnectionStatus)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        // Each button action is handled once: clearPendingActions sets the action back to Empty, and
        // that new state fails this filter. The filter on isVpnPermissionGranted holds a
        // StartConnection until permission is granted. It then fires from onPermissionResult.
        state
            .filter { it.data.connectButtonAction == ConnectButtonAction.StartConnection }
            .filter { it.data.isVpnPermissionGranted }
            .onEach { clearPendingActions() }
            .onEach { connect() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
        // The server-change request is gated on permission like StartConnection, and both flags
        // are cleared before applySelectedServer runs.
        state
            .filter { it.data.isServerChangeRequested }
            .filter { it.data.isVpnPermissionGranted }
            .onEach { clearPendingActions() }
            .onEach { applySelectedServer() }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
        // conflate keeps only the latest cancel request if the state emits faster than Cancel
        // commands complete. Unlike StartConnection, this path needs no permission.
        state
            .filter { it.data.connectButtonAction == ConnectButtonAction.StartCanceling }
            .conflate()
            .onEach { clearPendingActions() }
            .onEach { stopConnection() }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        state
            .filter { it.data.connectButtonAction == ConnectButtonAction.StartDisconnection }
            .onEach { clearPendingActions() }
            .onEach { disconnect() }
            .flowOn(Dispatchers.IO)
            .catch { e ->
                showError(e)
            }
            .launchIn(viewModelScope)
        // Runs after settings loading is launched; autoConnect waits a further second before it
        // reads the connection state.
        launch(Dispatchers.IO) {
            autoConnect(settingsFeature.isAutoConnectEnabled())
        }
    }

    /**
     * A single thread, so at most one runTimer loop executes at a time. The timerRunning flag
     * keeps startTimer from queueing a second one.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Placeholder text shown until runTimer's first tick writes a formatted value.
     */
    private val _timerState = MutableStateFlow("00:00:00")
    private val timerState: StateFlow<String> = _timerState
    /**
     * Set true by runTimer near the thirty-minute mark, and reset by finishSession and onCleared.
     */
    private val _interstitialLoadingState = MutableStateFlow(false)
    private val interstitialLoadingState: StateFlow<Boolean> = _interstitialLoadingState

    /**
     * Both the start/stop guard and the loop condition of runTimer.
     */
    private val timerRunning = AtomicBoolean(false)

    fun getTimerStateFlow(): StateFlow<String> = timerState

    fun getInterstitialLoadingStateFlow(): StateFlow<Boolean> = interstitialLoadingState

    /**
     * Most branches only change state or navigate. Connection work happens in the state collectors
     * set up in init. Unlisted events fall into else and are ignored.
     */
    override fun handleEvent(event: UiEvent) {
        when (event) {
            // Maps the current status to a button action. The matching state collector then
            // performs it.
            UiEvent.ClickConnection -> checkConnectionStatus()
            is UiEvent.ProcessingPermission -> onPermissionResult(event.isGranted)
            UiEvent.OpenServers -> openServers()
            UiEvent.ProcessingRateAppSheetRequested -> closeRateDialog()
            UiEvent.NegativeFeedbackRequested -> openFeedbackPage()
            UiEvent.PositiveFeedbackRequested -> {
                closeRateDialog()
                openRateScreen()
            }
            // Hides the stop dialog, then sends Cancel directly instead of going through the
            // StartCanceling state path.
            UiEvent.StopConnection -> launch(Dispatchers.IO) {
                updateState { it.copy(isStopDialogVisible = false) }
                stopConnection()
            }
            is UiEvent.RetryConnection -> retryConnection()
            is UiEvent.PopupDismissed -> hidePopup()
            is UiEvent.PopupClosed -> hidePopup()
            UiEvent.HomeScreen, UiEvent.NoConnectionSelected -> Unit
            UiEvent.OpenMenu -> openMenu()
            UiEvent.IsRateUsSelected -> Unit
            is UiEvent.CheckFeedback -> checkFeedback()
            is UiEvent.ExitRequested -> requestExit()
            UiEvent.ClickShare -> shareApp()
            UiEvent.DataProtectionAccepted -> closeDialogs()
            UiEvent.DataProtectionClosed -> hideDataProtection()
            UiEvent.RateUsClosed -> hideRateUs()
            UiEvent.DataProtectionDeclined -> closeDialogs()
            UiEvent.RateAppSelected -> Unit
            UiEvent.RateInStoreSelected -> openStoreRating()
            UiEvent.AppHealthCheck -> checkVpnConfigs()
            is UiEvent.OpenLink -> {
                // Only a non-null URL that URLUtil accepts opens an external view. The popup is
                // hidden in every case, including null or invalid links.
                if (event.url != null) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    if (URLUtil.isValidUrl(event.url)) {
                        Uri.parse(event.url)?.let { uri ->
                            intent.data = uri
                            navigate(
                                NavigationCommand.StartIntent(
                                    intent = intent
                                )
                            )
                        }
                    }
                }
                updateState { it.copy(isPopupVisible = false) }
            }
            UiEvent.Close -> navigate(NavigationCommand.Back)
            UiEvent.FeedbackClosed -> updateState { it.copy(isFeedbackVisible = false) }
            UiEvent.WebsiteSelected -> openWebsite()
            is UiEvent.LoadBanner -> showAdvertisement(event.viewGroup, event.width, event.height)
            UiEvent.ReloadInterstitial -> reloadInterstitial()
            UiEvent.CloseDownloadPopup -> updateState { it.copy(updateUrl = null) }
            UiEvent.ReleaseAdvertisement -> advertisementFeature.release()
            UiEvent.FinishTimer -> finishSession()
            // Picked up by the isServerChangeRequested collector, which waits for VPN permission
            // before switching servers.
            UiEvent.ChangeServerRequested -> updateState { it.copy(isServerChangeRequested = true) }
            else -> Unit
        }
    }

    /**
     * Both values come from state. connectionStartMillis is set only when a Connected status
     * arrives, so the timer should be started after connecting. A second call while running does
     * nothing.
     */
    fun startTimer() {
        val startTime = state.value.data.connectionStartMillis
        val timeLimit = state.value.data.timeLimitMillis
        if (timerRunning.get()) {
            return
        }
        timerRunning.set(true)

        timerBaseMillis = System.currentTimeMillis() - (timeLimit - startTime)
        remainingMillis = timeLimit

        // The countdown is derived from the start time on every tick, not decremented. With a
        // one-hour limit and a start ten minutes ago, the first tick shows 3,600,000 − 600,000 =
        // 3,000,000 ms, that is 00 : 50 : 00.
        timerFuture = executor.submit {
            runTimer(startTime)
        }
    }

    /**
     * Clearing the flag ends the loop at its next check. cancel(true) also interrupts the sleep,
     * so the task stops without waiting out the second.
     */
    fun stopTimer() {
        if (!timerRunning.get()) {
            return
        }
        timerRunning.set(false)

        timerFuture?.cancel(true)
    }

    /**
     * Releases ads and stops the timer before shutdownNow. shutdownNow interrupts any countdown
     * task still running on the executor thread.
     */
    override fun onCleared() {
        super.onCleared()

        advertisementFeature.release()
        stopTimer()
        hideInterstitialLoading()
        executor.shutdownNow()
    }

    /**
     * A missing or blank website URL is ignored rather than opening an empty intent.
     */
    private fun openWebsite() {
        val url = state.value.data.website?.url
        if (url == null || url.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }

        navigate(
            NavigationCommand.StartIntent(
                intent = intent
            )
        )
    }

    /**
     * Worked example: 3,725,000 ms gives 1 hour, 125,000 % … → 2 minutes, 5,000 / 1000 → 5
     * seconds, so "01 : 02 : 05". Hours are not wrapped at 24.
     */
    private fun formatTime(millis: Long): String {
        val hours = millis / 3600000
        val minutes = (millis % 3600000) / 60000
        val seconds = (millis % 60000) / 1000
        return "%02d : %02d : %02d".format(hours, minutes, seconds)
    }

    /**
     * Publishes one tick per second for as long as timerRunning stays true. The loop has no exit
     * of its own when the time runs out.
     */
    private fun runTimer(startTime: Long) {
        while (timerRunning.get()) {

            // Measured against the wall clock each time, so the one-second sleeps do not add up to
            // drift.
            val remaining = remainingMillis - (System.currentTimeMillis() - startTime)

            // True once less than 3,000 ms remain. For example 2,500 − 1,000 = 1,500 < 2,000. From
            // then on the flag is set again on every tick, until finishSession clears it.
            if (remaining - 1000 < 2000L) {
                updateState { it.copy(isSessionExpiring = true) }
            }

            _timerState.value = formatTime(remaining)

            // Once, when about thirty minutes of the session are left
            if (remaining in 1800000L..1801000L) {
                showInterstitialLoading()
            }

            // An interrupt from stopTimer or shutdownNow throws here and ends the task.
            Thread.sleep(1000L)
        }
    }

    /**
     * Both config sources must produce a first value. If either is empty, the state asks for an
     * app relaunch. firstOrNull suspends until the flow emits or completes.
     */
    private fun checkVpnConfigs() {
        launch(Dispatchers.IO) {
            val vpnConfig = vpnConfigFeature.getConfig().firstOrNull()
            if (vpnConfig == null) {
                Logger.log("HomeViewModel: App Doesn't have Vpn Configs -> Relaunch")
                updateState { it.copy(isRelaunchRequired = true) }
                return@launch
            }

            vpnGlobalConfigFeature.configFlow.firstOrNull() ?: run {
                Logger.log("HomeViewModel: App Doesn't have Vpn Configs -> Relaunch")
                updateState { it.copy(isRelaunchRequired = true) }
            }
        }
    }

    /**
     * Resetting both flags is what stops the state collectors from firing again on the next state
     * emission.
     */
    private fun clearPendingActions() {
        updateState {
            it.copy(
                connectButtonAction = ConnectButtonAction.Empty,
                isServerChangeRequested = false
            )
        }
    }

    private fun dismissNoConnection() {
        updateState { it.copy(isNoConnectionVisible = false) }
    }

    /**
     * The time limit is written to state before the server check. With no known server, the limit
     * is still updated but no ChangeIp command is sent.
     */
    private fun retryConnection() {
        viewModelScope.launch(Dispatchers.IO) {
            val connectionInfo = state.value.data.connectionInfo
            val protocol = vpnProtocolFeature.refreshProtocols()
            val timeLimit = globalConfig.connectionTimeLimit
            updateState { it.copy(timeLimitMillis = timeLimit) }
            val server = connectionInfo.server?.toVpnServer() ?: return@launch
            vpnFeature.performAction(ConnectionCommand.ChangeIp(server, protocol, timeLimit))
        }
    }

    private fun requestExit() {
        dismissNoConnection()
        launch(Dispatchers.IO) {
            updateState { it.copy(isExitRequested = true) }
        }
    }

    /**
     * The result is a pair of update type and URL. Only UPDATE and FORCE_UPDATE set updateUrl,
     * which CloseDownloadPopup later clears.
     */
    private fun checkAppUpdate() {
        launch(Dispatchers.IO) {
            val result = appUpdateFeature.checkForUpdate()
            if (result.first != UpdateType.UPDATE && result.first != UpdateType.FORCE_UPDATE) {
                return@launch
            }
            val url = result.second
            val isForceUpdate = result.first == UpdateType.FORCE_UPDATE
            updateState { it.copy(updateUrl = url, isForceUpdate = isForceUpdate) }
        }
    }

    /**
     * The ISO code may be null when no location is available; it is passed on as null.
     */
    private fun loadServers() {
        launch(Dispatchers.IO) {
            val geolocation = geolocationFeature.fetchLocation()
            serverFeature.loadServers(geolocation?.isoCode)
        }
    }

    /**
     * Sharing needs a country code. Without a location nothing is shared and no error is shown.
     */
    private fun shareApp() {
        launch(Dispatchers.IO) {
            val geolocation = geolocationFeature.observeLocation().firstOrNull()
            geolocation?.isoCode?.let {
                shareFeature.shareApp(it)
            }
        }
    }

    /**
     * Waits a second before loading the next interstitial.
     */
    private fun reloadInterstitial() {
        launch(Dispatchers.IO) {
            Logger.log("HomeViewModel: reloadInterstitial -> start delay")
            delay(1_000)
            Logger.log("HomeViewModel: reloadInterstitial -> start load advert")
            advertisementFeature.loadInterstitial()
            Logger.log("HomeViewModel: reloadInterstitial -> end load advert")
        }
    }

    /**
     * Returns true only if an ad was actually shown. The checks are: interstitials enabled, the
     * status is Disconnected or DisconnectedChangeServer, and the controller approves for this
     * force flag and IP. Callers in this class ignore the result.
     */
    private suspend fun showInterstitial(force: Boolean): Boolean {
        if (!advertisementFeature.isInterstitialEnabled()) {
            return false
        }
        val status = state.value.data.connectionStatus
        if (status != ConnectionStatus.Disconnected && status != ConnectionStatus.DisconnectedChangeServer) {
            return false
        }
        val geolocation = geolocationFeature.observeLocation().firstOrNull()
        val shouldShow = advertisementFeature.shouldShowInterstitial(force, geolocation?.ip)
        Logger.log("HomeViewModel: showInterstitial -> Do we need to show interstitial? = $shouldShow")
        if (!shouldShow) {
            return false
        }
        Logger.log("HomeViewModel: showInterstitial -> start show interstitial")
        val shown = advertisementFeature.showInterstitial()
        Logger.log("HomeViewModel: showInterstitial -> end show interstitial")
        return shown
    }

    /**
     * A Connected status stores the connection time for the feedback logic and becomes the timer
     * start. Two transitions then trigger an interstitial, and one of them also reconnects.
     */
    internal suspend fun provideConnectionStatus(connectionState: VpnConnectionStatus) {
        if (connectionState is VpnConnectionStatus.Connected) {
            feedbackFeature.saveConnectionTime(System.currentTimeMillis())
        }
        val previousStatus = state.value.data.connectionStatus
        val newStatus = when (connectionState) {
            is VpnConnectionStatus.Connected -> ConnectionStatus.Connected
            is VpnConnectionStatus.Connecting -> ConnectionStatus.Connecting
            is VpnConnectionStatus.Disconnected -> ConnectionStatus.Disconnected
            is VpnConnectionStatus.Disconnecting -> ConnectionStatus.Disconnecting
            is VpnConnectionStatus.ChangeServerDisconnected -> ConnectionStatus.DisconnectedChangeServer
        }
        // Written before the ad checks below, so showInterstitial already sees the new status when
        // it applies its disconnected-only rule.
        updateState {
            it.copy(
                connectionStartMillis = if (connectionState is VpnConnectionStatus.Connected) connectionState.updatedAt else it.connectionStartMillis,
                connectionStatus = newStatus,
                connectionInfo = it.connectionInfo.copy(connectionState = connectionState)
            )
        }
        // Disconnecting followed by Disconnected is a user disconnect finishing. A non-forced
        // interstitial may follow, and nothing reconnects.
        if (previousStatus == ConnectionStatus.Disconnecting && newStatus == ConnectionStatus.Disconnected) {
            Logger.log("HomeViewModel: provideConnectionStatus -> Disconnecting / Disconnected")
            showInterstitial(false)
            return
        }
        // Connecting followed by DisconnectedChangeServer shows a non-forced ad, then starts a new
        // connection to the server in state.
        if (previousStatus != ConnectionStatus.Connecting || newStatus != ConnectionStatus.DisconnectedChangeServer) {
            return
        }
        Logger.log("HomeViewModel: provideConnectionStatus -> DisconnectedChangeServer")
        showInterstitial(false)
        connect()
    }

    private suspend fun disconnect() {
        vpnFeature.performAction(ConnectionCommand.Disconnect)
    }

    private suspend fun stopConnection() {
        vpnFeature.performAction(ConnectionCommand.Cancel)
    }

    /**
     * The server comes from serverFlow, not from state. Connected switches server, Disconnected
     * connects with a fresh time limit, Connecting disconnects, and the other states send nothing.
     * With no known connection state or server, it returns without a command.
     */
    private suspend fun applySelectedServer() {
        val connectionInfo = state.value.data.connectionInfo
        val protocol = vpnProtocolFeature.refreshProtocols()
        val connectionState = connectionInfo.connectionState ?: return
        val server = serverFeature.serverFlow().firstOrNull()?.toVpnServer() ?: return
        val command = when (connectionState) {
            is VpnConnectionStatus.Connected -> ConnectionCommand.ChangeServer(server, protocol)
            is VpnConnectionStatus.Disconnected -> {
                val timeLimit = globalConfig.connectionTimeLimit
                updateState { it.copy(timeLimitMillis = timeLimit) }
                ConnectionCommand.Connect(false, server, protocol, timestamp = timeLimit)
            }
            is VpnConnectionStatus.Connecting -> ConnectionCommand.Disconnect
            is VpnConnectionStatus.Disconnecting, is VpnConnectionStatus.ChangeServerDisconnected -> null
        } ?: return
        // Failures go to showError instead of escaping into the state collector, which has no
        // catch.
        runCatching {
            vpnFeature.performAction(command)
        }.exceptionOrNull()?.let {
            showError(it)
        }
    }

    /**
     * Tries a forced interstitial first. This passes the status check only while disconnected. The
     * protocols are refreshed and the time limit is stored even if there is no server and no
     * command is sent.
     */
    private suspend fun connect() {
        showInterstitial(true)
        val connectionInfo = state.value.data.connectionInfo
        val protocol = vpnProtocolFeature.refreshProtocols()
        val timeLimit = globalConfig.connectionTimeLimit
        updateState { it.copy(timeLimitMillis = timeLimit) }
        val server = connectionInfo.server?.toVpnServer() ?: return
        val command = ConnectionCommand.Connect(false, server, protocol, timestamp = timeLimit)
        runCatching {
            vpnFeature.performAction(command)
        }.exceptionOrNull()?.let {
            showError(it)
        }
    }

    /**
     * The one-second delay gives the connection-status flow time to fill state. It goes through
     * checkConnectionStatus, so an auto-connect still waits for VPN permission.
     */
    private suspend fun autoConnect(enabled: Boolean) {
        delay(1000L)
        val connectionState = state.value.data.connectionInfo.connectionState
        if (enabled && connectionState is VpnConnectionStatus.Disconnected) {
            checkConnectionStatus()
        }
    }

    private fun openMenu() {
        navigate(
            NavigationCommand.Navigate(
                route = "menu_screen_route"
            )
        )
    }

    private fun openServers() {
        navigate(
            NavigationCommand.Navigate(
                route = "servers_screen_route"
            )
        )
    }

    private fun openRateScreen() {
        navigate(
            NavigationCommand.Navigate(
                route = "rate_screen_route"
            )
        )
    }

    private fun openStoreRating() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.vpnapp")
        }

        navigate(
            NavigationCommand.StartIntent(
                intent = intent
            )
        )
    }

    /**
     * Marks the rating prompt as shown and resets the saved connection time to zero.
     */
    private fun closeRateDialog() {
        launch(Dispatchers.IO) {
            feedbackFeature.onRateShown()
            feedbackFeature.saveConnectionTime(0L)
            updateState { it.copy(isRateDialogVisible = false) }
        }
    }

    /**
     * Disconnecting maps to Empty, so a click during disconnect does nothing. Each other status
     * maps to the action the state collectors expect.
     */
    private fun checkConnectionStatus() {
        dismissNoConnection()
        val action = when (state.value.data.connectionStatus) {
            ConnectionStatus.Connected -> ConnectButtonAction.StartDisconnection
            ConnectionStatus.Connecting -> ConnectButtonAction.StartCanceling
            ConnectionStatus.Disconnected -> ConnectButtonAction.StartConnection
            ConnectionStatus.Disconnecting -> ConnectButtonAction.Empty
            ConnectionStatus.DisconnectedChangeServer -> ConnectButtonAction.PauseChangingServer
        }
        updateState { it.copy(connectButtonAction = action) }
    }

    /**
     * Resets the saved connection time to zero, as closeRateDialog does, before opening the
     * feedback URL in the web view route.
     */
    private fun openFeedbackPage() {
        launch(Dispatchers.IO) {
            feedbackFeature.onFeedbackOpened()
            feedbackFeature.saveConnectionTime(0L)
            val url = feedbackFeature.feedbackUrl()
            navigate(
                NavigationCommand.Navigate(
                    route = WebViewRoutes.buildWebViewRoute(url)
                )
            )
        }
    }

    /**
     * Reads the first value of the connection flow itself rather than the status in state, and
     * shows the feedback prompt only when the feedback source asks for it.
     */
    private fun checkFeedback() {
        launch(Dispatchers.IO) {
            val connectionState = vpnFeature.observeConnectionInfo().firstOrNull()
            val isConnected = connectionState is VpnConnectionStatus.Connected
            if (!feedbackFeature.shouldAskFeedback(isConnected)) return@launch
            updateState { it.copy(isFeedbackVisible = true) }
        }
    }

    /**
     * Stops the countdown and clears both the interstitial-loading and session-expiring flags.
     */
    private fun finishSession() {
        stopTimer()
        hideInterstitialLoading()
        updateState { it.copy(isSessionExpiring = false) }
    }

    private fun hideRateUs() {
        updateState { it.copy(isRateUsVisible = false) }
    }

    private fun hideDataProtection() {
        updateState { it.copy(isDataProtectionVisible = false) }
    }

    private fun closeDialogs() {
        hideDataProtection()
        hideRateUs()
    }

    private fun hidePopup() {
        updateState { it.copy(isPopupVisible = false) }
    }

    private fun showInterstitialLoading() {
        _interstitialLoadingState.value = true
    }

    private fun hideInterstitialLoading() {
        _interstitialLoadingState.value = false
    }

    private fun hideBannerLoading() {
        updateState { it.copy(isBannerLoading = false) }
    }

    /**
     * A grant releases any StartConnection or server change held by the permission filters in
     * init. A denial clears only the button action. isServerChangeRequested stays set until a
     * later grant or status update clears it.
     */
    private fun onPermissionResult(granted: Boolean) {
        updateState { it.copy(isVpnPermissionGranted = granted) }
        if (!granted) {

            updateState { it.copy(connectButtonAction = ConnectButtonAction.Empty) }

            navigate(
                NavigationCommand.Navigate(
                    route = "connect_permission_screen_route"
                )
            )
        }
    }

    // The older function-reference wrappers in this package call these names.
    internal fun provideConnectionConfig(config: VpnConnectionConfig) = postVpnState(config)
    internal fun provideGeoInfo(geolocation: Geolocation) = postGeolocation(geolocation)
    internal fun provideProtocol(protocol: VpnProtocol) = postVpnProtocol(protocol)
    internal fun provideSelectedServer(server: Server) = postServer(server)

    /**
     * The config is stored even when null. The reducer that updates server data runs only for a
     * non-null config.
     */
    private fun postVpnState(config: VpnConnectionConfig?) {
        updateState { it.copy(vpnConnectionConfig = config) }
        config?.let { updateState(ServerUpdateReducer(it)) }
    }

    /**
     * The flag icon reducer runs only when a location is present.
     */
    private fun postGeolocation(geolocation: Geolocation?) {
        updateState { it.copy(geolocation = geolocation) }
        geolocation?.let { updateState(FlagIconReducer(it)) }
    }

    private fun postVpnProtocol(protocol: VpnProtocol?) {
        updateState { it.copy(vpnProtocol = protocol) }
        protocol?.let { updateState(ValueUpdateReducer(it)) }
    }

    /**
     * Each server change re-reads the configured time limit and stores the server as both the
     * sheet flag and the connection target.
     */
    private fun postServer(server: Server) {
        updateState {
            val timeLimit = globalConfig.connectionTimeLimit
            it.copy(
                serverFlag = server.toServerSheetItem(),
                timeLimitMillis = timeLimit,
                connectionInfo = it.connectionInfo.copy(server = server)
            )
        }
    }

    /**
     * The banner loading flag is set before loading starts and cleared by the first banner event.
     */
    private fun showAdvertisement(
        group: ViewGroup,
        width: Int,
        height: Int
    ) {
        launch(Dispatchers.IO) {
            updateState { it.copy(isBannerLoading = true) }

            advertisementFeature.loadBanner(
                group,
                width,
                height
            )

            // Each call replaces the previous call's collector, so one collector is left. Any
            // banner event ends the loading state.
            bannerEventsJob?.cancel()
            // Launched in viewModelScope, so the collector outlives this IO coroutine and lasts
            // until it is replaced or the view model is cleared.
            bannerEventsJob = advertisementFeature.bannerEvents()
                .onEach { hideBannerLoading() }
                .launchIn(viewModelScope)
        }
    }

    companion object
}
