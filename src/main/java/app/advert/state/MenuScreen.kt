/*
 * Renders the menu from the AdvertViewModel: one button per entry in Route.routes, the premium
 * offers for users without premium, the terms and policy links, and the version. Two dialogs are
 * driven by flags in the state. Every click becomes a ScreenEvent sent to the view model, which
 * changes the state the dialogs read; the screen keeps no state of its own.
 */
package app.advert.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navigation.TermsAndPolicy
import app.navigation2.Route
import app.ui.base.BaseComposeScreen
import com.vpnapp.R
import org.koin.androidx.compose.getViewModel
import viewmodel.AdvertViewModel

@Composable
fun MenuScreen(navController: NavController) {
    val viewModel: AdvertViewModel = getViewModel()
    // Keyed on Unit, so the version request is sent once when the screen enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) { viewModel.onEvent(ScreenEvent.SetVersion) }
    BaseComposeScreen(navController = navController, viewModel = viewModel) { wrapper, onEvent ->
        val state = wrapper.value
        Column(Modifier.fillMaxSize()) {
            for (route in Route.routes) {
                // The when must cover every Route subtype. Settings, Faq and About open a screen
                // by its route string, while Rate and Share raise their own events instead of
                // navigating.
                val event = when (route) {
                    is Route.Settings -> ScreenEvent.OpenScreen(route.route)
                    is Route.Faq -> ScreenEvent.OpenScreen(route.route)
                    is Route.About -> ScreenEvent.OpenScreen(route.route)
                    Route.Rate -> ScreenEvent.OpenRateAppSheetRequested
                    Route.Share -> ScreenEvent.OnShareUrlRequested
                }
                // Each title comes from the route's string resource, and the buttons keep the
                // order of Route.routes.
                TextButton({ onEvent(event) }) { Text(stringResource(route.titleResId)) }
            }
            // Premium users see neither the premium offer nor the full-version link.
            if (!state.isPremium) {
                TextButton({ onEvent(ScreenEvent.OnGetPremium) }) { Text(stringResource(R.string.home_get_premium)) }
                TextButton({ onEvent(ScreenEvent.OnDownloadFullVersionClick) }) { Text(stringResource(R.string.get_full_version)) }
            }
            TermsAndPolicy(onPolicyClick = { onEvent(ScreenEvent.OnPrivacyPolicyClick) }, onTermsClick = { onEvent(ScreenEvent.OnTermsOfUseClick) })
            Text(stringResource(R.string.menu_version, state.version))
        }
        // Tapping outside or pressing back sends the close event, so only the view model changes
        // the visibility flag.
        if (state.rateAppSheetVisibility) {
            AlertDialog(
                onDismissRequest = { onEvent(ScreenEvent.CloseRateAppSheetRequested) },
                text = { Text(stringResource(R.string.rate_question)) },
                confirmButton = { TextButton({ onEvent(ScreenEvent.PositiveFeedbackRequested) }) { Text(stringResource(R.string.rate_yes)) } },
                dismissButton = { TextButton({ onEvent(ScreenEvent.NegativeFeedbackRequested) }) { Text(stringResource(R.string.rate_no)) } },
            )
        }
        // The dismiss button and tapping outside send the same close event.
        if (state.premiumBenefitsSheetVisibility) {
            AlertDialog(
                onDismissRequest = { onEvent(ScreenEvent.OnPremiumBenefitsSheetClose) },
                text = { Text(stringResource(R.string.premium_benefits)) },
                confirmButton = { TextButton({ onEvent(ScreenEvent.OnPremiumBenefitsSheetSelectPLanClick) }) { Text(stringResource(R.string.premium_select_plan)) } },
                dismissButton = { TextButton({ onEvent(ScreenEvent.OnPremiumBenefitsSheetClose) }) { Text(stringResource(R.string.update_close)) } },
            )
        }
    }
}
