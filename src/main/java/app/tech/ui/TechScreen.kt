package app.tech.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun TechScreen(
    navController: NavController,
    viewModel: TechViewModel = koinViewModel(),
) {
    // The content block is empty, so only the base screen wrapper is shown.
    BaseComposeScreen(navController = navController, viewModel = viewModel) {
    }
}
