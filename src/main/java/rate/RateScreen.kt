/*
 * Entry point of the rate screen: it gets RateViewModel from Koin and lets BaseComposeScreen pass
 * its state and event callback into RateContent.
 */
package rate

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.getViewModel

@Composable
fun RateScreen(navController: NavHostController) {
    val viewModel: RateViewModel = getViewModel()
    BaseComposeScreen(
        navController = navController,
        viewModel = viewModel,
    ) { state, onEvent ->
        RateContent(state = state, onEvent = onEvent)
    }
}
