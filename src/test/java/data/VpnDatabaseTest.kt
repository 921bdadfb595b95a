/*
 * Checks the app's Room database, taken from the running Koin graph, with one DAO per test: server
 * list sync, the selected-server row and the geolocation row. Each test writes through a DAO and
 * reads back the first emission of that DAO's observing Flow, so the assertions see what the
 * database actually stored.
 */
package data

import app.geolocation.dao.GeolocationDaoBase
import app.geolocation.dao.GeolocationDaoImpl
import app.geo.GeoLocation
import app.persistent.server.LastUsedServerState
import app.persistent.server.ServerPersistent
import com.vpnapp.persistent.VpnDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

// The app database as VpnApplication's Koin graph builds it.
@RunWith(RobolectricTestRunner::class)
class VpnDatabaseTest {
    /**
     * Resolved when the test class is built, so the Koin graph must already be started by the
     * application that Robolectric creates.
     */
    private val db = GlobalContext.get().get<VpnDatabase>()

    /**
     * Builds rows that differ only in id, name and the two flags the tests vary, so equal
     * arguments give equal rows, which the equality assertions rely on.
     */
    private fun server(id: Int, name: String, ike2: Boolean = false, favourite: Boolean = false) =
        ServerPersistent(id, "de", name, "lite", 0.5, ike2, false, favourite)

    @Test
    fun serverListSyncedTwiceUpdatesDeletesAndKeepsFavourites() = runBlocking {
        val dao = db.serverDao()
        dao.insertServers(listOf(server(1, "Berlin"), server(2, "Munich")))
        dao.updateFavouriteStatus(1, true)

        // The second sync renames id 1, adds id 3 and leaves out id 2; the assertions expect id 2
        // gone and id 1 still marked favourite from the call above.
        dao.insertServers(listOf(server(1, "Berlin 2", ike2 = true), server(3, "Hamburg")))

        val rows = dao.observeAllServers().first().sortedBy { it.id }
        assertEquals(listOf(server(1, "Berlin 2", ike2 = true, favourite = true), server(3, "Hamburg")), rows)
        assertEquals(server(3, "Hamburg"), dao.getServerById(3))
    }

    @Test
    fun selectedServerSavedAndObserved() = runBlocking {
        val dao = db.selectedServerDao()
        val saved = dao.insertSelectedServer(LastUsedServerState(lastUsedServer = server(5, "Paris"), autoConnect = true))

        val observed = dao.observeSelectedServer().first()!!
        assertEquals(server(5, "Paris"), observed.lastUsedServer)
        assertTrue(observed.autoConnect)
        assertEquals(server(5, "Paris"), saved?.lastUsedServer)
    }

    @Test
    fun geolocationRowStoredAndObserved() = runBlocking {
        val dao: GeolocationDaoBase = GeolocationDaoImpl(db)
        // The insert runs on the IO dispatcher, which keeps the blocking write off the test
        // thread.
        withContext(Dispatchers.IO) { dao.insert(GeoLocation(ip = "10.1.2.3", isoCode = "FR", country = "France", isProtected = true, city = "Lyon")) }

        val row = dao.observe().first()
        assertEquals(listOf("10.1.2.3", "FR", "France", true, "Lyon"), listOf(row.ip, row.isoCode, row.country, row.isProtected, row.city))
    }
}
