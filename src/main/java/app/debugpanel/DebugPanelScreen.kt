package app.debugpanel

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun showDebugPanel(navController: NavHostController) {
    // The view model resolved from Koin drives DebugScreen through BaseComposeScreen.
    BaseComposeScreen(
        navController = navController,
        viewModel = koinViewModel<DebugPanelViewModel>(),
        render = DebugScreen,
    )
}
