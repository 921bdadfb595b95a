/*
 * Drives a VPN connection from user commands and from the status stream of VpnConnectManager, and
 * exposes the result as a state flow plus a stream of error events. performAction records each
 * command as lastAction, cancels pending timers and starts connecting, disconnecting or switching.
 * The init collector feeds each distinct manager status into proceedConnectionStatus, which reads
 * lastAction to decide whether to publish the status, retry with another protocol, act after a
 * delay or disconnect. Every published state passes through resolveStatus. Two single-thread
 * scopes run the 10-second connect timeout and the 2.5-second follow-ups, which then launch their
 * work on the IO scope; errors go to an unbounded channel read through events.
 */
package app.vpn.interactor

import app.vpn2.AuthFailedException
import app.vpn2.ConnectionState
import app.vpn2.ExternalConfig
import app.vpn2.NoInternetConnectionException
import app.vpn2.ProductFlavor
import app.vpn2.UnavailableConnectWithEachProtocolException
import app.vpn2.ConnectionCommand as VpnAction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.launch
import logging.LogRecorder
import ui.NetworkMonitor
import ui.VpnProtocolFeature
import ui.VpnGlobalConfigFeature
import ui.VpnConnectionConfigFeature
import utils.CoroutineUtils

/**
 * Holds mutable connection state (lastAction and two jobs) that both performAction callers and the
 * status collector read and replace, so the order of commands and statuses decides the outcome.
 */
