/*
 * Changes the protocol, the auto-connect switch and the location on the settings screen. It then
 * rebuilds the screen and checks both what the screen shows and what is stored. After
 * AppWiring.wire, the protocol is read back through DependencyRegistry and the settings through
 * the SettingsManager that Koin holds. The launch key works as in the splash tests: it tears the
 * graph down, so the second look can only show stored values.
 */
package settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import app.vpn.ui.SettingsScreen
import app.vpn2.VpnProtocol
import com.vpnapp.AppWiring
import app.di3.DependencyRegistry
import app.vpn.VpnProtocolRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import screens.TestGraph
import screens.click
import screens.waitFor
import settings2.SettingsManager

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Incremented to rebuild the graph as a freshly opened screen.
     */
    private var launch by mutableIntStateOf(0)

    @Test
    fun protocolLocationAndAutoConnectAreKept() {
        AppWiring.wire(ApplicationProvider.getApplicationContext<Application>())
        rule.setContent {
            key(launch) { TestGraph("settings_screen_route") { nav -> composable("settings_screen_route") { SettingsScreen(nav) } } }
        }
        // The protocol row is matched by its prefix, because its value shows only once the stored
        // protocol has loaded.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Protocol: ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Protocol: ", substring = true)).performClick()
        rule.click("OpenVPN TCP")
        rule.waitFor("Protocol: OpenVPN TCP")
        // Each change copies the settings the screen last received, so each click waits for the screen to show them:
        // the switch shows only stored settings, while a tapped location shows as selected before the screen has them.
        locationsShown()
        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
        // Index 1 is the second of the two locations. The wait reads the Selected property itself,
        // because it has to poll, while assertIsSelected would fail at once.
        rule.onAllNodes(isSelectable())[1].performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(isSelectable())[1].fetchSemanticsNode().config[SemanticsProperties.Selected] }

        // Opened again, the screen shows what was chosen.
        rule.runOnUiThread { launch++ }
        rule.waitFor("Protocol: OpenVPN TCP")
        locationsShown()
        rule.onNode(isToggleable()).assertIsOn()
        rule.onAllNodes(isSelectable())[1].assertIsSelected()
        // Each store is read directly, so a choice that is kept only on screen fails here: the
        // protocol from the registry, the first value of the settings flow, and the manager's
        // enabled flag.
        assertEquals(VpnProtocol.OPEN_VPN_TCP, runBlocking { DependencyRegistry.resolve(VpnProtocolRepository::class.java).getSelectedProtocol() })
        assertEquals(AppSettings(Country.SECONDARY, autoConnect = true), runBlocking { settings().first() })
        assertTrue(GlobalContext.get().get<SettingsManager>().isEnabled())
    }

    // The locations come with the stored settings.
    private fun locationsShown() = rule.waitUntil(5_000) { rule.onAllNodes(isSelectable()).fetchSemanticsNodes().size == 2 }

    /**
     * Looks the manager up again on each call and returns its settings flow, from which first()
     * takes the current value.
     */
    private fun settings() = GlobalContext.get().get<SettingsManager>().getSettingsFlow()
}
