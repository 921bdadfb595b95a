/*
 * Exercises the VPN library's Room database as DependencyRegistry builds it: global config,
 * protocol rules, protocol selection, connection status and an upgrade from schema version 6.
 * Before each test the app's own start is allowed to finish and its database is closed. Each test
 * then deletes or writes the file and rebuilds the registry through startRegistry, so it opens its
 * own instance. After each test the registry's instance map is emptied by reflection, so no
 * resolved singleton carries into the next test.
 */
package data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.di3.DependencyRegistry
import app.store.GlobalConfigStore
import app.vpn2.ConnectionState
import app.vpn2.CountryRule
import app.vpn2.ProductFlavor
import app.vpn2.ProtocolRule
import app.vpn2.VpnConfig
import app.vpn2.VpnProtocol
import app.vpnconfig.VpnConfigRepository
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.ConfigProvider
import vpn.persistent.config.GeolocationPersistent
import vpn.persistent.config.GlobalConfig
import vpn.protocol.ProtocolSelection

// The library database as the registry builds it (the data-layer part of VpnSdkBuilder.initialize).
@RunWith(RobolectricTestRunner::class)
class VpnLibraryDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The app's own start stores its start-up config in the background: it lands, and that
    // database closes, before a test replaces the file.
    @Before
    fun awaitAppStart() = runBlocking {
        // Waits at most five seconds for the first non-null config. Without this wait, the
        // background store could write into a file that a test has just deleted.
        withTimeout(5000) { DependencyRegistry.resolve(ConfigProvider::class.java).getConfig().filterNotNull().first() }
        // Closing releases the file, so deleteDatabase and the raw version-6 open below act on it
        // alone.
        DependencyRegistry.resolve(VpnLibraryDatabase::class.java).close()
    }

    // Each test starts like a fresh process and leaves no registrations to the next.
    @After
    fun clearRegistry() {
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
    }

    /**
     * The Application is registered before the modules are, and the database is resolved last, so
     * opening it (and running any migration) happens against the current file.
     */
    private fun startRegistry(): VpnLibraryDatabase {
        // Clearing first drops the instance that the app start created, so resolve builds a new
        // one over whatever file is on disk now.
        clearRegistry()
        DependencyRegistry.register(Application::class.java) { app }
        core.ServiceModule.registerServices()
        vpn.database.modules.DatabaseModule.registerServices()
        return DependencyRegistry.resolve(VpnLibraryDatabase::class.java)
    }

    private fun fresh(): VpnLibraryDatabase {
        // Deleting first means the new instance creates the schema from scratch, with no rows.
        app.deleteDatabase(NAME)
        return startRegistry()
    }

    @Test
    fun globalConfigSavedAndReadBack() = runBlocking {
        fresh()
        val store = DependencyRegistry.resolve(GlobalConfigStore::class.java)
        val config = GlobalConfig(
            appName = "app", url = "https://api.example/", creepy = "key", versionName = "1.0",
            connectionConfigRoute = "v1/config", v2rayCheckConnectionUrl = "https://check.example/",
            geolocation = GeolocationPersistent("10.0.0.1", "DE", "Germany", false, "Berlin"),
            tokenFlow = "token", exclusions = hashSetOf("com.a", "com.b"), isPremium = true, appPreset = ProductFlavor.NetProxy,
        )
        // save runs on IO. The equality check then covers every field of the stored row, including
        // the exclusions set and the nested geolocation.
        withContext(Dispatchers.IO) { store.save(config) }

        assertEquals(config, store.observe().first())
    }

    @Test
    fun protocolRulesSavedAndReadBack() = runBlocking {
        val db = fresh()
        val rules = VpnConfig(
            true, listOf(VpnProtocol.IKEV2, VpnProtocol.X_RAY), ProtocolRule(listOf(VpnProtocol.X_RAY), VpnProtocol.X_RAY),
            listOf(CountryRule("RU", ProtocolRule(listOf(VpnProtocol.OPEN_VPN_TCP), VpnProtocol.OPEN_VPN_TCP), ProtocolRule())),
        )
        // The repository writes through the database's configAccessor. handle stores the rules,
        // and getTask must give back an equal VpnConfig.
        val repository = VpnConfigRepository(db.configAccessor())
        withContext(Dispatchers.IO) { repository.handle(rules) }

        assertEquals(rules, repository.getTask().first())
        // The raw rules row stores the protocols of allProtocols by their display names, not their
        // enum names.
        assertEquals(listOf("IKEv2", "StarGuard"), db.vpnGlobalConfigDao().observeRules().first().allProtocols)
    }

    @Test
    fun selectedProtocolReplacesTheStoredOne() = runBlocking {
        val dao = fresh().protocolSelectionDao()
        withContext(Dispatchers.IO) {
            // The two inserts leave a single row: the second replaces the first, and protocolKind
            // stays 1.
            dao.insert(ProtocolSelection(selectedProtocolId = VpnProtocol.IKEV2.value))
            dao.insert(ProtocolSelection(selectedProtocolId = VpnProtocol.OPEN_VPN_UDP.value))
        }

        assertEquals(listOf(1 to "OpenVPN UDP"), dao.observeAll().first().map { it.protocolKind to it.selectedProtocolId })
    }

    @Test
    fun connectionStatusRowFollowsTheLastState() = runBlocking {
        val dao = fresh().connectionStatusDao()
        // Before any status is written, observeState emits Disconnected with id 0 and time 0.
        assertEquals(ConnectionState.Disconnected(0, 0L), dao.observeState().first())

        // Each update replaces the status row, so the flow shows only the latest state together
        // with its id and time.
        withContext(Dispatchers.IO) { dao.updateState(ConnectionState.Connecting(7, 100L)) }
        assertEquals(ConnectionState.Connecting(7, 100L), dao.observeState().first())
        withContext(Dispatchers.IO) { dao.updateState(ConnectionState.Connected(7, 200L)) }
        assertEquals(ConnectionState.Connected(7, 200L), dao.observeState().first())
    }

    @Test
    fun migratesAVersion6FileTo7KeepingItsRows() = runBlocking {
        app.deleteDatabase(NAME)
        // The file goes where getDatabasePath points, which is the same place the registry's
        // database opens. Parent directories are created because they may not exist yet in a fresh
        // sandbox.
        val file = app.getDatabasePath(NAME).apply { parentFile!!.mkdirs() }
        // Builds the version-6 schema by hand with plain SQLite and inserts one row. Setting
        // version to 6 makes the next open treat the file as needing an upgrade to 7.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v6 ->
            V6_TABLES.forEach(v6::execSQL)
            v6.execSQL("INSERT INTO vpn_protocol VALUES (1, 'IKEv2')")
            v6.version = 6
        }
        val db = startRegistry()

        // The upgraded file must still hold the row written at version 6.
        assertEquals("IKEv2", db.protocolSelectionDao().observeAll().first().single().selectedProtocolId)
        withContext(Dispatchers.IO) {
            // vpn_stats is not among the version-6 tables, so it must exist after the upgrade,
            // with three columns.
            db.openHelper.readableDatabase.query("SELECT * FROM vpn_stats").use { assertEquals(3, it.columnCount) }
        }
    }

    private companion object {
        const val NAME = "vpn-library-database"
        /**
         * The version-6 tables exactly as written to the file, so the upgrade starts from a real
         * old file.
         */
        val V6_TABLES = listOf(
            "CREATE TABLE `table_connection_status` (`id` INTEGER NOT NULL, `connection_status` INTEGER NOT NULL, `connection_id` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `vpn_protocol` (`id` INTEGER NOT NULL, `selected_protocol` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `connection_config` (`id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `ip_address` TEXT NOT NULL, `host` TEXT NOT NULL, `scheme` TEXT NOT NULL, `shared_key` TEXT NOT NULL, `ca` TEXT, `ovpn_tcp_port` INTEGER, `ovpn_udp_port` INTEGER, `ss_port` INTEGER NOT NULL, `proxy_port` INTEGER NOT NULL, `city` TEXT NOT NULL, `access_user` TEXT NOT NULL, `access_key` TEXT NOT NULL, `public_key` TEXT, `private_key` TEXT, `expire_seconds` INTEGER NOT NULL, `ovpn_config` TEXT, `wireguard_config` TEXT, `xray_config` TEXT, `field_is_ike_supt` INTEGER, `field_is_xray_supt` INTEGER, `field_is_udp_supt` INTEGER, `field_is_tcp_supt` INTEGER, `field_is_udp_xor_supt` INTEGER, `field_is_tcp_xor_supt` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `vpn_config` (`id` INTEGER NOT NULL, `is_enumeration_available` INTEGER NOT NULL, `all_protocols` TEXT NOT NULL, `default_enumeration_rule` TEXT NOT NULL, `geolocation_rules` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `vpn_global_config` (`id` INTEGER NOT NULL, `app_name` TEXT NOT NULL, `url` TEXT NOT NULL, `creepy` TEXT NOT NULL, `version_name` TEXT NOT NULL, `connection_config_route` TEXT NOT NULL, `v2ray_check_connection_url` TEXT NOT NULL, `geolocation` TEXT, `token_flow` TEXT, `exclusions_flow` TEXT, `is_premium` INTEGER NOT NULL, `app_preset` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )
    }
}
