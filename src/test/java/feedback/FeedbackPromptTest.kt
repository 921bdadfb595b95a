/*
 * Walks the feedback prompt through its rules in one test, taking FeedbackSource from the app's
 * Koin graph and connection config and status from the VPN part's registry. shouldAskFeedback is
 * asked after each step. Each false assertion names the rule that blocks, and the next step
 * changes just enough stored state to clear it. The order of steps matters, because each one
 * builds on what earlier steps stored.
 */
package feedback

import app.di3.DependencyRegistry
import app.feedback.FeedbackSource
import app.vpn2.ConnectionState
import app.vpn2.ProductFlavor
import app.vpn2.VpnProtocol
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ui.ConfigProvider
import ui.ConnectionStatusFeature
import ui.VpnConnectionConfigFeature

// The home screen's feedback prompt (app.feedback.FeedbackSource) as the app's Koin graph and VPN registry build it.
@RunWith(RobolectricTestRunner::class)
class FeedbackPromptTest {
    @Test
    fun promptComesWhenItsRulesHoldAndNotBefore() = runBlocking(Dispatchers.IO) {
        // The start-up config that fetching a node config reads is stored in the background at start.
        withTimeout(5000) { DependencyRegistry.resolve(ConfigProvider::class.java).getConfig().filterNotNull().first() }
        val koin = GlobalContext.get()
        val feedback = koin.get<FeedbackSource>()
        val now = System.currentTimeMillis()
        val hour = 60 * 60 * 1000L

        assertFalse("first open", feedback.shouldAskFeedback(false))
        // Moves the first-open time 25 hours back, so the first-open rule no longer blocks.
        koin.get<GaltaZaInteractor>().setFirstOpenTime(now - 25 * hour)
        assertFalse("no connection yet", feedback.shouldAskFeedback(true))
        // Fetches a node config; the next assertion shows this is enough to clear the
        // no-connection rule.
        DependencyRegistry.resolve(VpnConnectionConfigFeature::class.java).getConnectionConfig(ProductFlavor.Lite, VpnProtocol.X_RAY, "1", null, 1)
        // A connection 19 minutes ago still blocks and one 21 minutes ago passes, placing the
        // limit at 20 minutes.
        feedback.saveConnectionTime(now - 19 * 60 * 1000L)
        assertFalse("connected under 20 minutes", feedback.shouldAskFeedback(true))
        feedback.saveConnectionTime(now - 21 * 60 * 1000L)
        assertTrue(feedback.shouldAskFeedback(true))

        assertFalse("no last connection stored", feedback.shouldAskFeedback(false))
        // Sessions end as the engines report them to the VPN part: the longest one counts.
        val statuses = DependencyRegistry.resolve(ConnectionStatusFeature::class.java)
        statuses.updateStatus(ConnectionState.Connected(1, now - 2 * hour))
        statuses.updateStatus(ConnectionState.Disconnecting(1, now))
        statuses.updateStatus(ConnectionState.Disconnected(1, now))
        // Connected at now minus two hours and disconnected at now gives exactly 7,200,000 ms,
        // which does not pass, so the rule needs more than two hours.
        assertFalse("last connection of exactly two hours", feedback.shouldAskFeedback(false))
        // Session 2 lasts two hours plus 1 ms. Session 3 lasts one hour and ends later, yet the
        // prompt shows, so the longest session is what counts.
        statuses.updateStatus(ConnectionState.Connected(2, now - 2 * hour - 1))
        statuses.updateStatus(ConnectionState.Disconnected(2, now))
        statuses.updateStatus(ConnectionState.Connected(3, now - hour))
        statuses.updateStatus(ConnectionState.Disconnected(3, now))
        assertTrue(feedback.shouldAskFeedback(false))
        // Three sessions ended, and stats row 1 holds a connection_count of 3.
        DependencyRegistry.resolve(VpnLibraryDatabase::class.java).query("SELECT connection_count FROM vpn_stats WHERE id = 1", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(3, it.getInt(0))
        }

        feedback.onFeedbackOpened()
        assertFalse("negative answer within 14 days", feedback.shouldAskFeedback(false))
        // Backdating the negative answer by 15 days clears the 14-day wait.
        koin.get<GaltaZaRepository>().lastNegativeFeedbackTime = now - 15 * 24 * hour
        assertTrue(feedback.shouldAskFeedback(false))
        // A positive answer then blocks the prompt again, this time for 90 days.
        feedback.onRateShown()
        assertFalse("positive answer within 90 days", feedback.shouldAskFeedback(false))
    }
}
