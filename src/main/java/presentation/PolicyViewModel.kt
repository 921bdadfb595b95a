/*
 * Turns the three policy-screen events into navigation. Accepting records consent through
 * PolicyGate and then goes to the home route. Each of the two links opens the policy or terms page
 * through the web view route. The state is a fixed Content(Unit), because the screen shows nothing
 * that changes.
 */
package presentation

import app.state.StateWrapper
import app.update.UpdateViewModel
import app.urls.SiteUrls
import app.urls.WebViewRoutes
import app.viewmodel.BaseViewModel
import com.vpnapp.viewmodel.NavigationCommand
import contract.PolicyGate
import java.util.Locale

sealed class PolicyEvent {
    data object Accept : PolicyEvent()
    data object OpenPolicy : PolicyEvent()
    data object OpenTerms : PolicyEvent()
}

class PolicyViewModel(private val acceptance: PolicyGate) : BaseViewModel<Unit, PolicyEvent>(StateWrapper.Content(Unit)) {

    override fun handleEvent(event: PolicyEvent) {
        // The language is read again on every event, so a locale change between taps gives the
        // next link page in the new language, for example "en".
        val language = Locale.getDefault().language
        when (event) {
            PolicyEvent.Accept -> {
                // Consent is recorded before the home route is pushed.
                acceptance.acceptPolicy()
                navigate(NavigationCommand.NavigateWithPopUpToStart(UpdateViewModel.HOME_ROUTE))
            }
            PolicyEvent.OpenPolicy -> navigate(NavigationCommand.Navigate(WebViewRoutes.buildWebViewRoute(SiteUrls.liteVpnPolicyUrl(language))))
            PolicyEvent.OpenTerms -> navigate(NavigationCommand.Navigate(WebViewRoutes.buildWebViewRoute(SiteUrls.termsUrl(language))))
        }
    }
}
