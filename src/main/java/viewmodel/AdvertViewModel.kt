/*
 * Drives the menu screen. It starts from content state, mirrors the stored config's premium flag
 * into that state, and turns each ScreenEvent into either a state copy or a navigation command.
 * Sheet flags toggle on their open and close events. Link events first close their sheet and then
 * either start an ACTION_VIEW intent or navigate to an in-app web view route. Site URLs depend on
 * the country ISO code, which is read once per event on the IO dispatcher.
 */
package viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.advert.state.ScreenEvent
import app.advert.state.ScreenState
import app.state.StateWrapper
import app.store.GlobalConfigStore
import app.urls.SiteUrls
import app.urls.WebViewRoutes
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import config.GlobalConfig
import geolocation.GeolocationFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sharing.ShareSource

/** The menu: app version, rate sheet, share, site links and the premium offer (nothing is sold here). */
class AdvertViewModel(
    private val globalConfig: GlobalConfig,
    private val shareSource: ShareSource,
    private val geolocation: GeolocationFeature,
    globalConfigStore: GlobalConfigStore,
) : BaseViewModel<ScreenState, ScreenEvent>(StateWrapper.Content(ScreenState())) {

    init {
        // The premium flag follows every emission, and a null config counts as not premium. An
        // error in the flow goes to setError, after which collection stops.
        globalConfigStore.observe()
            .onEach { config -> updateState { it.copy(isPremium = config?.isPremium == true) } }
            .catch { setError(it) }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            // The version comes from the injected GlobalConfig, not from the store observed in
            // init.
            ScreenEvent.SetVersion -> updateState { it.copy(version = globalConfig.appInfo.version) }
            is ScreenEvent.OpenScreen -> navigate(NavigationCommand.Navigate(event.direction))
            ScreenEvent.OpenRateAppSheetRequested -> updateState { it.copy(rateAppSheetVisibility = true) }
            ScreenEvent.CloseRateAppSheetRequested -> updateState { it.copy(rateAppSheetVisibility = false) }
            ScreenEvent.PositiveFeedbackRequested -> {
                updateState { it.copy(rateAppSheetVisibility = false) }
                // Positive feedback leaves the app for its store page.
                openLink("https://play.google.com/store/apps/details?id=com.vpnapp")
            }
            ScreenEvent.NegativeFeedbackRequested -> {
                updateState { it.copy(rateAppSheetVisibility = false) }
                // Negative feedback stays inside the app on the rate screen route.
                navigate(NavigationCommand.Navigate("rate_screen_route"))
            }
            ScreenEvent.OnDownloadFullVersionClick, ScreenEvent.OnGetFullAppClick, ScreenEvent.OnPremiumBenefitsSheetSelectPLanClick ->
                launch(Dispatchers.IO) {
                    updateState { it.copy(premiumBenefitsSheetVisibility = false) }
                    openLink(SiteUrls.downloadUrl(isoCode()))
                }
            ScreenEvent.OnShareUrlRequested -> launch(Dispatchers.IO) { shareSource.shareApp(isoCode()) }
            ScreenEvent.OnGetPremium -> updateState { it.copy(premiumBenefitsSheetVisibility = true) }
            ScreenEvent.OnPremiumBenefitsSheetClose -> updateState { it.copy(premiumBenefitsSheetVisibility = false) }
            ScreenEvent.OnPrivacyPolicyClick -> launch(Dispatchers.IO) { openPage(SiteUrls.liteVpnPolicyUrl(isoCode())) }
            ScreenEvent.OnTermsOfUseClick -> launch(Dispatchers.IO) { openPage(SiteUrls.termsUrl(isoCode())) }
            ScreenEvent.OnAdvertSheetClose -> updateState { it.copy(advertSheetVisibility = false) }
        }
    }

    /**
     * Takes only the first location emission and suspends until there is one. A null location or
     * null code gives an empty string, so URL builders must accept "".
     */
    private suspend fun isoCode() = geolocation.observeLocation().first()?.isoCode.orEmpty()

    /**
     * External links go out as an ACTION_VIEW intent, while openPage keeps pages inside the app's
     * web view route.
     */
    private fun openLink(url: String) = navigate(NavigationCommand.StartIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url))))

    private fun openPage(url: String) = navigate(NavigationCommand.Navigate(WebViewRoutes.buildWebViewRoute(url)))
}
