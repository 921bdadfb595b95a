/*
 * Runs whole connection scenarios against the VPN core taken from DependencyRegistry, with the
 * test itself starting, running and reporting the engine services the app asks for. Commands go in
 * through VpnFeature.performAction; every status the feature reports is appended to seen and every
 * error to events by collectors on a Default-dispatcher scope, both guarded by synchronized.
 * Assertions never wait on coroutines directly: await and its variants call step repeatedly, which
 * pumps services and the main looper and sleeps, then poll the recorded lists until a condition
 * holds or time runs out. start must finish its config wait and first settle before any command.
 */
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
import app.vpn.connection.ConnectionConfigRepository
import app.vpn2.ConnectionCommand
import app.vpn2.ConnectionState
import app.vpn2.VpnConnectionStatus
import app.vpn2.NoInternetConnectionException
import app.vpn2.UnavailableConnectWithEachProtocolException
import app.vpn2.VpnProtocol.IKEV2
import app.vpn2.VpnProtocol.OPEN_VPN_TCP
import app.vpn2.VpnProtocol.PLANET_X_UDP
import app.vpn2.VpnProtocol.X_RAY
import app.vpn2.VpnServer
import androidx.test.core.app.ApplicationProvider
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import repository.ConnectionRepository
import ui.ConfigProvider
import ui.ConnectionStatusFeature
import ui.VpnFeature
import ui.VpnGlobalConfigFeature
import java.time.Duration

/**
 * The VPN core as VpnApplication builds it (registry, library database, start-up config), against
 * the backend stand-in, with the engine stand-ins run by the test in the system's place. Nodes of
 * stubs/backend/data.json: 1 works on every engine, 2 has a broken Xray config, 3 fails on each.
 */
