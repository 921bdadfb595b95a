/*
 * Drives the menu screen under Robolectric and follows each entry to where it leads. Routes inside
 * the app are checked by the text they show, and outside links by the intents the shadowed
 * application records as started. The backend, the location and both dependency registries are set
 * up before any content is composed, because the screen reads its config from them. opened() takes
 * each recorded intent off the queue, so every check sees only the intent that its own click
 * started.
 */
package screens

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import about.AboutScreen
import app.advert.state.MenuScreen
import app.di3.DependencyRegistry
import backend.BackendStub
import geolocation.GeolocationFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun clearRegistry() {
        (DependencyRegistry::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(DependencyRegistry) as MutableMap<*, *>).clear()
    }

    /**
     * Presses system back on the UI thread, for routes that show only a text and have no Back
     * button of their own.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun opened(): Intent {
        // Polls for up to about five seconds, fifty rounds of idling plus 100 ms, since an intent
        // may start only after the click's work ends; peek looks without taking, then
        // nextStartedActivity takes the intent off the queue.
        repeat(50) {
            rule.waitForIdle()
            shadowOf(app).peekNextStartedActivity()?.let { return shadowOf(app).nextStartedActivity }
            Thread.sleep(100)
        }
        throw AssertionError("nothing opened")
    }

    @Test
    fun entriesOpenTheirScreensAndLinks() {
        BackendStub.start(app)
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<GeolocationFeature>().fetchLocation() }
        // The stored config comes from the VPN part's registry, as the app's start fills it.
        DependencyRegistry.register(Application::class.java) { app }
        core.ServiceModule.registerServices()
        vpn.database.modules.DatabaseModule.registerServices()
        // A browser for the links.
        val browser = ComponentName("com.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // The https view filter with the default category gives the link intents an activity to
        // resolve to.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        rule.setContent {
            TestGraph("menu_screen_route") { nav ->
                composable("menu_screen_route") { MenuScreen(nav) }
                composable("about_screen_route") { AboutScreen(nav) }
            }
        }
        rule.waitFor("Version 2.3.1")

        rule.click("About")
        rule.waitFor("Contact us")
        rule.click("Back")
        rule.click("FAQ")
        rule.waitFor("Stand-in faq")
        back()

        // Not really leads to the rate route, while Yes opens the store page as a view intent,
        // which is checked by its data.
        rule.click("Rate us")
        rule.click("Not really")
        rule.waitFor("Stand-in rate")
        back()
        rule.click("Rate us")
        rule.click("Yes")
        assertEquals("https://play.google.com/store/apps/details?id=com.vpnapp", opened().dataString)

        // Share starts an intent that wraps another in EXTRA_INTENT, and the wrapped one carries
        // the store link as its text.
        rule.click("Share")
        val share = opened().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.vpnapp", share.getStringExtra(Intent.EXTRA_TEXT))

        rule.click("Get premium")
        rule.click("Select a plan")
        assertEquals("https://mainsite.example/de/download", opened().dataString)

        // The privacy policy opens inside the app, on the web route, rather than as an outside
        // intent.
        rule.click("Privacy policy")
        rule.waitFor("Stand-in web")
    }
}