class VpnInteractor(
    private val vpnConnectManager: VpnConnectManager,
    private val vpnConnectionConfigFeature: VpnConnectionConfigFeature,
    private val vpnProtocolFeature: VpnProtocolFeature,
    private val vpnGlobalConfigFeature: VpnGlobalConfigFeature,
    private val logger: LogRecorder,
    private val internetConnectionCheckFeature: NetworkMonitor,
) {
    // region Private Params
    private var lastAction: VpnAction? = null

    /**
     * Pending 10-second connect timeout; it is cancelled by any new action and by any manager
     * status other than Connecting.
     */
    private var connectionTimeoutJob: Job? = null
    /**
     * Pending 2.5-second follow-up after a ChangeIp or ChangeServer disconnect; performAction
     * cancels it, so a new command within that window drops the follow-up.
     */
    private var delayedActionJob: Job? = null
    // endregion

    // region Const
    /**
     * Scopes
     */
    private val scope = CoroutineScope(
        SupervisorJob()
                + Dispatchers.IO
                + CoroutineExceptionHandler { _, exception ->
                    logger.log("Connection: Silent VpnInteractor IoScope error: [${exception.cause?.message}] [${exception.message}]")
                }
    )

    /**
     * Data
     */
    private val connectionStatusState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected())

    /**
     * Events
     */
    private val eventChannel = Channel<Throwable>(Channel.UNLIMITED)

    /**
     * Threads and Jobs
     */
    private val timeoutScope = CoroutineScope(newSingleThreadContext("single_thread_1"))
    /**
     * Runs only the delayed ChangeIp/ChangeServer waits, keeping them off the IO pool; the actual
     * follow-up work is relaunched on scope.
     */
    private val statusScope = CoroutineScope(newSingleThreadContext("single_thread_2"))
    // endregion

    // region Init
    init {
        // Statuses are filtered so that a status with the same class and connection id as the
        // previous one is dropped; onEach suspends the collector, so each status is fully handled
        // before the next is taken. After catch logs an upstream error, the collection ends and
        // later manager statuses are no longer observed.
        vpnConnectManager
            .getStatusFlow()
            .distinctUntilChanged { old, new -> old::class == new::class && old.getConnectionId() == new.getConnectionId() }
            .flowOn(Dispatchers.IO)
            .onEach { status ->
                proceedConnectionStatus(status)
            }
            .catch {
                logger.log("Connection: Silent VpnInteractor VpnManager.StatusFlow error: [${it.cause?.message}] [${it.message}]")
            }.launchIn(scope)
    }
    // endregion

    // region Connection
    private suspend fun connect(action: VpnAction.Connect) {
        // Called both from performAction and directly from the protocol-retry paths in
        // proceedConnectionStatus; on any thrown error it publishes Disconnected and emits the
        // error as an event instead of rethrowing.
        try {
            // Takes the current global config from the flow; a null value leads to the silent
            // return at the appPreset argument below.
            val globalConfig = vpnGlobalConfigFeature.configFlow.first()
            logger.log("Connection: method connect -> with global config ($globalConfig)")

            // Only ExternalConfig.NullConfig leads to a connectVpn call; for any other
            // externalConfig the method returns without connecting, publishing or sending an
            // event.
            when (action.externalConfig) {
                is ExternalConfig.NullConfig -> {
                    // The fastest-config ping timestamp is passed only for automatic connects; a
                    // manual connect, or an empty fastest config, passes null.
                    val fastestPingTimestamp = if (action.automatic) {
                        vpnConnectionConfigFeature.fastestConfigFlow().first()?.pingTimestamp
                    } else {
                        null
                    }
                    // If the global config or its appPreset is null, connect returns here without
                    // publishing or sending anything, so the Connecting state published by
                    // performAction stays until the timeout or a manager status changes it.
                    val config = vpnConnectionConfigFeature.getConnectionConfig(
                        globalConfig?.appPreset ?: return,
                        action.currentProtocol,
                        action.server.id,
                        fastestPingTimestamp,
                        action.server.nodeId,
                    )
                    logger.log("Connection: method connect -> continue with config ($config)")

                    // Last flag of the connect call is set for the Planet, Lite and NetProxy presets
                    val isSecondaryFlavor = when (globalConfig?.appPreset) {
                        null, ProductFlavor.Vpnly, ProductFlavor.Mars, ProductFlavor.Astro -> false
                        ProductFlavor.Planet, ProductFlavor.Lite, ProductFlavor.NetProxy -> true
                    }
                    // Missing global values fall back to empty strings for the app name and check
                    // URL and to false for premium.
                    vpnConnectManager.connectVpn(
                        config,
                        action.server,
                        globalConfig?.exclusions as HashSet<String>?,
                        action.currentProtocol,
                        globalConfig?.appName.orEmpty(),
                        globalConfig?.v2rayCheckConnectionUrl.orEmpty(),
                        action.timestamp,
                        globalConfig?.isPremium ?: false,
                        isSecondaryFlavor,
                    )
                }
            }
        } catch (e: Throwable) {
            // Any failure in connect ends in Disconnected plus an event. eventChannel is unbounded,
            // so send never suspends; events wait there until a collector receives them.
            logger.log("VpnInteractor >>  fun connect(action: VpnAction.Connect) >> Failure $e")

            // Clear Connection Data
            publishStatus(ConnectionState.Disconnected())

            // Send Error
            eventChannel.send(e)
        }
    }

    /**
     * Only this method turns manager statuses into published states, except for the states
     * performAction publishes directly.
     */
    private suspend fun proceedConnectionStatus(status: ConnectionState) {
        logger.log("Connection: VpnInteractor -> proceedConnectionStatus($status)")
        // Cancel the timeout watcher if not Connecting
        if (status !is ConnectionState.Connecting) {
            // Any non-Connecting status ends the connect timeout, so a Connected, Disconnected or
            // failure status that arrives within 10 seconds prevents the forced disconnect.
            connectionTimeoutJob?.cancel()
        }
        when (status) {

            is ConnectionState.Disconnecting -> performAction(VpnAction.Disconnect)

            is ConnectionState.Connecting -> {
                publishStatus(status)
            }

            is ConnectionState.Connected -> {
                // Publish to Status State
                publishStatus(status)
            }


            is ConnectionState.Disconnected -> {
                // With no recorded action, a Disconnected status is not published; the state keeps
                // its current value.
                val lastAction = lastAction ?: return
                when (lastAction) {
                    // Try Connection Again With Another Protocol
                    is VpnAction.Connect -> {
                        // Protocol fallback. Each Disconnected after a Connect retries with the
                        // next protocol until isConnectionAvailable is false. connect is called directly
                        // rather than through performAction, so lastAction stays the same Connect
                        // and no new timeout watcher starts.
                        if (vpnProtocolFeature.isConnectionAvailable(lastAction.startProtocol)) {
                            val protocol = vpnProtocolFeature.nextProtocol()
                            logger.log("Connection: VpnInteractor -> proceedConnectionStatus -> Auto-Switch Protocol to ${protocol.name}")
                            lastAction.currentProtocol = protocol
                            this.lastAction = lastAction
                            vpnProtocolFeature.applyConnection(lastAction.currentProtocol)
                            connect(lastAction)
                        } else {
                            // All Protocols Failed
                            eventChannel.send(
                                UnavailableConnectWithEachProtocolException(
                                    "No available protocols"
                                )
                            )
                            // The fallback-exhausted Disconnected keeps the connection id of the
                            // incoming status, unlike the id-less Disconnected published
                            // elsewhere.
                            publishStatus(
                                status = ConnectionState.Disconnected(
                                    connectionId = status.getConnectionId()
                                )
                            )
                        }
                    }

                    // Reconnect after a short delay
                    is VpnAction.ChangeIp -> {
                        // lastAction here is the local ChangeIp captured before the delay, so the
                        // reconnect uses its server, protocol and timestamp even if lastAction
                        // changes later.
                        delayedActionJob = statusScope.launch {
                            delay(2500L)
                            // Checks the job stored in the field at wake-up; if performAction has
                            // cancelled it, delay would already have thrown and nothing runs.
                            if (delayedActionJob?.isActive == true) {
                                scope.launch {
                                    logger.log("Connection: VpnInteractor -> proceedConnectionStatus -> Change IP Delay -> ended")
                                    // Runs through performAction, so the reconnect records a new
                                    // Connect as lastAction, publishes Connecting, checks the
                                    // internet connection and starts a fresh timeout.
                                    performAction(
                                        VpnAction.Connect(
                                            true,
                                            lastAction.server,
                                            lastAction.protocol,
                                            timestamp = lastAction.timestamp
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Publish the follow-up status after a short delay
                    is VpnAction.ChangeServer -> {
                        delayedActionJob = statusScope.launch {
                            delay(2500L)
                            if (delayedActionJob?.isActive == true) {
                                scope.launch {
                                    logger.log("Connection: VpnInteractor -> proceedConnectionStatus -> Change Server Delay -> ended")
                                    // ChangeServer does not reconnect here; it publishes ChangeServerDisconnected,
                                    // which the status flow does not feed back through
                                    // proceedConnectionStatus.
                                    publishStatus(ConnectionState.ChangeServerDisconnected())
                                }
                            }
                        }
                    }

                    // Publish to Status State
                    is VpnAction.Disconnect, is VpnAction.Cancel -> publishStatus(status)
                }
            }

            is ConnectionState.AuthFailed -> {
                // AuthFailed reads the global config again, because the fallback decision depends
                // on the app preset.
                logger.log("Connection: VpnInteractor -> lastAction -> $lastAction")
                val globalConfig = vpnGlobalConfigFeature.configFlow.first()
                // Outside NetProxy, an auth failure moves to the next protocol and retries without
                // checking isConnectionAvailable. NetProxy instead reports AuthFailedException and
                // disconnects.
                if (globalConfig?.appPreset != ProductFlavor.NetProxy) {
                    // When the last command was not a Connect (for example a Disconnect), there is
                    // no protocol to retry and the interactor disconnects.
                    val connectAction = lastAction as? VpnAction.Connect
                    if (connectAction == null) {
                        performAction(VpnAction.Disconnect)
                        return
                    }
                    val protocol = vpnProtocolFeature.nextProtocol()
                    logger.log("Connection: VpnInteractor -> AuthFailed -> Auto-Switch Protocol to ${protocol.name}")
                    lastAction = connectAction
                    logger.log("Connection: VpnInteractor -> AuthFailed -> (lastAction as VpnAction.Connect).currentProtocol to ${connectAction.currentProtocol}")
                    (lastAction as VpnAction.Connect).currentProtocol = protocol
                    vpnProtocolFeature.applyConnection(connectAction.currentProtocol)
                    logger.log("Connection: VpnInteractor -> AuthFailed -> connectAction.currentProtocol to ${connectAction.currentProtocol}")
                    connect(connectAction)
                } else {
                    logger.log("Connection: VpnInteractor -> proceedConnectionStatus  ConnectionStatus.AuthFailed -> Send Error")
                    eventChannel.send(AuthFailedException("Auth Failed"))
                    performAction(VpnAction.Disconnect)
                }
            }

            is ConnectionState.ChangeServerDisconnected -> performAction(VpnAction.Disconnect)
        }
    }
    // endregion

    // region Status
    private fun publishStatus(status: ConnectionState) {
        // Writes the resolved state; MutableStateFlow skips a value equal to the current one, so
        // repeated equal states reach collectors once.
        connectionStatusState.value = resolveStatus(status)
    }

    /**
     * Rewrites states that must not be shown. Example: performAction(Connect) sets lastAction
     * before publishing, so its Connecting passes, while a Connecting published with lastAction
     * still null becomes Disconnected.
     */
    private fun resolveStatus(status: ConnectionState): ConnectionState {
        return when {
            // Connected is only kept while the check allows it
            status is ConnectionState.Connected && !CoroutineUtils.isSupported() -> ConnectionState.Disconnected()
            // Check if there was a pending action here
            status is ConnectionState.Connecting && lastAction == null -> ConnectionState.Disconnected()
            else -> status
        }
    }
    // endregion

    // region Public
    val events get() = eventChannel.receiveAsFlow()

    /**
     * Read-only view of the published state; new collectors get the current value at once, and
     * fast updates may be conflated to the latest.
     */
    val statusFlow get() = connectionStatusState.asStateFlow()

    /**
     * Perform Specific Action According To Input
     */
    suspend fun performAction(action: VpnAction) {
        // Set last action
        lastAction = action

        // Cancel old jobs
        connectionTimeoutJob?.cancel()
        // Both timers are cancelled before the new action runs, so a timeout or delayed follow-up
        // from an earlier command cannot act on this one.
        delayedActionJob?.cancel()

        // Perform Action
        when (action) {
            is VpnAction.Cancel -> {
                // Cancel with a live service only asks the manager to disconnect; the Disconnected
                // status it later emits is published because lastAction is now Cancel.
                logger.log("Connection: VpnInteractor -> performAction(${action.getCommandName()})")
                // Stop Connecting
                if (vpnConnectManager.isAnyServiceAlive())
                {
                    vpnConnectManager.disconnectVpn()
                }
                else
                {
                    // Clear Connection Data
                    publishStatus(ConnectionState.Disconnected())
                }
            }

            is VpnAction.Connect -> {
                // The Connect action is stored as lastAction, which later Disconnected and
                // AuthFailed statuses read to drive protocol fallback.
                logger.log("Connection: VpnInteractor -> performAction(n=${action.getCommandName()}, s=${action.server.name}, p=${action.currentProtocol.name})")

                // Check Internet Connection
                if (!internetConnectionCheckFeature.isConnected()) {
                    // Send Error
                    eventChannel.send(NoInternetConnectionException("No Internet Connection"))
                    // With no internet, no connect is tried and no timeout starts; the caller gets
                    // both the NoInternetConnectionException event and a Disconnected state.
                    logger.log("Connection: VpnInteractor -> Error -> No Internet Connection")

                    // Publish to Status State
                    publishStatus(ConnectionState.Disconnected())
                } else {
                    // Return Connecting
                    publishStatus(ConnectionState.Connecting())

                    // Perform Task
                    connect(action)

                    // Start Timeout Watcher
                    connectionTimeoutWatcher()
                }
            }

            is VpnAction.Disconnect -> {
                // Disconnecting is published at once; the manager's later Disconnected is
                // published because lastAction is now Disconnect.
                logger.log("Connection: VpnInteractor -> performAction(${action.getCommandName()})")
                publishStatus(ConnectionState.Disconnecting())
                vpnConnectManager.disconnectVpn()
            }

            is VpnAction.ChangeServer -> {
                // Connecting is published during the switch; the manager's following Disconnected
                // starts the 2.5-second ChangeServer follow-up.
                logger.log("Connection: VpnInteractor -> performAction(n=${action.getCommandName()}, s=${action.server.name}, p=${action.protocol.name})")
                publishStatus(ConnectionState.Connecting())
                vpnConnectManager.disconnectVpn()
            }

            is VpnAction.ChangeIp -> {
                // Same as ChangeServer until Disconnected arrives, after which the delayed branch
                // reconnects with this action's server and protocol.
                logger.log("Connection: VpnInteractor -> performAction(n=${action.getCommandName()}, s=${action.server.name}, p=${action.protocol.name})")
                publishStatus(ConnectionState.Connecting())
                vpnConnectManager.disconnectVpn()
            }

            else -> {}
        }
    }
    // endregion

    // region Watchers
    private fun connectionTimeoutWatcher() {
        // Started only after connect has returned, so the 10 seconds count from the end of the
        // connectVpn call, not from the Connect command.
        connectionTimeoutJob = timeoutScope.launch {
            logger.log("Connection: VpnInteractor -> connectionTimeoutThread start awaiting timeout Thread with 10000")
            // Cancelling the job during this delay ends the coroutine here, which is how a new
            // action or a non-Connecting status stops the timeout.
            delay(10000L)

            logger.log("Connection: VpnInteractor -> connectionTimeoutJob is Active = ${connectionTimeoutJob?.isActive == true}" )
            if (connectionTimeoutJob?.isActive == true) {
                scope.launch {
                    // Disconnect After the timeout
                    logger.log("Connection: VpnInteractor -> proceedConnectionStatus -> Connection Timeout -> ended + disconnect vpn")
                    // The forced disconnect leads to a Disconnected status; lastAction is still a
                    // Connect, so proceedConnectionStatus treats it like a failed attempt and may
                    // try the next protocol.
                    vpnConnectManager.disconnectVpn()
                }
            }
        }
    }
    // endregion
}
