package rate

import androidx.compose.runtime.Composable
import app.ui.base.BaseComposeScreen
import l4.v_2
import org.koin.androidx.compose.getViewModel

@Composable
fun RateScreen(navController: v_2) {
    // Resolved through Koin; its init immediately starts loading the reasons.
    val viewModel: RateViewModel = getViewModel()
    BaseComposeScreen(
        navController = navController,
        viewModel = viewModel,
    ) { state, onEvent ->
        RateContent(state = state, onEvent = onEvent)
    }
}
