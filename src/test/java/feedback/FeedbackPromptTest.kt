package feedback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di3.DependencyRegistry
import app.feedback.FeedbackSource
import app.vpn2.ProductFlavor
import app.vpn2.VpnConnectionConfig
import app.vpn2.VpnProtocol
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ui.VpnStateProvider
import vpn.database.modules.DatabaseModule

// The home screen's feedback prompt (app.feedback.FeedbackSource) as the app's Koin graph builds it.
@RunWith(RobolectricTestRunner::class)
class FeedbackPromptTest {
    private val storedConfig = MutableStateFlow<VpnConnectionConfig?>(null)

    @Test
    fun promptComesWhenItsRulesHoldAndNotBefore() = runBlocking(Dispatchers.IO) {
        DependencyRegistry.register(Application::class.java) { ApplicationProvider.getApplicationContext() }
        DatabaseModule.registerServices()
        loadKoinModules(module {
            single<VpnStateProvider> {
                object : VpnStateProvider {
                    override fun fastestConfigFlow() = flowOf<VpnStateProvider.FastestConfig?>(null)
                    override suspend fun getConnectionConfig(preset: ProductFlavor, protocol: VpnProtocol, serverId: String, fastestPingTimestamp: Long?, nodeId: Int) = storedConfig.value!!
                    override fun observeConfig() = storedConfig
                }
            }
        })
        val koin = GlobalContext.get()
        val feedback = koin.get<FeedbackSource>()
        val now = System.currentTimeMillis()
        val hour = 60 * 60 * 1000L

        assertFalse("first open", feedback.shouldAskFeedback(false))
        koin.get<GaltaZaInteractor>().setFirstOpenTime(now - 25 * hour)
        assertFalse("no connection yet", feedback.shouldAskFeedback(true))
        storedConfig.value = VpnConnectionConfig(
            7, "127.0.0.1", "127.0.0.1", null, null, null, 1194, 1194, null, null, "City", "user", "key", null,
            null, null, null, null, null, 1, 1, 1, 1, 1, 1,
        )
        feedback.saveConnectionTime(now - 19 * 60 * 1000L)
        assertFalse("connected under 20 minutes", feedback.shouldAskFeedback(true))
        feedback.saveConnectionTime(now - 21 * 60 * 1000L)
        assertTrue(feedback.shouldAskFeedback(true))

        assertFalse("no last connection stored", feedback.shouldAskFeedback(false))
        val stats = DependencyRegistry.resolve(VpnLibraryDatabase::class.java).openHelper.writableDatabase
        stats.execSQL("INSERT OR REPLACE INTO vpn_stats (id, max_connect_duration, connection_count) VALUES (1, ?, 1)", arrayOf<Any>(2 * hour))
        assertFalse("last connection of exactly two hours", feedback.shouldAskFeedback(false))
        stats.execSQL("UPDATE vpn_stats SET max_connect_duration = ? WHERE id = 1", arrayOf<Any>(2 * hour + 1))
        assertTrue(feedback.shouldAskFeedback(false))

        feedback.onFeedbackOpened()
        assertFalse("negative answer within 14 days", feedback.shouldAskFeedback(false))
        koin.get<GaltaZaRepository>().lastNegativeFeedbackTime = now - 15 * 24 * hour
        assertTrue(feedback.shouldAskFeedback(false))
        feedback.onRateShown()
        assertFalse("positive answer within 90 days", feedback.shouldAskFeedback(false))
    }
}
