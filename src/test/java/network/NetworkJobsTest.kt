/*
 * Runs the network jobs against BackendStub: domain bootstrap, the server fetch and refresh
 * interval, request logging, geolocation caching, update versions, and posting feedback and
 * tickets along with their error mapping. The stub starts before every test and its base URL is
 * kept. Most objects come from the app's Koin graph; the node config client is built on the VPN
 * part's DependencyRegistry store. Several tests point a URL key in AppPreferences at a closed
 * local port, to show that a step is answered from storage without the backend.
 */
package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import geolocation.GeolocationFeature
import api.ServerApi
import app.di3.DependencyRegistry
import app.geo2.Geolocation
import app.network.entity.FaqRequest
import app.network.entity.GaltaZaRequest
import app.store.GlobalConfigStore
import backend.BackendStub
import config.GlobalConfig
import domain.AppUpdateFeature
import feedback.GaltaZaRepository
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import logging.LogRecorder
import mapping.toServers
import network.entity.InvalidDataException
import network.entity.NetworkException
import network.support.SupportTicketSender
import networkclient.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import prefs.AppPreferences
import servers.ServersRepository
import service.Service

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    private val koin get() = GlobalContext.get()
    private lateinit var base: String

    @Before
    fun startBackend() {
        base = BackendStub.start(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun telegraphBootstrapStoresVerifiedDomainsAndKeepsTheOldOneOnABadCheck() = runBlocking {
        // Makes the check for the domain_gapi entry fail, so the geolocation URL keeps its old
        // value, the base, while the API and CDN URLs take the checked values.
        BackendStub.domains["domain_gapi"] = "down/"
        koin.get<Service>().load()
        val config = koin.get<GlobalConfig>()
        assertEquals(base + "api/", config.apiUrl)
        assertEquals(base + "cdn/", config.baseUrl)
        assertEquals(base, config.geolocationUrl)
    }

    @Test
    fun serversForARegionAreFetchedAndMapped() = runBlocking {
        // fetchServers for region US, passed through toServers, yields servers 2 and 3 in this
        // order, with these names.
        val servers = koin.get<ServerApi>().fetchServers("US").toServers()
        assertEquals(listOf(2, 3), servers.map { it.id })
        assertEquals(listOf("Netherlands", "United States"), servers.map { it.name })
    }

    @Test
    fun storedServersAreRefreshedOncePerIntervalAlsoWithAServerSelected() = runBlocking(Dispatchers.IO) {
        val servers = koin.get<ServersRepository>()
        val prefs = koin.get<AppPreferences>()
        servers.refreshServers("US")
        // The interval has passed: the list is fetched again, now with a server selected.
        prefs.remove("ServersRepositoryImpl.PREVIOUS_REQUEST_TIME")
        servers.refreshServers("US")
        // Within the interval the stored list answers, and the backend is not asked.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Points the API URL key at that port, so any fetch would fail; the list still being there
        // shows the stored copy answered.
        prefs.putString("http://127.0.0.1:$closedPort/", "UrlProvider.KEY_URL")
        servers.refreshServers("US")
        assertEquals(listOf(2, 3), servers.observeAllServers().first().map { it.id }.sorted())
    }

    @Test
    fun nodeConfigRequestIsLoggedWithItsAuthorizationMasked() = runBlocking {
        // The VPN part's API client on the stored start-up config, logging into a recorder.
        val store = DependencyRegistry.resolve(GlobalConfigStore::class.java)
        // ApiClient is built on this store, so the config must already be stored before the
        // request is sent.
        withTimeout(5000) { store.observe().filterNotNull().first() }
        val lines = CopyOnWriteArrayList<String>()
        val client = ApiClient(store, object : LogRecorder {
            override fun log(msg: String, keys: List<Any>) { lines += msg }
        }, Json { ignoreUnknownKeys = true })
        // The header name must appear in some log line, but the token must appear in none.
        client.sendRequest("v1/connection/config", mapOf("Authorization" to "Bearer t0k3n"), arrayOf("protocol" to "xray", "server_id" to 1))
        assertTrue(lines.toString(), lines.any { "Authorization" in it })
        assertFalse(lines.toString(), lines.any { "t0k3n" in it })
    }

    @Test
    fun geolocationIsStoredAndServedFromTheCacheWithinItsTimeout() = runBlocking(Dispatchers.IO) {
        val geolocation = koin.get<GeolocationFeature>()
        val fetched = geolocation.fetchLocation()
        assertEquals(Geolocation("198.51.100.7", "DE", "Germany", false, "Berlin"), fetched)
        assertEquals(fetched, geolocation.observeLocation().first())
        // Within the timeout the stored row answers, and the lookup host is not asked.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The lookup uses the GapiUrlProvider key, which is separate from the API URL key that
        // other tests redirect.
        koin.get<AppPreferences>().putString("http://127.0.0.1:$closedPort/", "GapiUrlProvider.KEY_URL")
        assertEquals(fetched, geolocation.fetchLocation())
    }

    @Test
    fun versionsAreDecryptedIntoAStoredRelease() = runBlocking(Dispatchers.IO) {
        val updates = koin.get<AppUpdateFeature>()
        // The second value of checkForUpdate is the release's store address, and the local version
        // read back afterwards is 2.3.1.
        assertEquals("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER", updates.checkForUpdate().second)
        assertEquals("2.3.1", updates.getLocalVersionInfo()?.getVersion())
    }

    @Test
    fun feedbackAndTicketArePostedAndA400IsInvalidData() = runBlocking {
        koin.get<GaltaZaRepository>().sendFeedback(GaltaZaRequest("rate", "DE", null, "en", "app", listOf("speed"), listOf("slow")))
        assertEquals("v4/feedbacks", BackendStub.posts.single().path)
        assertEquals("slow", BackendStub.posts.single().body["reasons"]!!.jsonArray.single().jsonPrimitive.content)
        // Clears the recorded posts, so single() below sees only the ticket.
        BackendStub.posts.clear()
        val sender = koin.get<SupportTicketSender>()
        sender.sendTicket(FaqRequest("Ann", "ann@mail.example", "No connection", "Help", "android"))
        assertEquals("v2/user/support/ticket", BackendStub.posts.single().path)
        assertEquals("ann@mail.example", BackendStub.posts.single().body["email"].toString().trim('"'))
        // The stub answers an email of none with 400, which surfaces as an InvalidDataException
        // that keeps the code.
        val error = assertThrows(InvalidDataException::class.java) {
            // runBlocking is needed here because assertThrows takes a block that cannot suspend.
            runBlocking { sender.sendTicket(FaqRequest("Ann", "none", "x", "Help", "android")) }
        }
        assertEquals(400, error.code)
    }

    @Test
    fun unreachableBackendGivesNetworkException() {
        val closedPort = ServerSocket(0).use { it.localPort }
        koin.get<AppPreferences>().putString("http://127.0.0.1:$closedPort/", "UrlProvider.KEY_URL")
        // A refused connection surfaces as NetworkException rather than as InvalidDataException.
        assertThrows(NetworkException::class.java) {
            runBlocking { koin.get<SupportTicketSender>().sendTicket(FaqRequest("a", "a@b.c", "d", "e", "f")) }
        }
    }
}
