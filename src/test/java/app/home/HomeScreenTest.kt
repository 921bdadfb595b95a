package app.home

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vpnapp.MainActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.di3.DependencyRegistry
import backend.BackendStub
import app.feedback.FeedbackSource
import app.geo2.Geolocation
import app.settings.SettingsFeature
import settings.AppSettings
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.runBlocking
import settings2.SettingsManager
import app.vpn.VpnConnectionUseCase
import app.vpn.VpnProtocolRepository
import app.vpn.connection.ConnectionConfigFacade
import app.vpn.connection.ConnectionConfigRepository
import app.vpn2.ConnectionState
import app.vpn2.ProductFlavor
import app.vpn2.ProtocolRule
import app.vpn2.VpnConfig
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnGlobalConfig
import app.vpn2.VpnProtocol
import connection.ConnectionStatusStore
import connection.modules.ConnectionModule
import connectionstatus.ConnectionStatusAdapter
import domain.StatusMessage
import geolocation.AdvertRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.LogRecorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import vpn.persistent.config.VpnConfigPersistent
import org.junit.runner.RunWith
import org.koin.androidx.compose.KoinAndroidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import permission.ConnectPermissionScreen
import prefs.AppPreferences
import rules.RulesStore
import server.ServerFeature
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
import vpn.server.Server
import vpn.server.ServerCategory
import vpn.server.ServerType
import vpnstate.VpnStateProviderImpl
import java.time.Duration

