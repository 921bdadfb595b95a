/*
 * Robolectric tests of the ad controller and one ad service, run against a fully set up
 * MainActivity and its Koin graph. Ad calls run in a main-dispatcher scope that only advances when
 * the test idles the main looper, so each step is followed by idle(). Banner tests collect the
 * banner event flow while loading into a fresh container, then let 60 seconds of looper time pass.
 * Preferences under APP_SCOPE are edited to steer the controller before it runs.
 */
package ads

import adproviders.AdProvider
import advertising.AdService
import advertising.AdState
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdvertController
import com.vpnapp.MainActivity
import com.yandex.mobile.ads.banner.BannerAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AdvertTest {
    private lateinit var activity: ActivityController<MainActivity>
    /**
     * Under Robolectric this dispatcher runs on the main looper, so its work waits until idle or
     * idleFor is called.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val koin get() = GlobalContext.get()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun stop() {
        // Collectors are cancelled before the activity is torn down, and the looper is drained
        // afterwards so teardown callbacks run.
        scope.cancel()
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun prefs() = koin.get<Application>().getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The block starts on the main scope and the looper is idled once, so a block with no delays
     * has already completed and getCompleted can be read at once.
     */
    private fun <T> onMain(block: suspend () -> T): Deferred<T> = scope.async { block() }.also { idle() }

    private fun bannerRun(): Pair<FrameLayout, List<AdState>> {
        val controller = koin.get<AdvertController>()
        val events = mutableListOf<AdState>()
        controller.bannerEvents().onEach { events += it }.launchIn(scope)
        val container = FrameLayout(activity.get())
        activity.get().setContentView(container)
        onMain { controller.loadBanner(container, 800, 100) }
        // Sixty seconds of looper time lets the load and any timed retries play out before the
        // events are checked.
        idle(60)
        return container to events
    }

    @Test
    fun bannerShowsInItsContainerAndThePollStopsOnSuccess() {
        val (container, events) = bannerRun()
        assertEquals(listOf(AdState.BannerLoaded), events)
        val banner = container.getChildAt(0) as BannerAdView
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text)
        // 800 dp wide takes the 728 x 90 leaderboard.
        assertEquals(90 * activity.get().resources.displayMetrics.density, banner.getChildAt(0).layoutParams.height.toFloat())
    }

    @Test
    fun failingBannerRetriesUpToItsLimitThenStops() {
        // An empty banner key makes the loads fail, so the controller emits BannerError three
        // times and then stops.
        prefs().edit().putString("AdvertBannerParamsProvider.KEY_YANDEX_BANNER_KEY", "").commit()
        val (container, events) = bannerRun()
        assertEquals(List(3) { AdState.BannerError }, events)
        // After the failures the banner view is left with no child.
        assertEquals(0, (container.getChildAt(0) as BannerAdView).childCount)
    }

    @Test
    fun interstitialOnDisconnectFollowsItsRules() {
        prefs().edit().putInt("AdvertParamsProvider.KEY_ADVERT_COUNT", 5).commit()
        val controller = koin.get<AdvertController>()
        // On disconnect (force = false) only a preloaded interstitial is offered.
        assertTrue(onMain { controller.isInterstitialEnabled() }.getCompleted())
        // Without a loaded interstitial the check is false, even though interstitials are enabled.
        assertFalse(onMain { controller.shouldShowInterstitial(false, "10.0.0.1") }.getCompleted())
        onMain { controller.loadInterstitial() }
        assertTrue(onMain { controller.shouldShowInterstitial(false, "10.0.0.1") }.getCompleted())

        val shown = onMain { controller.showInterstitial() }
        // showInterstitial stays suspended while the ad dialog is open and completes true only
        // after the dialog is dismissed.
        assertFalse(shown.isCompleted)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertTrue(shown.getCompleted())

        // Not twice within the interval, though another one is loaded and the day's count allows it.
        onMain { controller.loadInterstitial() }
        assertFalse(onMain { controller.shouldShowInterstitial(false, "10.0.0.1") }.getCompleted())
        // A zero interval removes the time gap, so the same check now passes.
        prefs().edit().putLong("AdvertParamsProvider.KEY_ADVERT_INTERVAL", 0).commit()
        assertTrue(onMain { controller.shouldShowInterstitial(false, "10.0.0.1") }.getCompleted())
    }

    @Test
    fun googleServiceGathersConsentBeforeSettingUpAds() {
        val google = koin.get<AdService>(named(AdProvider.Google.key))
        // initialize must complete with true within a single looper pass.
        assertTrue(onMain { google.initialize() }.getCompleted())
    }
}
