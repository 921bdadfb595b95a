package app.vpn

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.di3.DependencyRegistry
import app.vpn.connection.ConnectionConfigFacade
import app.vpn.connection.ConnectionConfigRepository
import app.vpn.connection.ConnectionFailedException
import app.vpn2.ConnectionCommand
import app.vpn2.ConnectionState
import app.vpn2.ConnectionState2
import app.vpn2.NoInternetConnectionException
import app.vpn2.ProductFlavor
import app.vpn2.ProtocolRule
import app.vpn2.UnavailableConnectWithEachProtocolException
import app.vpn2.VpnConfig
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnGlobalConfig
import app.vpn2.VpnProtocol
import app.vpn2.VpnProtocol.IKEV2
import app.vpn2.VpnProtocol.OPEN_VPN_TCP
import app.vpn2.VpnProtocol.X_RAY
import app.vpn2.VpnServer
import androidx.test.core.app.ApplicationProvider
import connection.ConnectionStatusStore
import connection.modules.ConnectionModule
import connectionstatus.ConnectionStatusAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LogRecorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import rules.RulesStore
import state.StateEmitter
import state.StateSource
import statesource.RepositoryStateSource
import ui.ConfigProvider
import ui.ConfigStore
import ui.NetworkMonitor
import ui.ServerCache
import ui.ServerListProvider
import ui.SessionStore
import ui.VpnStateProvider
import vpnstate.VpnStateProviderImpl
import java.time.Duration

/**
 * The VPN core as ConnectionModule wires it, with the engine stand-ins run by the test in the
 * system's place. The data-layer keys (status row, global config, rules, selected protocol, node
 * config) are in-memory here until the databases and the backend client join the registry.
 */
