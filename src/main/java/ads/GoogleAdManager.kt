/*
 * Wraps the Google Mobile Ads callbacks in coroutines. initialize waits for the UMP consent flow
 * and then the SDK start, and the interstitial load and both full-screen shows suspend until their
 * callback fires. Loaded interstitial and app-open ads sit in fields and are cleared before they
 * are shown, so each ad is shown at most once. Banner results are never returned to the caller;
 * they go out as AdState values on a shared flow that callers collect through getAdStateFlow.
 */
package ads

import advertising.AdService
import advertising.AdState
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.FormError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** AdService on Google Mobile Ads, set up only once UMP consent allows ad requests. */
class GoogleAdManager(
    private val activity: AppCompatActivity,
    private val consentManager: ConsentManager,
) : AdService {

    /**
     * Keeps the banner most recently attached to a container, so destroyBanner can release it.
     */
    private var bannerView: AdView? = null
    /**
     * A successful loadInterstitialAd sets this and showInterstitialAd clears it. null means
     * nothing is ready, which is what isInterstitialReady reports.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * While this is non-null, loadAppOpenAd reports success without sending a new request.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * There is no replay, so a banner event emitted while nobody collects is dropped. The one-slot
     * buffer lets tryEmit pass an event to a slow collector without suspending; a second event
     * that arrives while the slot is full is dropped.
     */
    private val stateFlow = MutableSharedFlow<AdState>(extraBufferCapacity = 1)

    /**
     * The read-only view means only this class can emit.
     */
    override fun getAdStateFlow(): Flow<AdState> = stateFlow.asSharedFlow()

    override suspend fun initialize(): Boolean =
        suspendCancellableCoroutine { cont ->
            consentManager.gatherConsent(activity, object : ConsentManager.ConsentListener {
                override fun onConsentResult(formError: FormError?) {
                    // Consent is checked after the consent flow whatever formError holds. If ads
                    // may not be requested, the SDK is never initialized and the call resumes with
                    // false.
                    if (!consentManager.canRequestAds()) {
                        cont.resume(false)
                        return
                    }
                    // Resumes true only from the SDK's initialization callback, never before it.
                    MobileAds.initialize(activity) { cont.resume(true) }
                }
            })
        }

    override fun isInterstitialReady(): Boolean = interstitialAd != null

    override fun loadAppOpenAd(openAppKey: String, onResult: (Boolean) -> Unit) {
        // A cached ad is reported ready at once; no second ad is fetched.
        if (appOpenAd != null) {
            onResult(true)
            return
        }
        AppOpenAd.load(activity, openAppKey, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                onResult(true)
            }

            // A failure leaves appOpenAd null, so the next call starts a new request.
            override fun onAdFailedToLoad(error: LoadAdError) {
                onResult(false)
            }
        })
    }

    /** With no ad loaded this starts a load and resumes false; otherwise it shows the ad. */
    override suspend fun showAppOpenAd(adUnitId: String): Boolean {
        // The load started here uses an empty callback, so its result is ignored now. A success
        // fills appOpenAd, and the next call can show that ad.
        val ad = appOpenAd ?: return false.also { loadAppOpenAd(adUnitId) {} }
        // The ad is cleared before it is shown, so it is never shown twice, even when the show
        // fails.
        appOpenAd = null
        return showFullScreen { ad.fullScreenContentCallback = it; ad.show(activity) }
    }

    /**
     * Suspends until the load callback. A success replaces any interstitial already held.
     */
    override suspend fun loadInterstitialAd(context: Context, adUnitId: String): Boolean =
        suspendCancellableCoroutine { cont ->
            InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    cont.resume(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    cont.resume(false)
                }
            })
        }

    override suspend fun showBanner(container: ViewGroup, heightDp: Int, widthDp: Int, adUnitId: String) {
        // Callers pass height before width, both in dp. Here they are handed on to AdBannerSize as
        // width, then height.
        val bannerSize = AdBannerSize(widthDp, heightDp)
        val view = AdView(container.context)
        // Stored before loading starts, so destroyBanner can release the view while a load is
        // still running.
        bannerView = view
        view.setAdSize(AdSize(bannerSize.width, bannerSize.height))
        view.adUnitId = adUnitId
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                stateFlow.tryEmit(AdState.BannerLoaded)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // No fill is kept apart from other failures: ERROR_CODE_NO_FILL gives
                // BannerNoFill, and any other code, such as a network error, gives BannerError.
                val noFill = error.code == AdRequest.ERROR_CODE_NO_FILL
                stateFlow.tryEmit(if (noFill) AdState.BannerNoFill else AdState.BannerError)
            }
        }
        // Earlier children are removed, so the container holds only this banner.
        container.removeAllViews()
        container.addView(view)
        // The request is sent only after the view is attached and its listener set, so no load
        // event is missed.
        view.loadAd(AdRequest.Builder().build())
    }

    override fun destroyBanner() {
        // Safe calls make a repeat call, or a call with no banner shown, do nothing.
        bannerView?.destroy()
        bannerView = null
    }

    /** Each loaded interstitial is shown once; with none loaded this resumes false. */
    override suspend fun showInterstitialAd(): Boolean {
        val ad = interstitialAd ?: return false
        // Cleared before showing, so a failed show still uses up the ad and the next show needs a
        // new load.
        interstitialAd = null
        return showFullScreen { ad.fullScreenContentCallback = it; ad.show(activity) }
    }

    /**
     * The lambda must install the given callback before it calls show. The coroutine resumes true
     * when the ad is dismissed and false when it cannot be shown; impressions and clicks do not
     * resume it.
     */
    private suspend fun showFullScreen(show: (FullScreenContentCallback) -> Unit): Boolean =
        suspendCancellableCoroutine { cont ->
            show(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    cont.resume(true)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    cont.resume(false)
                }
            })
        }
}
