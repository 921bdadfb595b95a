/*
 * Shows the tech screen: BaseComposeScreen supplies state and an event callback, which go straight
 * to the shared TechScreenSingletons content lambda.
 */
package app.tech.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.ui.base.BaseComposeScreen
import org.koin.androidx.compose.koinViewModel

/**
 * Callers may omit viewModel, and Koin then provides it.
 */
@Composable
fun TechScreen(
    navController: NavController,
    viewModel: TechViewModel = koinViewModel(),
) {
    // The showcase content is the lambda held in TechScreenSingletons.
    BaseComposeScreen(navController = navController, viewModel = viewModel) { state, onEvent ->
        TechScreenSingletons.content(state, onEvent)
    }
}