/**
 * The home screen on its view model from the app's Koin graph, over the VPN core as the registry
 * wires it (data-layer keys in memory, as in VpnCoreTest) with the engine stand-ins run by the test.
 * Servers, location and update checks are other screens' parts: small in-memory ones stand in
 * for them here.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val selected = MutableStateFlow(server(7, "Frankfurt"))
    private val configRequests = mutableListOf<Long?>()
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()

    @Before
    fun wire() {
        ShadowVpnService.setPrepareResult(null)
        BackendStub.start(app)
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
        setOnline(true)
        val statusRow = MutableSharedFlow<ConnectionState>(replay = 1)
        val protocol = MutableStateFlow<VpnProtocol?>(VpnProtocol.IKEV2)
        val rules = VpnConfig(true, listOf(VpnProtocol.IKEV2), ProtocolRule(listOf(VpnProtocol.IKEV2)))
        val global = VpnGlobalConfig("VPN", "", "", "1", "", "", null, null, null, false, ProductFlavor.Vpnly)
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
            register(RulesStore::class.java) {
                object : RulesStore {
                    override fun observeRules() = emptyFlow<VpnConfigPersistent>()
                    override suspend fun saveRules(rules: VpnConfigPersistent) {}
                }
            }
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
                    override fun observeConfig() = protocol
                    override suspend fun resolveStatus() = protocol.value ?: VpnProtocol.IKEV2
                    override suspend fun loadServerList() = rules.allProtocols
                    override suspend fun saveStatus(status: VpnProtocol) { protocol.value = status }
                }
            }
            register(ServerCache::class.java) {
                VpnConnectionUseCase(resolve(VpnProtocolRepository::class.java), resolve(SessionStore::class.java), resolve(ConfigProvider::class.java))
            }
            register(ConnectionConfigRepository::class.java) {
                object : ConnectionConfigRepository {
                    override suspend fun getConnectionConfig(flavor: ProductFlavor, request: VpnProtocol, clientType: String, countryId: Long?, serverId: Long?) =
                        VpnConnectionConfig(
                            7, "127.0.0.1", "127.0.0.1", null, null, null, 1194, 1194, null, null, "City", "user", "key", null,
                            null, null, null, null, null, 1, 1, 1, 1, 1, 1,
                        ).also { synchronized(configRequests) { configRequests += serverId } }
                    override fun observeConnectionConfig() = flowOf<VpnConnectionConfig?>(null)
                }
            }
            register(ConnectionConfigFacade::class.java) { ConnectionConfigFacade(resolve(ConnectionConfigRepository::class.java)) }
            register(VpnStateProvider::class.java) { VpnStateProviderImpl(resolve(ConnectionConfigFacade::class.java)) }
        }
        ConnectionModule.registerServices()
        loadKoinModules(module {
            factory { DependencyRegistry.resolve(ServerListProvider::class.java) }
            factory { DependencyRegistry.resolve(ServerCache::class.java) }
            factory { DependencyRegistry.resolve(SessionStore::class.java) }
            factory { DependencyRegistry.resolve(ConfigProvider::class.java) }
            factory { DependencyRegistry.resolve(VpnStateProvider::class.java) }
            single<AdvertRepository> {
                object : AdvertRepository {
                    val berlin = Geolocation("10.0.0.1", "DE", "Germany", false, "Berlin")
                    override fun observeLocation() = flowOf(berlin)
                    override suspend fun fetchLocation() = berlin
                }
            }
            single<ServerFeature> {
                object : ServerFeature {
                    override suspend fun loadServers(isoCode: String?) {}
                    override fun observeServers() = selected.map { listOf(it) }
                    override fun getFavorites() = flowOf(emptyList<Server>())
                    override fun getRecents() = selected
                    override fun serverFlow() = selected
                    override suspend fun connect(id: Int) = selected.value.takeIf { it.id == id }
                    override suspend fun setFavourite(id: Int, accept: Boolean) {}
                    override suspend fun selectServer(id: String) {}
                }
            }
            single<StatusMessage> {
                object : StatusMessage {
                    override suspend fun getLocalVersionInfo() = null
                    override suspend fun checkForUpdate() = Pair<String?, String?>(null, null)
                    override fun getCurrentVersionName() = "1"
                    override suspend fun saveAvailableVersion(version: String) {}
                }
            }
        })
    }

    @After
    fun stop() {
        running.values.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectShowsStatusAndTimerThenDisconnects() {
        show()
        await("Berlin")
        rule.onNodeWithText("Connect").performClick()
        await("Disconnect")
        await("Protected")
        awaitThat { texts(rule.activity.window.decorView).any { it.matches(Regex("01 : 59 : \\d\\d")) } }
        rule.onNodeWithText("Disconnect").performClick()
        await("Connect")
    }

    @Test
    fun refusedConsentOpensThePermissionScreenWhichAsksAgain() {
        val consent = Intent("android.net.vpn.PREPARE")
        ShadowVpnService.setPrepareResult(consent)
        show()
        rule.onNodeWithText("Connect").performClick()
        awaitThat { shadowOf(rule.activity).peekNextStartedActivityForResult() != null }
        // A refusal within 300 ms of asking counts as "the system no longer asks" and opens settings.
        Thread.sleep(350)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        shadowOf(rule.activity).receiveResult(shadowOf(rule.activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        await("Allow the VPN connection")
        ShadowVpnService.setPrepareResult(null)
        rule.onNodeWithText("Allow").performClick()
        await("Disconnect")
    }

    @Test
    fun withoutNetworkTheNoInternetMessageShows() {
        setOnline(false)
        show()
        rule.onNodeWithText("Connect").performClick()
        await("No internet connection")
        rule.onNodeWithText("Connect").assertExists()
    }

    @Test
    fun aServerChosenOnTheServersScreenIsApplied() {
        show()
        rule.onNodeWithText("Connect").performClick()
        await("Disconnect")
        rule.onNodeWithText("Frankfurt").performClick()
        rule.onNodeWithText("Amsterdam").performClick()
        awaitThat { synchronized(configRequests) { configRequests.lastOrNull() } == 8L }
        await("Disconnect")
        rule.onNodeWithText("Amsterdam").assertExists()
    }

    @Test
    fun autoConnectConnectsAtLaunchWhenEnabled() {
        runBlocking { (GlobalContext.get().get<SettingsFeature>() as SettingsManager).updateSettings(AppSettings(autoConnect = true)) }
        show()
        await("Disconnect")
        assertEquals(listOf(7L), synchronized(configRequests) { configRequests.toList() })
    }

    @Test
    fun endSessionDialogComesOncePerSession() {
        val prefs = GlobalContext.get().get<AppPreferences>()
        prefs.putLong(2_500L, "ConnectionParamsProvider.KEY_CONNECTION_DURATION")
        show()
        rule.onNodeWithText("Connect").performClick()
        await("Session ending")
        rule.onNodeWithText("OK").performClick()
        awaitThat { rule.onAllNodesWithText("Session ending").fetchSemanticsNodes().isEmpty() }
        if (rule.onAllNodesWithText("Disconnect").fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText("Disconnect").performClick()
        await("Connect")
        prefs.putLong(2 * 60 * 60 * 1000L, "ConnectionParamsProvider.KEY_CONNECTION_DURATION")
        rule.onNodeWithText("Connect").performClick()
        await("Disconnect")
        awaitThat { texts(rule.activity.window.decorView).any { it.matches(Regex("01 : 59 : \\d\\d")) } }
        rule.onNodeWithText("Session ending").assertDoesNotExist()
    }

    /** Home as NavGraph hosts it, with the permission screen and a servers screen that picks Amsterdam (in MainActivity's place). */
    private fun show() = rule.runOnUiThread { rule.activity.setContent {
        KoinAndroidContext {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "home") {
                composable("home") {
                    val handle = navController.currentBackStackEntry?.savedStateHandle
                    HomeScreen(
                        navController,
                        handle?.get<Boolean>("repeat_asking_permission") ?: false,
                        handle?.get<Boolean>("change_server") ?: false,
                    ) {}
                }
                composable("connect_permission_screen_route") { ConnectPermissionScreen(navController) }
                composable("servers_screen_route") {
                    Button({
                        selected.value = server(8, "Amsterdam")
                        navController.previousBackStackEntry?.savedStateHandle?.set("change_server", true)
                        navController.navigateUp()
                    }) { Text("Amsterdam") }
                }
            }
        }
    } }

    private fun server(id: Int, name: String) =
        Server(id, "de", name, 0.1, ServerType.PUBLIC, true, false, false, ServerCategory.Unknown)

    private fun setOnline(online: Boolean) {
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, if (online) capabilities else null)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(text: String) = awaitThat { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits while playing the system's and the user's part: runs the engine services the app starts. */
    @Suppress("UNCHECKED_CAST")
    private fun awaitThat(check: () -> Boolean) = rule.waitUntil(20_000) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        // The user closes the interstitial the app shows before it connects.
        ShadowDialog.getShownDialogs().filter { it.javaClass == Dialog::class.java && it.isShowing }.forEach { it.dismiss() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        running.entries.removeIf { (_, service) -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
        Thread.sleep(50)
        check()
    }
}
