/*
 * Registers the advert parameter providers and one shared AdvertisementInteractor as singles. Each
 * request for AdvertController gets a new adapter over that same interactor.
 */
package app.ads

import adproviders.AdProvider
import advert.AdvertParamsProvider
import app.ads.params.AdvertBannerParamsProvider
import app.ads.params.AdvertInterstitialParamsProvider
import app.advert.adapter.AdvertInteractorAdapter
import interactor.AdvertisementInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

// The home screen's adverts run on the Yandex service; the interactor is shared, so its
// interstitial rules hold across screens.
val advertModule = module {
    single { AdvertParamsProvider(get()) }
    single { AdvertBannerParamsProvider(get()) }
    single { AdvertInterstitialParamsProvider(get()) }
    // The AdService is looked up by the Yandex key as a named qualifier, so a service must be
    // registered under that name. The other arguments are resolved by type.
    single { AdvertisementInteractor(androidContext(), get(named(AdProvider.Yandex.key)), get(), get(), get()) }
    factory<AdvertController> { AdvertInteractorAdapter(get()) }
}
