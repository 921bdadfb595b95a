/*
 * Wraps one ad service. It starts the SDK, shows app-open ads, drives banner loading with retries
 * through BannerFlow, and decides when an interstitial may appear. The interstitial limits rest on
 * a list of show times held only in memory, so a new instance starts with no history. Each banner
 * load is paired with its result through a deferred that the next load replaces.
 */
package interactor

import advert.AdvertParamsProvider
import advertising.AdService
import advertising.AdState
import android.content.Context
import android.view.ViewGroup
import app.ads.params.AdvertBannerParamsProvider
import app.ads.params.AdvertInterstitialParamsProvider
import banner.BannerFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Runs the ads of one AdService: the banner through BannerFlow's polling, and the interstitial
 * under AdvertConfigParams (shown at most advertsCountPerDay times in 24 hours, and never again
 * within advertsShowingInterval). The ad SDK is called on the main thread.
 */
class AdvertisementInteractor internal constructor(
    private val context: Context,
    private val adService: AdService,
    private val advertParamsProvider: AdvertParamsProvider,
    private val bannerParamsProvider: AdvertBannerParamsProvider,
    private val interstitialParamsProvider: AdvertInterstitialParamsProvider,
) {
    /**
     * Uses a SupervisorJob, so a failed child such as one banner await does not cancel the other
     * coroutines in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Show times in milliseconds. showInterstitial appends them in time order, so last() is the
     * latest show.
     */
    private val shownAt = mutableListOf<Long>()
    /**
     * The pending result of the most recent banner load. It is null until the first load and is
     * replaced on each one.
     */
    private var bannerResult: Deferred<AdState>? = null

    private val bannerFlow = BannerFlow(
        scope = scope,
        delayMillis = BANNER_RETRY_DELAY,
        maxAttempts = BANNER_MAX_ATTEMPTS,
        loadBanner = { container, width, height ->
            // Subscribed before the request, so the result of this load is the one awaited.
            bannerResult = scope.async(start = CoroutineStart.UNDISPATCHED) {
                adService.getAdStateFlow().first()
            }
            adService.showBanner(container, height, width, bannerParamsProvider.getBannerKey())
        },
        action = { bannerResult!!.await() },
    )

    /**
     * Exposes the same ad-state flow that the banner loads await, so callers can observe it.
     */
    fun bannerEvents(): Flow<AdState> = adService.getAdStateFlow()

    suspend fun loadBanner(view: ViewGroup, width: Int, height: Int) {
        // When polling stops, the banner is destroyed through the ad service.
        bannerFlow.startPolling(view, width, height, onEachResult = {}, onStop = adService::destroyBanner)
    }

    suspend fun hideAdvert() {
        adService.destroyBanner()
    }

    /**
     * Stops polling but leaves any shown banner in place. release also destroys the banner.
     */
    fun resetAdvert() {
        bannerFlow.cancelPolling()
    }

    fun release() {
        bannerFlow.cancelPolling()
        adService.destroyBanner()
    }

    suspend fun startAdvert() {
        withContext(Dispatchers.Main) { adService.initialize() }
    }

    suspend fun fetchAdvert(placement: String) {
        withContext(Dispatchers.Main) { adService.showAppOpenAd(placement) }
    }

    suspend fun loadInterstitial() {
        loadInterstitialAd()
    }

    /**
     * Returns the ad service's load result. A forced check in shouldShowInterstitial uses it to
     * decide whether an ad is available.
     */
    private suspend fun loadInterstitialAd(): Boolean = withContext(Dispatchers.Main) {
        adService.loadInterstitialAd(context, interstitialParamsProvider.getInterstitialKey())
    }

    /**
     * [force] loads an interstitial when none is ready; otherwise only a preloaded one is offered.
     */
    suspend fun shouldShowInterstitial(force: Boolean, ip: String?): Boolean {
        val params = advertParamsProvider.loadAdvertParams()
        if (!params.showFullScreenAds) return false
        // Example: with a daily count of 3, an interval of 60000 and shows at now minus 25 h, 2 h
        // and 30 s, the oldest is dropped and two remain, fewer than 3. The last show was only 30
        // s ago, under 60 s, so the result is false.
        val now = System.currentTimeMillis()
        // A show exactly DAY_MILLIS old is already dropped.
        shownAt.removeAll { now - it >= DAY_MILLIS }
        // A daily count of 0 or less blocks every interstitial.
        if (shownAt.size >= params.advertsCountPerDay) return false
        if (shownAt.isNotEmpty() && now - shownAt.last() < params.advertsShowingInterval) return false
        // A true result records nothing; only showInterstitial adds to the show history.
        return adService.isInterstitialReady() || (force && loadInterstitialAd())
    }

    suspend fun showInterstitial(): Boolean {
        if (!adService.isInterstitialReady()) return false
        // The time is recorded before the ad is shown, so a show attempt counts toward both limits
        // whatever it returns.
        shownAt += System.currentTimeMillis()
        return withContext(Dispatchers.Main) { adService.showInterstitialAd() }
    }

    suspend fun trackAdvert(event: String) {
        AppLogger.log("Advert: $event")
    }

    private companion object {
        const val BANNER_RETRY_DELAY = 5_000L
        const val BANNER_MAX_ATTEMPTS = 3
        /**
         * Equals 86,400,000 ms.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