@RunWith(RobolectricTestRunner::class)
class VpnCoreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = VpnServer("7", "de", "Frankfurt", 0.1, "public", true, false, 7)
    private val xray = """{"outbounds":[{"protocol":"vless"}]}"""
    private val ovpn = "client\nremote 127.0.0.1 1194\nproto tcp\n-----CUSTOM USERNAME PASSWORD-----\nuser\npass"
    private val nodeConfigs = mutableMapOf(
        IKEV2 to nodeConfig(user = "user"),
        OPEN_VPN_TCP to nodeConfig(ovpnConfig = ovpn),
        X_RAY to nodeConfig(xrayConfig = xray),
    )
    private val selected = MutableStateFlow<VpnProtocol?>(X_RAY)
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private val seen = mutableListOf<ConnectionState2>()
    private val events = mutableListOf<Throwable>()
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var vpn: ServerListProvider
    /** False: the engines' servers never answer, so no handshake completes. */
    private var answering = true

    @Before
    fun wire() {
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(network).setNetworkCapabilities(
            network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        val statusRow = MutableSharedFlow<ConnectionState>(replay = 1)
        val global = VpnGlobalConfig("VPN", "", "", "1", "", "", null, null, null, false, ProductFlavor.Vpnly)
        val rules = VpnConfig(true, VpnProtocol.entries, ProtocolRule(listOf(X_RAY, IKEV2, OPEN_VPN_TCP)))
        with(DependencyRegistry) {
            register(Application::class.java) { app }
            register(LogRecorder::class.java) { object : LogRecorder { override fun log(msg: String, keys: List<Any>) {} } }
            register(NetworkMonitor::class.java) { NetworkMonitor(app) }
            register(ConnectionStatusStore::class.java) {
                object : ConnectionStatusStore {
                    override fun observeState() = statusRow
                    override fun updateState(connectionStatus: ConnectionState) { statusRow.tryEmit(connectionStatus) }
                }
            }
            register(RulesStore::class.java) { object : RulesStore {} }
            register(StateSource::class.java) { RepositoryStateSource(resolve(ConnectionStatusStore::class.java), resolve(RulesStore::class.java)) }
            register(StateEmitter::class.java) { StateEmitter(resolve(StateSource::class.java)) }
            register(ConfigStore::class.java) { ConnectionStatusAdapter(resolve(StateEmitter::class.java)) }
            register(SessionStore::class.java) {
                object : SessionStore {
                    override val configFlow = flowOf(global)
                    override fun saveConfig(value: VpnGlobalConfig) {}
                }
            }
            register(ConfigProvider::class.java) {
                object : ConfigProvider {
                    override suspend fun handle(vpnConfig: VpnConfig) {}
                    override fun getConfig() = flowOf(rules)
                }
            }
            register(VpnProtocolRepository::class.java) {
                object : VpnProtocolRepository {
                    override fun observeConfig() = selected
                    override suspend fun resolveStatus() = selected.value ?: X_RAY
                    override suspend fun loadServerList() = rules.allProtocols
                    override suspend fun saveStatus(status: VpnProtocol) { selected.value = status }
                }
            }
            register(ServerCache::class.java) {
                VpnConnectionUseCase(resolve(VpnProtocolRepository::class.java), resolve(SessionStore::class.java), resolve(ConfigProvider::class.java))
            }
            register(ConnectionConfigRepository::class.java) {
                object : ConnectionConfigRepository {
                    override suspend fun getConnectionConfig(flavor: ProductFlavor, request: VpnProtocol, clientType: String, countryId: Long?, serverId: Long?) =
                        nodeConfigs[request] ?: throw ConnectionFailedException()
                    override fun observeConnectionConfig() = flowOf<VpnConnectionConfig?>(null)
                }
            }
            register(ConnectionConfigFacade::class.java) { ConnectionConfigFacade(resolve(ConnectionConfigRepository::class.java)) }
            register(VpnStateProvider::class.java) { VpnStateProviderImpl(resolve(ConnectionConfigFacade::class.java)) }
        }
        ConnectionModule.registerServices()
        vpn = DependencyRegistry.resolve(ServerListProvider::class.java)
        scope.launch { vpn.observeConnectionInfo().collect { synchronized(seen) { seen += it } } }
        scope.launch { vpn.observeEvents().collect { synchronized(events) { events += it } } }
        // The app builds the registry at start; let the interactor take the first status before a command.
        settle(500)
    }

    @After
    fun stop() {
        running.values.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectsOnEachEngineAndDisconnects() {
        for (protocol in listOf(IKEV2, OPEN_VPN_TCP, X_RAY)) {
            act(ConnectionCommand.Connect(false, server, protocol, timestamp = 0L))
            awaitLast<ConnectionState2.Connected>()
            act(ConnectionCommand.Disconnect)
            awaitLast<ConnectionState2.Disconnected>()
        }
    }

    @Test
    fun cancelWhileConnectingEndsDisconnected() {
        act(ConnectionCommand.Connect(false, server, IKEV2, timestamp = 0L))
        awaitThat { running.isNotEmpty() }
        act(ConnectionCommand.Cancel)
        awaitLast<ConnectionState2.Disconnected>()
        settle(1000)
        assertTrue(last() is ConnectionState2.Disconnected)
        assertTrue(snapshot().none { it is ConnectionState2.Connected })
    }

    @Test
    fun changeIpReconnectsAndChangeServerHandsBackToTheUi() {
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        val first = awaitLast<ConnectionState2.Connected>()
        act(ConnectionCommand.ChangeIp(server, X_RAY, 0L))
        await { (last() as? ConnectionState2.Connected)?.takeIf { it.connectionId != first.connectionId } }
        act(ConnectionCommand.ChangeServer(server, X_RAY))
        awaitLast<ConnectionState2.ChangeServerDisconnected>()
    }

    @Test
    fun aFailingEngineFallsBackToTheNextProtocolUntilNoneIsLeft() {
        nodeConfigs[X_RAY] = nodeConfig(xrayConfig = "{}")
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        awaitLast<ConnectionState2.Connected>()
        assertEquals(IKEV2, selected.value)

        act(ConnectionCommand.Disconnect)
        awaitLast<ConnectionState2.Disconnected>()
        nodeConfigs[IKEV2] = nodeConfig(user = "")
        nodeConfigs[OPEN_VPN_TCP] = nodeConfig(user = "", ovpnConfig = "client\nremote 127.0.0.1 1194")
        selected.value = X_RAY
        val from = snapshot().size
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        await(15000) { synchronized(events) { events.firstOrNull() as? UnavailableConnectWithEachProtocolException } }
        awaitLast<ConnectionState2.Disconnected>()
        assertEquals(OPEN_VPN_TCP, selected.value)
        assertTrue(snapshot().drop(from).none { it is ConnectionState2.Connected })
    }

    @Test
    fun withoutInternetConnectGivesTheErrorAndStaysDisconnected() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, null)
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        await { synchronized(events) { events.firstOrNull() as? NoInternetConnectionException } }
        awaitLast<ConnectionState2.Disconnected>()
        assertTrue(running.isEmpty())
    }

    @Test
    fun anEngineThatNeverAnswersIsStoppedAfterTenSecondsAndTheNextProtocolTried() {
        answering = false
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        awaitThat { running.isNotEmpty() }
        settle(8000)
        assertTrue(last() is ConnectionState2.Connecting && selected.value == X_RAY)
        awaitThat(6000) { selected.value == IKEV2 && running.keys.map { it.simpleName } == listOf("CharonVpnService") }
        answering = true
        awaitLast<ConnectionState2.Connected>()
    }

    private fun nodeConfig(user: String = "user", ovpnConfig: String? = null, xrayConfig: String? = null) =
        VpnConnectionConfig(
            7, "127.0.0.1", "127.0.0.1", null, null, null, 1194, 1194, null, null, "Frankfurt", user, "key", null,
            null, null, ovpnConfig, null, xrayConfig, 1, 1, 1, 1, 1, 1,
        )

    private fun act(command: ConnectionCommand) = runBlocking { vpn.performAction(command) }

    private fun snapshot() = synchronized(seen) { seen.toList() }

    private fun last() = snapshot().lastOrNull()

    private inline fun <reified T : ConnectionState2> awaitLast(millis: Long = 8000) = await(millis) { last() as? T }

    /** Plays the system's part: runs the started services, their handlers, and lists the running ones. */
    @Suppress("UNCHECKED_CAST")
    private fun step() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        if (answering) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) else shadowOf(Looper.getMainLooper()).idle()
        running.entries.removeIf { (_, service) -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
        Thread.sleep(50)
    }

    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) step()
    }

    private fun <T : Any> await(millis: Long = 8000, check: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            check()?.let { return it }
        }
        throw AssertionError("not reached; statuses ${snapshot()}, events $events")
    }

    private fun awaitThat(millis: Long = 8000, check: () -> Boolean) = await(millis) { if (check()) Unit else null }
}