@RunWith(RobolectricTestRunner::class)
class VpnCoreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = VpnServer("1", "de", "Frankfurt", 0.31, "lite", true, true, 1)
    /**
     * Engine service controllers by class, one per class, filled as the app starts services and
     * emptied of those that stop themselves; its keys are what ActivityManager reports as running.
     */
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private val seen = mutableListOf<VpnConnectionStatus>()
    private val events = mutableListOf<Throwable>()
    /**
     * Collectors run here, off the test thread, which is why seen and events are read only under
     * their own locks.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var vpn: VpnFeature
    private lateinit var protocols: VpnProtocolRepository
    private lateinit var eventsWatched: Job
    /** False: the engines' servers never answer, so no handshake completes. */
    private var answering = true

    @Before
    fun start() {
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Gives the active network the INTERNET capability; one test later removes it to make
        // connecting fail.
        shadowOf(network).setNetworkCapabilities(
            network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) },
        )
        // The start-up config is stored in the background at start.
        runBlocking {
            withTimeout(5000) {
                // Each flow is read until it gives a non-null value and only that first value is
                // taken; if either stays null for 5 s, withTimeout fails the setup.
                DependencyRegistry.resolve(VpnGlobalConfigFeature::class.java).configFlow.filterNotNull().first()
                DependencyRegistry.resolve(ConfigProvider::class.java).getConfig().filterNotNull().first()
            }
        }
        protocols = DependencyRegistry.resolve(VpnProtocolRepository::class.java)
        // Every test starts from X_RAY as the selected protocol; the fallback tests read back
        // which one the core moved to.
        runBlocking(Dispatchers.IO) { protocols.saveSelectedProtocol(X_RAY) }
        vpn = DependencyRegistry.resolve(VpnFeature::class.java)
        scope.launch { vpn.observeConnectionInfo().collect { synchronized(seen) { seen += it } } }
        eventsWatched = watchEvents()
        // The app builds the registry at start; let the interactor take the first status before a command.
        settle(500)
    }

    @After
    fun stop() {
        // Destroys the engine services the test created and drains the main looper so nothing they
        // posted runs into the next test.
        running.values.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }



    @Test
    fun connectsOnEachEngineAndDisconnects() {
        // Each round must reach Disconnected before the next protocol connects, since awaitLast
        // looks only at the latest status.
        for (protocol in listOf(IKEV2, OPEN_VPN_TCP, X_RAY)) {
            act(ConnectionCommand.Connect(false, server, protocol, timestamp = 0L))
            awaitLast<VpnConnectionStatus.Connected>()
            // The node config fetched for this protocol is the stored one.
            val stored = runBlocking { DependencyRegistry.resolve(ConnectionConfigRepository::class.java).observeConnectionConfig().first() }!!
            when (protocol) {
                // The checks differ per engine: the X_RAY and OpenVPN TCP configs are matched by a
                // fragment, IKEV2 by the access user.
                X_RAY -> assertTrue("vless" in stored.xrayConfig!!)
                OPEN_VPN_TCP -> assertTrue("proto tcp" in stored.ovpnConfig!!)
                else -> assertEquals("u-101", stored.accessUser)
            }
            act(ConnectionCommand.Disconnect)
            awaitLast<VpnConnectionStatus.Disconnected>()
        }
    }

    @Test
    fun cancelWhileConnectingEndsDisconnected() {
        act(ConnectionCommand.Connect(false, server, IKEV2, timestamp = 0L))
        // Cancel is sent only once a service has been started, so it lands mid-connection.
        awaitThat { running.isNotEmpty() }
        act(ConnectionCommand.Cancel)
        awaitLast<VpnConnectionStatus.Disconnected>()
        // A further second of pumping shows that no late Connected follows the cancel.
        settle(1000)
        assertTrue(last() is VpnConnectionStatus.Disconnected)
        assertTrue(snapshot().none { it is VpnConnectionStatus.Connected })
    }

    @Test
    fun changeIpReconnectsAndChangeServerHandsBackToTheUi() {
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        val first = awaitLast<VpnConnectionStatus.Connected>()
        act(ConnectionCommand.ChangeIp(server, X_RAY, 0L))
        // Same server and protocol, so the new Connected is told apart from the first only by its
        // connectionId.
        await { (last() as? VpnConnectionStatus.Connected)?.takeIf { it.connectionId != first.connectionId } }
        act(ConnectionCommand.ChangeServer(server, X_RAY))
        awaitLast<VpnConnectionStatus.ChangeServerDisconnected>()
    }

    @Test
    fun aFailingEngineFallsBackToTheNextProtocolUntilNoneIsLeft() {
        act(ConnectionCommand.Connect(false, server.copy(nodeId = 2), X_RAY, timestamp = 0L))
        // Node 2 fails on X_RAY, so reaching Connected means the core moved on; the stored choice
        // is then IKEV2.
        awaitLast<VpnConnectionStatus.Connected>()
        assertEquals(IKEV2, selected())

        act(ConnectionCommand.Disconnect)
        awaitLast<VpnConnectionStatus.Disconnected>()
        runBlocking(Dispatchers.IO) { protocols.saveSelectedProtocol(X_RAY) }
        // from marks where this attempt's statuses begin, so earlier Connected and Disconnected
        // entries are ignored.
        val from = snapshot().size
        // Nobody watches the events meanwhile: the attempt still ends Disconnected, and the error waits.
        eventsWatched.cancel()
        act(ConnectionCommand.Connect(false, server.copy(nodeId = 3), X_RAY, timestamp = 0L))
        // Up to 30 s: a Connecting must appear among the new statuses and a Disconnected must be
        // the last, so a Disconnected left over from before the attempt does not count.
        await(30000) { snapshot().drop(from).takeIf { s -> s.any { it is VpnConnectionStatus.Connecting } }?.last() as? VpnConnectionStatus.Disconnected }
        // A new collector starts only after the attempt ended; the exception must still reach it.
        watchEvents()
        await { synchronized(events) { events.firstOrNull() as? UnavailableConnectWithEachProtocolException } }
        // After every protocol failed, the stored choice is left at PLANET_X_UDP.
        assertEquals(PLANET_X_UDP, selected())
        assertTrue(snapshot().drop(from).none { it is VpnConnectionStatus.Connected })
    }

    @Test
    fun withoutInternetConnectGivesTheErrorAndStaysDisconnected() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities leave the active network without INTERNET.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, null)
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        await { synchronized(events) { events.firstOrNull() as? NoInternetConnectionException } }
        awaitLast<VpnConnectionStatus.Disconnected>()
        // No engine service may have been started at all.
        assertTrue(running.isEmpty())
    }

    @Test
    fun anEngineThatNeverAnswersIsStoppedAfterTenSecondsAndTheNextProtocolTried() {
        answering = false
        act(ConnectionCommand.Connect(false, server, X_RAY, timestamp = 0L))
        awaitThat { running.isNotEmpty() }
        // At 8 s the attempt is still Connecting on X_RAY; within the next 6 s the core must have
        // given up on it and selected IKEV2, and the X_RAY service must have stopped itself,
        // leaving only CharonVpnService running.
        settle(8000)
        assertTrue(last() is VpnConnectionStatus.Connecting && selected() == X_RAY)
        awaitThat(6000) { selected() == IKEV2 && running.keys.map { it.simpleName } == listOf("CharonVpnService") }
        // With the servers answering again, the IKEV2 attempt can finish.
        answering = true
        awaitLast<VpnConnectionStatus.Connected>()
    }

    @Test
    fun statusesReportedInQuickSuccessionAreStoredInTheirOrder() {
        val reports = DependencyRegistry.resolve(ConnectionRepository::class.java)
        for (id in 1..50) {
            // A hundred reports sent back to back with no pumping between them.
            reports.emitStatus(2, id)
            reports.emitStatus(4, id)
        }
        val statuses = DependencyRegistry.resolve(ConnectionStatusFeature::class.java)
        await { runBlocking { statuses.getLastStatus().first() }.takeIf { it is ConnectionState.Connected && it.getConnectionId() == 50 } }
        // Each Connecting after a Connected ends a connection, which vpn_stats counts.
        DependencyRegistry.resolve(VpnLibraryDatabase::class.java).query("SELECT connection_count FROM vpn_stats WHERE id = 1", null).use {
            assertTrue(it.moveToFirst())
            // Fifty pairs give 49, since the first Connecting has no Connected before it.
            assertEquals(49, it.getInt(0))
        }
    }

    private fun watchEvents() = scope.launch { vpn.observeEvents().collect { synchronized(events) { events += it } } }

    private fun selected() = runBlocking(Dispatchers.IO) { protocols.getSelectedProtocol() }

    private fun act(command: ConnectionCommand) = runBlocking { vpn.performAction(command) }

    private fun snapshot() = synchronized(seen) { seen.toList() }

    private fun last() = snapshot().lastOrNull()

    /**
     * Waits until the latest recorded status is of type T and returns it, for 8 s by default.
     */
    private inline fun <reified T : VpnConnectionStatus> awaitLast(millis: Long = 8000) = await(millis) { last() as? T }

    /** Plays the system's part: runs the started services, their handlers, and lists the running ones. */
    @Suppress("UNCHECKED_CAST")
    private fun step() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            // A service class is created once and then receives every further start intent through
            // startCommand, as a running service would.
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        // When answering is false the main looper runs only what is already due and its clock
        // stays still, so work the engines post with a delay never runs.
        if (answering) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) else shadowOf(Looper.getMainLooper()).idle()
        // Services that called stopSelf are destroyed and dropped; the remaining classes are
        // reported through ActivityManager, where the app can look them up.
        running.entries.removeIf { (_, service) -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
        // Real time for the coroutines on other dispatchers, which the looper clock does not
        // drive.
        Thread.sleep(50)
    }

    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // No condition is checked: pumping simply goes on for the given wall-clock time.
        while (System.currentTimeMillis() < end) step()
    }

    /**
     * Each round pumps once and then checks; a non-null result ends the wait, and on timeout the
     * error lists every status and event seen so far.
     */
    private fun <T : Any> await(millis: Long = 8000, check: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            check()?.let { return it }
        }
        throw AssertionError("not reached; statuses ${snapshot()}, events $events")
    }

    /**
     * Turns a Boolean check into await's non-null form, with Unit as the found value.
     */
    private fun awaitThat(millis: Long = 8000, check: () -> Boolean) = await(millis) { if (check()) Unit else null }
}
