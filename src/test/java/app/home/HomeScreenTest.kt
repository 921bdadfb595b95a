/*
 * Runs the whole app from its launch intent through the Screens helpers, clicking by visible text
 * and asserting on the texts shown. Each test wires the app and makes the system ask for VPN
 * consent. It then accepts the policy and waits for Location before its body runs. Helpers grant
 * consent, cancel plain dialogs between steps and poll for the session timer. The consent result
 * is reset after every test.
 */
package app.home

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsFeature
import com.vpnapp.AppWiring
import com.vpnapp.MainActivity
import com.vpnapp.Screens
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import prefs.AppPreferences
import settings.AppSettings
import settings2.SettingsManager

/**
 * The home screen's jobs as a user meets them: the app's own start (splash, policy, home) on the
 * backend stand-in, the VPN registry and the engine stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun wire() {
        AppWiring.wire(app)
        // As on a first start, the system asks for the VPN consent.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
    }

    @After
    fun consentGiven() = ShadowVpnService.setPrepareResult(null)

    private fun home(block: (MainActivity) -> Unit) = Screens.launch(Intent(Intent.ACTION_MAIN)) { activity ->
        Screens.click(activity, "Accept")
        // Seeing Location is taken as having reached home after Accept.
        assertTrue(Screens.shows(activity, "Location"))
        block(activity)
    }

    /** Connect, with the consent the system asks for granted. */
    private fun connect(activity: MainActivity) {
        Screens.click(activity, "Connect")
        consent(activity)
    }

    private fun consent(activity: MainActivity) {
        Screens.consent(activity, granted = true)
        closeAd()
    }

    /** Taps [label]; the user closes the interstitial the app may show on connect and disconnect. */
    private fun tap(activity: MainActivity, label: String) {
        Screens.click(activity, label)
        closeAd()
    }

    private fun closeAd() {
        Screens.settle()
        // Only exact Dialog instances are cancelled, so subclasses such as alert dialogs stay
        // open. Settling before lets the dialog appear, and settling after lets the cancel take
        // effect.
        ShadowDialog.getShownDialogs().filter { it.javaClass == Dialog::class.java && it.isShowing }.forEach { it.cancel() }
        Screens.settle()
    }

    /**
     * The failure message lists every text on screen.
     */
    private fun shows(activity: MainActivity, text: String) = assertTrue(Screens.texts(activity).toString(), Screens.shows(activity, text))

    /** Waits up to 10 s (app time) for the session timer to count down from 02 : 00 : 00. */
    private fun timerShown(activity: MainActivity) = assertTrue(Screens.texts(activity).toString(), (0 until 100).any {
        // Each miss settles 100 ms before the next of up to 100 checks, and any "01 : 59 : ss"
        // text ends the wait early.
        Screens.texts(activity).any { it.matches(Regex("01 : 59 : \\d\\d")) }.also { shown -> if (!shown) Screens.settle(100) }
    })

    @Test
    fun connectShowsStatusAndTimerThenDisconnects() = home { activity ->
        shows(activity, "Ad")
        connect(activity)
        shows(activity, "Protected")
        shows(activity, "Frankfurt")
        timerShown(activity)
        tap(activity, "Disconnect")
        shows(activity, "Not protected")
    }

    @Test
    fun refusedConsentOpensThePermissionScreenWhichAsksAgain() = home { activity ->
        Screens.click(activity, "Connect")
        // Refused later than 300 ms after asking: the permission screen, not the system settings.
        Screens.consent(activity, granted = false)
        // Refusing leads to the in-app permission screen. Its Allow button asks the system again,
        // and granting then connects.
        shows(activity, "Allow the VPN connection")
        Screens.click(activity, "Allow")
        consent(activity)
        shows(activity, "Protected")
    }

    @Test
    fun withoutNetworkTheNoInternetMessageShows() = home { activity ->
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities leave the active network without the internet capability, so
        // connecting must stop at the no-internet message and never reach Protected.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, null)
        connect(activity)
        shows(activity, "No internet connection")
        assertFalse(Screens.texts(activity).contains("Protected"))
    }

    @Test
    fun aServerChosenOnTheServersScreenIsApplied() = home { activity ->
        connect(activity)
        shows(activity, "Frankfurt")
        // Clicking Germany opens the server choice; after picking Austria the city becomes Vienna
        // and the connection stays Protected.
        Screens.click(activity, "Germany")
        tap(activity, "Austria")
        shows(activity, "Vienna")
        shows(activity, "Protected")
    }

    @Test
    fun autoConnectConnectsAtLaunchWhenEnabled() {
        // Auto-connect is saved before launch, so the app connects on start and only the consent
        // remains to grant.
        val settings = GlobalContext.get().get<SettingsFeature>() as SettingsManager
        runBlocking { settings.updateSettings(AppSettings(autoConnect = true)) }
        home { activity ->
            consent(activity)
            shows(activity, "Protected")
        }
    }

    @Test
    fun endSessionDialogComesOncePerSession() = home { activity ->
        val prefs = GlobalContext.get().get<AppPreferences>()
        // An 8 000 ms session length makes the ending dialog appear soon after connecting.
        prefs.putLong(8_000L, "ConnectionParamsProvider.KEY_CONNECTION_DURATION")
        connect(activity)
        shows(activity, "Protected")
        shows(activity, "Session ending")
        tap(activity, "OK")
        // Disconnect is tapped only if the screen still offers it.
        if ("Disconnect" in Screens.texts(activity)) tap(activity, "Disconnect")
        // 2 * 60 * 60 * 1000 ms is two hours, the 02 : 00 : 00 start that timerShown counts down
        // from.
        prefs.putLong(2 * 60 * 60 * 1000L, "ConnectionParamsProvider.KEY_CONNECTION_DURATION")
        tap(activity, "Connect")
        shows(activity, "Protected")
        timerShown(activity)
        // The second connection in the same run must not show the ending dialog again.
        assertFalse(Screens.texts(activity).contains("Session ending"))
    }
}
