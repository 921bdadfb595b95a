package com.vpnapp

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di3.DependencyRegistry
import app.feedback.FeedbackSource
import app.preferences.Setting
import app.settings.SettingsFeature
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
import backend.BackendStub
import connection.ConnectionStatusStore
import connection.modules.ConnectionModule
import connectionstatus.ConnectionStatusAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import logging.LogRecorder
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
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
import usecase.UseCase
import vpnstate.VpnStateProviderImpl

/**
 * The app on the backend stand-in, online. Until the VPN registry runs in VpnApplication (branch
 * integrate345) and HomeViewModel's other contracts are bound (branch feedbackwiring), the registry
 * is filled here as VpnSdkBuilder would (data-layer keys in memory, as in HomeScreenTest) and its
 * contracts are bridged into Koin; drop those parts after the merges.
 */
object AppWiring {
    val protocol = MutableStateFlow<VpnProtocol?>(VpnProtocol.IKEV2)

    fun wire(app: Application) {
        BackendStub.start(app)
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
        protocol.value = VpnProtocol.IKEV2
        val statusRow = MutableSharedFlow<ConnectionState>(replay = 1)
        val rules = VpnConfig(true, listOf(VpnProtocol.IKEV2, VpnProtocol.OPEN_VPN_TCP), ProtocolRule(listOf(VpnProtocol.IKEV2)))
        val global = VpnGlobalConfig("VPN", "", "", "1", "", "", null, null, null, false, ProductFlavor.Vpnly)
        with(DependencyRegistry) {
            register(Application::class.java) { app }
            register(LogRecorder::class.java) { object : LogRecorder { override fun log(msg: String, keys: List<Any>) {} } }
            register(NetworkMonitor::class.java) { NetworkMonitor(app) }
            core.ServiceModule.registerServices()
            vpn.database.modules.DatabaseModule.registerServices()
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
                            serverId ?: 1, "127.0.0.1", "127.0.0.1", null, null, null, 1194, 1194, null, null, "City", "user", "key", null,
                            null, null, null, null, null, 1, 1, 1, 1, 1, 1,
                        )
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
            single<UseCase> { object : UseCase {} }
            single<SettingsFeature> {
                object : SettingsFeature {
                    override suspend fun load() {}
                    override fun settings() = emptyFlow<Setting>()
                    override suspend fun isAutoConnectEnabled() = false
                }
            }
            single<FeedbackSource> {
                object : FeedbackSource {
                    override suspend fun saveConnectionTime(time: Long) {}
                    override suspend fun shouldAskFeedback(isConnected: Boolean) = false
                    override suspend fun onRateShown() {}
                    override suspend fun onFeedbackOpened() {}
                    override suspend fun feedbackUrl() = ""
                }
            }
        })
    }
}
