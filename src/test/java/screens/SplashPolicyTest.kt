/*
 * Runs the update check and the privacy policy step the way the app's start does, with the
 * backend's version table set per test. Each increment of launch changes the key around the graph,
 * so Compose drops the whole graph and builds a new one. That acts as a fresh app start, while the
 * preferences and the stored update check stay in place. release() sets the version the store
 * reports, and it must be called before the start it should affect.
 */
package screens

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import app.update.UpdateScreen
import backend.BackendStub
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import policy.PolicyScreen
import prefs.AppPreferences

@RunWith(RobolectricTestRunner::class)
class SplashPolicyTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val koin get() = GlobalContext.get()
    /**
     * Snapshot state read inside setContent, so a change makes the composition rebuild under the
     * new key.
     */
    private var launch by mutableIntStateOf(0)

    @Before
    fun startBackend() {
        BackendStub.start(ApplicationProvider.getApplicationContext<Application>())
    }

    private fun startApp() = rule.setContent {
        key(launch) {
            TestGraph("splash_screen_route") { nav ->
                composable("splash_screen_route") { UpdateScreen(nav, true) }
                composable("policy_screen_route") { PolicyScreen(nav) }
            }
        }
    }

    private fun release(version: String) {
        // The version is put into the JSON text exactly as given, with a null url.
        BackendStub.versions["playMarket"] = Json.parseToJsonElement("""{"version":"$version","url":null}""")
    }

    @Test
    fun newerVersionIsOfferedThenPolicyIsAskedOnce() {
        release("2.4.0")
        startApp()
        // 2.4.0 is offered as an update that can be put off, so Later goes on to the policy.
        rule.click("Later")
        rule.click("Privacy policy")
        rule.waitFor("Stand-in web")
        // The web route has no button of its own, so system back returns to the policy.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.click("Accept")
        rule.waitFor("Stand-in home")

        // The next start offers the update again (from the stored check) and goes home without the policy.
        launch++
        rule.click("Later")
        rule.waitFor("Stand-in home")
    }

    @Test
    fun sameVersionGoesOnAndAForcedUpdateOpensTheStore() {
        // Without a call to release(), no update is offered and the policy shows at once.
        startApp()
        rule.waitFor("Accept")

        // A newer major version can only be installed or left.
        release("3.0.0")
        // Removing the stored request time makes the next start ask the backend again rather than
        // reuse the earlier check.
        koin.get<AppPreferences>().remove("AppUpdateRepositoryImpl.PREFERENCES_KEY_PREVIOUS_REQUEST_TIME")
        rule.runOnUiThread { launch++ }
        // After Update the prompt stays and still offers Close, since this update cannot be
        // skipped.
        rule.click("Update")
        rule.onNodeWithText("Close").assertExists()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page is opened as a plain view intent.
        assertEquals("https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER", intent.dataString)
    }
}
