/*
 * Opens the servers screen from a small start route and checks its list, search, favourites tab
 * and server choice against what the database keeps. The start route reads the change_server flag
 * from its own saved state handle and shows it in its button text. The button reads null before
 * the list is first opened, false after leaving the list without a choice, and true once a server
 * is chosen, and the test uses these texts to know where navigation stands. The search pause is
 * passed by advancing the main looper rather than by waiting in real time.
 */
package screens

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import app.servers.ServersScreen
import backend.BackendStub
import com.vpnapp.persistent.VpnDatabase
import geolocation.GeolocationFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServersScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * A getter, so the Koin context is read each time it is used rather than when the test class
     * is built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun listsTheRegionsServersFiltersMarksAFavouriteAndChoosesOne() {
        BackendStub.start(ApplicationProvider.getApplicationContext<Application>())
        // The home screen looks the location up first (the stand-in answers DE).
        runBlocking(Dispatchers.IO) { koin.get<GeolocationFeature>().fetchLocation() }
        rule.setContent {
            TestGraph("start") { nav ->
                composable("start") {
                    val chosen = nav.currentBackStackEntry?.savedStateHandle?.get<Boolean>("change_server")
                    Button({ nav.navigate("servers_screen_route") }) { Text("Servers, chosen: $chosen") }
                }
                composable("servers_screen_route") { ServersScreen(nav) }
            }
        }
        rule.click("Servers, chosen: null")
        rule.waitFor("Germany")
        rule.onNodeWithText("Netherlands").assertExists()
        // Only the region's servers are listed: Germany and Netherlands show, and United States
        // does not.
        rule.onNodeWithText("United States").assertDoesNotExist()

        // The search applies once typing pauses for half a second.
        rule.onNode(hasSetTextAction()).performTextReplacement("NETH")
        // idleFor moves the paused main looper 600 ms ahead, past the 500 ms pause, so the filter
        // runs with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The upper-case NETH still matches Netherlands, so the search ignores case.
        rule.onNodeWithText("Germany").assertDoesNotExist()
        rule.onNodeWithText("Netherlands").assertExists()
        // Clearing the text brings the full list back after the same pause.
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        rule.waitFor("Germany")

        val db = koin.get<VpnDatabase>()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Favourite Germany").performClick()
        // The favourite is stored in the background, so the test polls the stored row with id 1
        // until it is marked; a missing row throws through !! and fails the test.
        rule.waitUntil(10_000) { runBlocking { db.serverDao().getServerById(1)!!.isFavourite } }
        // Opened again, the list comes with the stored favourite (the open list takes it in later, and the tab needs it).
        rule.click("Back")
        rule.click("Servers, chosen: false")
        rule.waitFor("Germany")
        rule.click("Favourites")
        // Waits for Netherlands to leave the list instead of checking at once, because the tab
        // filters only after the stored favourites reach it.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Netherlands")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Germany").assertExists()

        // A full-version server is not chosen here; a free one is, and the list closes with the choice.
        rule.click("All servers")
        // Tapping Netherlands gives a prompt that Close dismisses, and nothing is chosen.
        rule.click("Netherlands")
        rule.click("Close")
        rule.click("Germany")
        rule.waitFor("Servers, chosen: true")
        // The chosen server is stored as the last used one, with id 1, which is Germany's.
        assertEquals(1, runBlocking { db.selectedServerDao().observeSelectedServer().first()!!.lastUsedServer.id })
    }
}
