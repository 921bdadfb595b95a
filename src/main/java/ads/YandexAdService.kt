/*
 * Wraps the Yandex Mobile Ads SDK behind the AdService interface for one activity, covering SDK
 * start-up, app-open ads, interstitials and an inline banner. initialize applies consent flags and
 * starts the SDK, and the load calls then keep the ready ad in a field. The matching show call
 * reads that ad and clears it once it is dismissed or fails. Load and show results come back
 * through a callback or by resuming a suspended coroutine from an SDK listener. Banner outcomes
 * instead go out as AdState values on a shared flow read through getAdStateFlow.
 */
package ads

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import advertising.AdService
import advertising.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.AppLogger
import java.util.Date

/**
 * The activity is used both to create loaders and as the host passed to show; consentManager is
 * read only when initialize applies consents.
 */
class YandexAdService(
    private val activity: AppCompatActivity,
    private val consentManager: ConsentManager,
) : AdService {

    /**
     * Holds only the most recent banner, so showBanner and destroyBanner act on the last one
     * shown.
     */
    private var bannerView: BannerAdView? = null
    /**
     * Set by a successful app-open load and cleared when that ad is dismissed or fails to show.
     */
    private var appOpenAd: AppOpenAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var interstitialLoader: InterstitialAdLoader? = null
    private var appOpenLoader: AppOpenAdLoader? = null

    /**
     * Milliseconds since the epoch of the last app-open load; 0 means none yet, which makes
     * isLoadedWithin false because the elapsed time is then the whole epoch.
     */
    private var lastAdLoadTime = 0L
    /**
     * Guards app-open loads only; interstitial and banner loads ignore it.
     */
    private var isLoading = false
    /**
     * Public flag set to true just before an app-open ad is shown and set back to false on
     * dismissal, failure to show or a click.
     */
    var isShowing = false

    /**
     * Each banner result is emitted once, also when it repeats the previous one, so a collector
     * waiting for the next result is not left hanging after two equal results.
     */
    private val stateFlow = MutableSharedFlow<AdState>(extraBufferCapacity = 1)

    /**
     * With no replay, a collector sees only banner results emitted after it subscribes.
     */
    override fun getAdStateFlow(): Flow<AdState> = stateFlow.asSharedFlow()

    /**
     * Resumes with true once the SDK reports initialization complete; that callback is the only
     * resume path, so the call stays suspended until it arrives or the coroutine is cancelled.
     */
    override suspend fun initialize(): Boolean =
        suspendCancellableCoroutine { cont ->
            MobileInstreamAds.setAdGroupPreloading(true)
            MobileAds.initialize(activity, object : InitializationListener {
                override fun onInitializationCompleted() {
                    cont.resume(true)
                }
            })
            // Consents are applied in the same block right after the initialize call, not from the
            // completion callback.
            applyConsents()
            // loadAppOpenAd replaces this loader with one built on the application context.
            appOpenLoader = AppOpenAdLoader(activity)
        }

    // Personal-data and location consent follow what the user chose in the consent form (UMP);
    // without a choice gathered they are not granted.
    private fun applyConsents() {
        val consent = consentManager.canRequestAds()
        MobileAds.setUserConsent(consent)
        MobileAds.setLocationConsent(consent)
        // The age-restricted flag is set to true whatever the consent answer is.
        MobileAds.setAgeRestrictedUser(true)
    }

    private fun handleAdShown() {}

    private fun handleAdDismissed() {}

    /**
     * Only checks for a stored ad; unlike app-open ads, no load-time window applies.
     */
    override fun isInterstitialReady(): Boolean = interstitialAd != null

    /**
     * Example: with hours = 4 the limit is 14,400,000 ms, so an ad loaded 3 hours ago (10,800,000
     * ms) passes; the Long math keeps large products from overflowing.
     */
    private fun isLoadedWithin(hours: Long): Boolean =
        Date().time - lastAdLoadTime < hours * 3600 * 1000

    override fun loadAppOpenAd(openAppKey: String, onResult: (Boolean) -> Unit) {
        // A request made while a load is in flight is dropped without calling onResult.
        if (isLoading) {
            Log.e("YandexService", "isLoadingAd")
            return
        }
        // A fresh stored ad counts as success at once and no new request is made.
        if (isAdAvailable()) {
            Log.e("YandexService", "The app open ad is isAdAvailable")
            onResult(true)
            return
        }
        // Set before loadAd so that a second call arriving before either callback is dropped.
        isLoading = true
        val loader = AppOpenAdLoader(activity.applicationContext)
        appOpenLoader = loader
        val config = AdRequestConfiguration.Builder(openAppKey).build()
        loader.setAdLoadListener(object : AppOpenAdLoadListener {
            override fun onAdLoaded(value: AppOpenAd) {
                appOpenAd = value
                // Starts the four-hour window that isAdAvailable checks.
                lastAdLoadTime = Date().time
                isLoading = false
                onResult(true)
            }

            // A failed load leaves any earlier stored ad untouched.
            override fun onAdFailedToLoad(error: AdRequestError) {
                onResult(false)
                isLoading = false
                Log.e("YandexService", error.description)
            }
        })
        loader.loadAd(config)
    }

    /**
     * Resumes with true when the shown ad is dismissed and false when it fails to show. When no
     * fresh ad is stored, it starts a background load and resumes with true right away without
     * showing anything.
     */
    override suspend fun showAppOpenAd(adUnitId: String): Boolean =
        suspendCancellableCoroutine { cont ->
            Log.e("YandexService", "StartShow")
            if (!isAdAvailable()) {
                Log.e("YandexService", "The app open ad is not ready yet.")
                loadAppOpenAd(adUnitId) {}
                cont.resume(true)
                return@suspendCancellableCoroutine
            }
            appOpenAd?.setAdEventListener(object : AppOpenAdEventListener {
                override fun onAdFailedToShow(adError: AdError) {
                    Log.e("YandexService", "onAdFailedToShow " + adError.description)
                    isShowing = false
                    appOpenAd = null
                    // The failed ad is discarded and a new load starts; its result is ignored by
                    // the empty callback.
                    loadAppOpenAd(adUnitId) {}
                    cont.resume(false)
                }

                override fun onAdShown() {
                    handleAdShown()
                    Log.e("YandexService", "onAdShown")
                }

                override fun onAdDismissed() {
                    handleAdDismissed()
                    Log.e("YandexService", "onAdDismissed")
                    isShowing = false
                    appOpenAd = null
                    // The isActive check skips resuming when the coroutine was already cancelled.
                    if (cont.isActive) cont.resume(true)
                }

                override fun onAdClicked() {
                    Log.e("YandexService", "onAdClicked")
                    isShowing = false
                }

                override fun onAdImpression(impressionData: ImpressionData?) {}
            })
            isShowing = true
            appOpenAd?.show(activity)
        }

    /**
     * Example: a non-null ad loaded 5 hours ago fails the 4-hour window and counts as unavailable.
     */
    private fun isAdAvailable() = appOpenAd != null && isLoadedWithin(4)

    /**
     * Every call builds a new loader from the given context, and a successful load overwrites any
     * interstitial already stored. The try blocks log any exception that resume throws, such as
     * when the continuation was already resumed.
     */
    override suspend fun loadInterstitialAd(context: Context, adUnitId: String): Boolean =
        suspendCancellableCoroutine { cont ->
            val loader = InterstitialAdLoader(context)
            loader.setAdLoadListener(object : InterstitialAdLoadListener {
                override fun onAdLoaded(value: InterstitialAd) {
                    Log.e("YandexService", "INTERSTITIAL LOADED")
                    interstitialAd = value
                    try {
                        cont.resume(true)
                    } catch (e: Exception) {
                        Log.e("YandexService", "${e.message}")
                    }
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    Log.e("YandexService", "INTERSTITIAL FAILED")
                    Log.e("YandexService", error.description)
                    try {
                        cont.resume(false)
                    } catch (e: Exception) {
                        Log.e("YandexService", "${e.message}")
                    }
                }
            })
            // Kept in a field so the loader stays referenced while its request runs.
            interstitialLoader = loader
            val config = AdRequestConfiguration.Builder(adUnitId).build()
            interstitialLoader?.loadAd(config)
            Log.e("YandexService", "AD START LOADING")

        }

    /**
     * Returns as soon as the request is sent; whether the banner loaded is reported only through
     * stateFlow.
     */
    override suspend fun showBanner(container: ViewGroup, heightDp: Int, widthDp: Int, adUnitId: String) {
        val bannerSize = AdBannerSize(widthDp, heightDp)
        val adSize = BannerAdSize.inlineSize(container.context, bannerSize.width, bannerSize.height)
        val view = BannerAdView(container.context)
        // A banner from an earlier call is destroyed before it is replaced.
        destroyBanner()
        bannerView = view
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.setAdSize(adSize)
        view.setAdUnitId(adUnitId)
        // Clearing the container leaves the new banner as its only child.
        container.removeAllViews()
        container.addView(view)
        view.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdClicked() {}

            override fun onAdFailedToLoad(error: AdRequestError) {
                Log.e("BannerFlow", "Service YA: failed to load")
                Log.e("BannerFlow", "Service YA: " + error.description)
                Log.e("BannerFlow", "Service YA: " + error.code)
                Log.e("BannerFlow", "Service YA: " + error.description)
                Log.e("BannerFlow", "Service YA: " + error.adUnitId)
                // error code 4 means no ad was available to fill the request
                val state = if (error.code == 4) AdState.BannerNoFill else AdState.BannerError
                try {
                    // tryEmit never suspends, which suits this plain listener; when a subscriber
                    // is slow and the one-slot buffer is full, it returns false and the result is
                    // dropped.
                    stateFlow.tryEmit(state)
                } catch (e: Exception) {
                    Log.e("YandexService", "${e.message}")
                }
            }

            override fun onAdLoaded() {
                Log.e("YandexService", "Banner loaded")
                try {
                    stateFlow.tryEmit(AdState.BannerLoaded)
                } catch (e: Exception) {
                    Log.e("YandexService", "${e.message}")
                }
            }

            override fun onImpression(impressionData: ImpressionData?) {}

            override fun onLeftApplication() {}

            override fun onReturnedToApplication() {}
        })
        // Only the ad unit set on the view selects the banner; the request itself carries no extra
        // options.
        view.loadAd(AdRequest.Builder().build())
    }

    /**
     * With no banner present, this only logs and leaves the field null.
     */
    override fun destroyBanner() {
        Log.e("BannerFlow", "Service YA: banner removed")
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Resumes with true on dismissal and false on failure to show. In both cases the listener is
     * detached and the ad is cleared, so isInterstitialReady is false until the next load.
     */
    override suspend fun showInterstitialAd(): Boolean =
        suspendCancellableCoroutine { cont ->

            interstitialAd?.setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {
                    handleAdShown()
                }

                override fun onAdFailedToShow(adError: AdError) {
                    // The listener is detached before the field is cleared, so the discarded ad no
                    // longer reports to this coroutine.
                    interstitialAd?.setAdEventListener(null)
                    interstitialAd = null
                    AppLogger.log("YandexService: Advert was removed")
                    try {
                        cont.resume(false)
                    } catch (e: Exception) {
                        Log.e("YandexService", "${e.message}")
                    }

                }

                override fun onAdDismissed() {
                    handleAdDismissed()
                    interstitialAd?.setAdEventListener(null)
                    interstitialAd = null
                    AppLogger.log("YandexService: Advert was removed")
                    try {
                        cont.resume(true)
                    } catch (e: Exception) {
                        Log.e("YandexService", "${e.message}")
                    }
                }

                override fun onAdClicked() {}
                override fun onAdImpression(impressionData: ImpressionData?) {}
            })
            // Showing uses the stored activity, not the context that was passed to
            // loadInterstitialAd.
            interstitialAd?.show(activity)
        }


}
