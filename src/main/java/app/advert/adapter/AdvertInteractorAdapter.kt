package app.advert.adapter

import android.view.ViewGroup
import controller.AdvertController
import interactor.AdvertisementInteractor

/**
 * Passes every AdvertController call straight to the interactor, except canLoadAdvert, which reads
 * a build flag instead.
 */
class AdvertInteractorAdapter(
    private val advertisementInteractor: AdvertisementInteractor,
) : AdvertController {

    override fun getAdvert() =
        advertisementInteractor.getAdvert()

    override suspend fun fetchAdvert(placement: String) {
        advertisementInteractor.fetchAdvert(placement)
    }

    override suspend fun updateAdvert(
        sponsored: Boolean,
        action: String,
    ) =
        advertisementInteractor.updateAdvert(sponsored, action)

    override fun clearAdvert() {
        advertisementInteractor.clearAdvert()
    }

    override suspend fun refreshAdvert(): Unit =
        advertisementInteractor.refreshAdvert()

    override suspend fun startAdvert(): Unit =
        advertisementInteractor.startAdvert()

    override suspend fun stopAdvert() =
        advertisementInteractor.stopAdvert()

    override suspend fun showAdvertView(
        view: ViewGroup,
        width: Int,
        height: Int
    ) {
        advertisementInteractor.showAdvertView(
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
     * The interactor is never asked here, so the answer is fixed per build by
     * BuildConfig.ADVERT_ENABLED and cannot change at runtime.
     */
    override suspend fun canLoadAdvert(): Boolean {
        return BuildConfig.ADVERT_ENABLED
    }
}
