/*
 * Adapts an AdvertisementInteractor to the AdvertController interface, so code written against
 * AdvertController drives the interactor's advert loading, showing, hiding, tracking and release.
 * The adapter keeps no state of its own. Any required order of calls, such as loading before
 * showing, is whatever the interactor enforces.
 */
package app.advert.adapter

import android.view.ViewGroup
import app.ads.AdvertController
import com.vpnapp.BuildConfig
import interactor.AdvertisementInteractor

/**
 * Passes every AdvertController call straight to the interactor, except isInterstitialEnabled,
 * which reads a build flag instead.
 */
class AdvertInteractorAdapter(
    private val advertisementInteractor: AdvertisementInteractor,
) : AdvertController {

    override fun bannerEvents() =
        advertisementInteractor.bannerEvents()

    override suspend fun fetchAdvert(placement: String) {
        advertisementInteractor.fetchAdvert(placement)
    }

    /**
     * Both force and the nullable ip go through unchanged, and the return type is inferred from
     * the interactor's own result.
     */
    override suspend fun shouldShowInterstitial(
        force: Boolean,
        ip: String?,
    ) =
        advertisementInteractor.shouldShowInterstitial(force, ip)

    override fun release() {
        advertisementInteractor.release()
    }

    override suspend fun loadInterstitial(): Unit =
        advertisementInteractor.loadInterstitial()

    override suspend fun startAdvert(): Unit =
        advertisementInteractor.startAdvert()

    override suspend fun showInterstitial() =
        advertisementInteractor.showInterstitial()

    override suspend fun loadBanner(
        view: ViewGroup,
        width: Int,
        height: Int
    ) {
        // Named arguments tie width and height to the matching interactor parameters by name
        // rather than by position.
        advertisementInteractor.loadBanner(
            view = view,
            width = width,
            height = height,
        )
    }

    override suspend fun hideAdvert() {
        advertisementInteractor.hideAdvert()
    }

    override fun resetAdvert(): Unit =
        advertisementInteractor.resetAdvert()

    override suspend fun trackAdvert(event: String) {
        advertisementInteractor.trackAdvert(event)
    }

    /**
     * The interactor is never consulted here, so the answer is fixed when the app is built and
     * stays the same whatever the interactor's state.
     */
    override suspend fun isInterstitialEnabled(): Boolean {
        return BuildConfig.ADVERT_ENABLED
    }
}
